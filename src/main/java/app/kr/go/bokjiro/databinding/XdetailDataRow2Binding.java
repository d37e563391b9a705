/*
 * Binds the views of the xdetail_data_row2 layout: an icon and four text views under a
 * RelativeLayout root. Inflate builds the layout and passes its root to bind. Bind looks up each
 * child in a fixed order and throws, naming the first id it cannot find. It matches
 * XdetailDataRowBinding but also requires sub_msg3.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class XdetailDataRow2Binding implements ViewBinding {
  /**
   * The root type is RelativeLayout here, so getRoot returns a RelativeLayout, unlike the
   * LinearLayout roots of the other bindings.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mainMsg;

  @NonNull
  public final TextView subMsg1;

  @NonNull
  public final TextView subMsg2;

  @NonNull
  public final TextView subMsg3;

  /**
   * The constructor is private, so instances come only from bind, after all five children have
   * been found.
   */
  private XdetailDataRow2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView mainMsg, @NonNull TextView subMsg1, @NonNull TextView subMsg2,
      @NonNull TextView subMsg3) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.subMsg1 = subMsg1;
    this.subMsg2 = subMsg2;
    this.subMsg3 = subMsg3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XdetailDataRow2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XdetailDataRow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with false so that the layout's own root is returned, and it is added
    // to parent manually. Parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.xdetail_data_row2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XdetailDataRow2Binding bind(@NonNull View rootView) {
    // Each lookup assigns id first, so after a break it holds the id of the missing view. For
    // example, a row lacking sub_msg3 reaches the error with id set to sub_msg3.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.main_msg;
      TextView mainMsg = ViewBindings.findChildViewById(rootView, id);
      if (mainMsg == null) {
        break missingId;
      }

      id = R.id.sub_msg1;
      TextView subMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (subMsg1 == null) {
        break missingId;
      }

      id = R.id.sub_msg2;
      TextView subMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (subMsg2 == null) {
        break missingId;
      }

      id = R.id.sub_msg3;
      TextView subMsg3 = ViewBindings.findChildViewById(rootView, id);
      if (subMsg3 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new XdetailDataRow2Binding((RelativeLayout) rootView, icon, mainMsg, subMsg1, subMsg2,
          subMsg3);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
