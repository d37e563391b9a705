/*
 * Binds the certificate detail window: an icon, a ListView, three texts and an XTopView header
 * under a LinearLayout root. inflate inflates the layout and passes the root to bind, which also
 * accepts a root inflated elsewhere. bind checks six ids in a fixed order and throws a
 * NullPointerException naming the first missing one. Otherwise it returns an instance whose fields
 * are all non-null.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;

public final class CryptoXecureSmartCertDetailInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Looked up under the framework id android.R.id.list, so the layout must declare its list with
   * that id and not an app id.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final TextView mainMsg;

  @NonNull
  public final TextView subMsg1;

  @NonNull
  public final TextView subMsg2;

  @NonNull
  public final XTopView topView;

  private CryptoXecureSmartCertDetailInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull ListView list, @NonNull TextView mainMsg,
      @NonNull TextView subMsg1, @NonNull TextView subMsg2, @NonNull XTopView topView) {
    this.rootView = rootView;
    this.icon = icon;
    this.list = list;
    this.mainMsg = mainMsg;
    this.subMsg1 = subMsg1;
    this.subMsg2 = subMsg2;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CryptoXecureSmartCertDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoXecureSmartCertDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the root and not the parent. The parent only
    // provides the root's layout params.
    View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_detail_info, parent, false);
    // A null parent together with true would fail at addView, so parent is required whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoXecureSmartCertDetailInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the id that was not
    // found.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Framework id. A missing list is reported under the android package name rather than the
      // app's.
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

      id = R.id.top_view;
      XTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new CryptoXecureSmartCertDetailInfoBinding((LinearLayout) rootView, icon, list,
          mainMsg, subMsg1, subMsg2, topView);
    }
    // Example: if icon is present but the list is missing, id is android.R.id.list, and the
    // message names that framework resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
