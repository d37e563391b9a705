/*
 * Binds the xtop_view layout, a LinearLayout root holding a title, a description, an icon, a
 * button and a RelativeLayout, to typed final fields. inflate creates the root and hands it to
 * bind, which checks four children by id and takes the root itself as topLayout. A missing child
 * raises a NullPointerException naming the first id not found, and the private constructor is
 * reached only with every view present.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class XtopViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topDescText;

  @NonNull
  public final ImageView topIconImage;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final RelativeLayout topMainLayout;

  @NonNull
  public final Button topRightButton;

  @NonNull
  public final TextView topSubjectText;

  private XtopViewBinding(@NonNull LinearLayout rootView, @NonNull TextView topDescText,
      @NonNull ImageView topIconImage, @NonNull LinearLayout topLayout,
      @NonNull RelativeLayout topMainLayout, @NonNull Button topRightButton,
      @NonNull TextView topSubjectText) {
    this.rootView = rootView;
    this.topDescText = topDescText;
    this.topIconImage = topIconImage;
    this.topLayout = topLayout;
    this.topMainLayout = topMainLayout;
    this.topRightButton = topRightButton;
    this.topSubjectText = topSubjectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XtopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XtopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Manual attaching follows inflation. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.xtop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XtopViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.top_desc_text;
      TextView topDescText = ViewBindings.findChildViewById(rootView, id);
      if (topDescText == null) {
        break missingId;
      }

      id = R.id.top_icon_image;
      ImageView topIconImage = ViewBindings.findChildViewById(rootView, id);
      if (topIconImage == null) {
        break missingId;
      }

      // The root cast sits between lookups. A non-LinearLayout root therefore throws a
      // ClassCastException only after top_desc_text and top_icon_image were found, and a missing
      // one of those two is reported first.
      LinearLayout topLayout = (LinearLayout) rootView;

      id = R.id.top_main_layout;
      RelativeLayout topMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (topMainLayout == null) {
        break missingId;
      }

      id = R.id.top_right_button;
      Button topRightButton = ViewBindings.findChildViewById(rootView, id);
      if (topRightButton == null) {
        break missingId;
      }

      id = R.id.top_subject_text;
      TextView topSubjectText = ViewBindings.findChildViewById(rootView, id);
      if (topSubjectText == null) {
        break missingId;
      }

      // Reached only with all four looked-up views present and the root confirmed as a
      // LinearLayout.
      return new XtopViewBinding((LinearLayout) rootView, topDescText, topIconImage, topLayout,
          topMainLayout, topRightButton, topSubjectText);
    }
    // id holds whichever of the four looked-up ids failed; it never holds the root, since the root
    // is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
