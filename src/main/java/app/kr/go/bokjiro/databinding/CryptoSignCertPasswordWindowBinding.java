/*
 * Gives typed access to the views of the certificate password window: an icon, three texts, a
 * password EditText and an XTopView header. Both inflate overloads inflate the layout and pass the
 * new root to bind. bind can also be called on a root that was inflated elsewhere from the same
 * layout. bind looks up each required child and throws a NullPointerException naming the first one
 * it cannot find. Otherwise it builds an instance whose fields are final and all non-null, so
 * callers never need their own findViewById or null checks.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;

public final class CryptoSignCertPasswordWindowBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a layout whose root
   * is another type fails with a ClassCastException before any instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mainMsg;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final TextView subMsg1;

  @NonNull
  public final TextView subMsg2;

  @NonNull
  public final XTopView topView;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private CryptoSignCertPasswordWindowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView mainMsg, @NonNull EditText passwordEdittext,
      @NonNull TextView subMsg1, @NonNull TextView subMsg2, @NonNull XTopView topView) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.passwordEdittext = passwordEdittext;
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
  public static CryptoSignCertPasswordWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout params from the root's layout attributes.
    // The caller must attach the root and give it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoSignCertPasswordWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from its XML.
    // attachToParent is false here so the inflater returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.crypto_sign_cert_password_window, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoSignCertPasswordWindowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that failed,
    // so the constructor call below is skipped.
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

      id = R.id.password_edittext;
      EditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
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

      // Reached only after all six lookups return a view.
      return new CryptoSignCertPasswordWindowBinding((LinearLayout) rootView, icon, mainMsg,
          passwordEdittext, subMsg1, subMsg2, topView);
    }
    // Example: if main_msg is absent, id holds R.id.main_msg, and the message ends with its full
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
