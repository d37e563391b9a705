/*
 * Binds the keypad variant of the password window, which adds a third sub-message and types the
 * password field as XKEditText. inflate builds the layout and forwards the root to bind, and bind
 * may also be called on an already inflated root. bind makes seven id lookups in a fixed order and
 * throws a NullPointerException that names the first id it cannot find. xkKeypadRootLayout is not
 * looked up: it is the root view itself. As a result, getRoot and that field return the same
 * object.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecurekeypad.XKEditText;

public final class CryptoSignCertPasswordWindowXk2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mainMsg;

  /**
   * Typed as XKEditText, so the view the layout declares under password_edittext must be of that
   * class for the assignment in bind to succeed.
   */
  @NonNull
  public final XKEditText passwordEdittext;

  @NonNull
  public final TextView subMsg1;

  @NonNull
  public final TextView subMsg2;

  @NonNull
  public final TextView subMsg3;

  @NonNull
  public final XTopView topView;

  /**
   * Set in bind from the root view rather than from an id lookup, so it is always the same
   * LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout xkKeypadRootLayout;

  private CryptoSignCertPasswordWindowXk2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView mainMsg, @NonNull XKEditText passwordEdittext,
      @NonNull TextView subMsg1, @NonNull TextView subMsg2, @NonNull TextView subMsg3,
      @NonNull XTopView topView, @NonNull LinearLayout xkKeypadRootLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.passwordEdittext = passwordEdittext;
    this.subMsg1 = subMsg1;
    this.subMsg2 = subMsg2;
    this.subMsg3 = subMsg3;
    this.topView = topView;
    this.xkKeypadRootLayout = xkKeypadRootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CryptoSignCertPasswordWindowXk2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoSignCertPasswordWindowXk2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so the inflater returns the root and not the parent. The parent
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.crypto_sign_cert_password_window_xk2, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoSignCertPasswordWindowXk2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // id is reassigned before each lookup, so after any break it holds the id whose view was
    // missing.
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
      XKEditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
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

      // sub_msg3 is the one lookup this window adds over the plain password window. A layout
      // lacking it fails here even if every other view exists.
      id = R.id.sub_msg3;
      TextView subMsg3 = ViewBindings.findChildViewById(rootView, id);
      if (subMsg3 == null) {
        break missingId;
      }

      id = R.id.top_view;
      XTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Same object as rootView. The cast throws a ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout xkKeypadRootLayout = (LinearLayout) rootView;

      return new CryptoSignCertPasswordWindowXk2Binding((LinearLayout) rootView, icon, mainMsg,
          passwordEdittext, subMsg1, subMsg2, subMsg3, topView, xkKeypadRootLayout);
    }
    // Example: if sub_msg2 and top_view are both absent, the sub_msg2 check comes first, so only
    // the sub_msg2 resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
