/*
 * Binds the certificate copy window, which has a current password field, a new password field, a
 * confirmation field and a LinearLayout container for each password group. The window also has an
 * icon, messages and an XTopView header. inflate inflates the layout and calls bind, and bind may
 * also be called on a root inflated from the same layout. bind makes ten id lookups in a fixed
 * order and throws a NullPointerException naming the first id that returns null. When it succeeds,
 * every field is final and non-null, so the caller can toggle or read either input group without
 * further checks.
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

public final class CryptoXecureSmartCertCopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mainMsg;

  /**
   * Bound separately from newPasswordEdittext. Nothing here compares the two fields' contents, so
   * any matching check is left to the code that reads them.
   */
  @NonNull
  public final EditText newPasswordConfirmEdittext;

  @NonNull
  public final EditText newPasswordEdittext;

  /**
   * Container for the new password and confirmation fields, found by its own id. Unlike the keypad
   * windows, where a LinearLayout field is the root, it is a distinct child view.
   */
  @NonNull
  public final LinearLayout newPasswordInputView;

  @NonNull
  public final EditText passwordEdittext;

  /**
   * Container for the current password field, looked up under password_input_view and bound
   * separately from the EditText inside it.
   */
  @NonNull
  public final LinearLayout passwordInputView;

  @NonNull
  public final TextView subMsg1;

  @NonNull
  public final TextView subMsg2;

  @NonNull
  public final XTopView topView;

  private CryptoXecureSmartCertCopyBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView mainMsg, @NonNull EditText newPasswordConfirmEdittext,
      @NonNull EditText newPasswordEdittext, @NonNull LinearLayout newPasswordInputView,
      @NonNull EditText passwordEdittext, @NonNull LinearLayout passwordInputView,
      @NonNull TextView subMsg1, @NonNull TextView subMsg2, @NonNull XTopView topView) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.newPasswordConfirmEdittext = newPasswordConfirmEdittext;
    this.newPasswordEdittext = newPasswordEdittext;
    this.newPasswordInputView = newPasswordInputView;
    this.passwordEdittext = passwordEdittext;
    this.passwordInputView = passwordInputView;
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
  public static CryptoXecureSmartCertCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoXecureSmartCertCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the root and not the parent. The parent, when given,
    // only supplies the root's layout params.
    View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_copy, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoXecureSmartCertCopyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // After any break, id holds the last value assigned before the failed lookup. That is the
    // value reported at the end.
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

      // Checked before new_password_edittext. If both are missing, the confirmation id is the one
      // reported.
      id = R.id.new_password_confirm_edittext;
      EditText newPasswordConfirmEdittext = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmEdittext == null) {
        break missingId;
      }

      id = R.id.new_password_edittext;
      EditText newPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEdittext == null) {
        break missingId;
      }

      // Found by id like any other child. A layout whose container uses another id or class fails
      // here.
      id = R.id.new_password_input_view;
      LinearLayout newPasswordInputView = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputView == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      EditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      id = R.id.password_input_view;
      LinearLayout passwordInputView = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputView == null) {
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

      // Reached only after all ten lookups return views. The cast of the root throws a
      // ClassCastException if it is not a LinearLayout.
      return new CryptoXecureSmartCertCopyBinding((LinearLayout) rootView, icon, mainMsg,
          newPasswordConfirmEdittext, newPasswordEdittext, newPasswordInputView, passwordEdittext,
          passwordInputView, subMsg1, subMsg2, topView);
    }
    // Example: if only password_input_view is missing, every lookup before it succeeds, and the
    // message carries its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
