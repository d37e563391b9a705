/*
 * Binds the crypto_xecure_smart_cert_verify_root layout, whose root is a LinearLayout, to an
 * XTopView and four TextViews: the certificate subject RDN, the hash value, a main message and a
 * sub message. inflate creates the tree and passes it to bind, which returns an instance only when
 * all five children exist and throws otherwise. Code that fills in the texts reads the public
 * fields directly; the binding itself sets no content.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;

public final class CryptoXecureSmartCertVerifyRootBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so callers of getRoot get LinearLayout methods without a cast.
   */
  private final LinearLayout rootView;

  @NonNull
  public final TextView certSubjectRdn;

  @NonNull
  public final TextView hashValue;

  @NonNull
  public final TextView mainMsg;

  @NonNull
  public final TextView subMsg1;

  @NonNull
  public final XTopView topView;

  private CryptoXecureSmartCertVerifyRootBinding(@NonNull LinearLayout rootView,
      @NonNull TextView certSubjectRdn, @NonNull TextView hashValue, @NonNull TextView mainMsg,
      @NonNull TextView subMsg1, @NonNull XTopView topView) {
    this.rootView = rootView;
    this.certSubjectRdn = certSubjectRdn;
    this.hashValue = hashValue;
    this.mainMsg = mainMsg;
    this.subMsg1 = subMsg1;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CryptoXecureSmartCertVerifyRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoXecureSmartCertVerifyRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params to the new root even when the root is not attached to it.
    View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_verify_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoXecureSmartCertVerifyRootBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookup order is cert_subject_rdn, hash_value, main_msg, sub_msg1, top_view. A layout
      // missing both main_msg and top_view reports only main_msg, because the search stops at the
      // first failure.
      id = R.id.cert_subject_rdn;
      TextView certSubjectRdn = ViewBindings.findChildViewById(rootView, id);
      if (certSubjectRdn == null) {
        break missingId;
      }

      id = R.id.hash_value;
      TextView hashValue = ViewBindings.findChildViewById(rootView, id);
      if (hashValue == null) {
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

      id = R.id.top_view;
      XTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast ties this binding to a LinearLayout root; a root of any other type throws
      // ClassCastException instead of the missing-view error.
      return new CryptoXecureSmartCertVerifyRootBinding((LinearLayout) rootView, certSubjectRdn,
          hashValue, mainMsg, subMsg1, topView);
    }
    // The message carries the resolved resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
