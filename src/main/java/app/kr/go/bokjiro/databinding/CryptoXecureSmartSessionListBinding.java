/*
 * Binds the crypto_xecure_smart_session_list layout, a LinearLayout root with a TextView, a
 * ListView and an XTopView, to typed final fields. Both inflate variants produce the view tree and
 * hand it to bind. bind resolves each child in a fixed order and throws on the first one it cannot
 * find.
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

public final class CryptoXecureSmartSessionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ListView list;

  @NonNull
  public final XTopView topView;

  private CryptoXecureSmartSessionListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView desc, @NonNull ListView list, @NonNull XTopView topView) {
    this.rootView = rootView;
    this.desc = desc;
    this.list = list;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CryptoXecureSmartSessionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoXecureSmartSessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding to it happens below and throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.crypto_xecure_smart_session_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoXecureSmartSessionListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it set to the view that was not found.
    // For example, if desc exists but top_view does not, the message ends in id/top_view.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // The ListView is expected under the platform id android.R.id.list, not under an id from the
      // app's R class.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.top_view;
      XTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new CryptoXecureSmartSessionListBinding((LinearLayout) rootView, desc, list, topView);
    }
    // Only a break reaches this line, so id is always the id of a missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
