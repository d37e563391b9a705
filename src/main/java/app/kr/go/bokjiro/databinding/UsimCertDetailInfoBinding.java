/*
 * Gives typed access to the three required views of the usim_cert_detail_info layout: a ListView,
 * a message TextView and an XTopView. inflate builds the tree and passes its root to bind, which
 * finds them in order and throws naming the first one absent.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;

/** Binding class for the {@code usim_cert_detail_info.xml} layout resource file. */
public final class UsimCertDetailInfoBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Looked up under the platform id android.R.id.list rather than an app id, so the layout must
   * declare it with that framework id.
   */
  @NonNull public final ListView list;

  @NonNull public final TextView mainMsg;

  @NonNull public final XTopView topView;

  private UsimCertDetailInfoBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull TextView mainMsg, @NonNull XTopView topView) {
    this.rootView = rootView;
    this.list = list;
    this.mainMsg = mainMsg;
    this.topView = topView;
  }

  /** Root view of the binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates an instance of the binding class. */
  @NonNull
  public static UsimCertDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates an instance of the binding class. */
  @NonNull
  public static UsimCertDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the return value is the new root, then attaches by hand if asked.
    View root = inflater.inflate(R.layout.usim_cert_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code View} tree and instantiates an instance of the binding class. */
  @NonNull
  @SuppressWarnings({"missing-permission", "ResourceType"})
  public static UsimCertDetailInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the framework resource id, so on failure getResourceName reports it under the android
      // package, as android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.main_msg;
      TextView mainMsg = ViewBindings.findChildViewById(rootView, id);
      if (mainMsg == null) {
        break missingId;
      }

      id = R.id.top_view;
      XTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast then fails for roots that are
      // not a LinearLayout.
      return new UsimCertDetailInfoBinding((LinearLayout) rootView, list, mainMsg, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
