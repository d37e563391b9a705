/*
 * Binds crypto_xecure_smart_change_password, a LinearLayout screen with an icon, an XTopView,
 * three message TextViews, an alert TextView and three plain EditText fields for the current
 * password, the new password and its confirmation. Both inflate overloads end in bind, which
 * checks the nine children in declaration order and builds the instance only if all are present.
 * If a view id is added or renamed in the layout without a matching change in bind, creating the
 * binding throws. The binding does not validate the entered passwords; it only holds the views.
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

public final class CryptoXecureSmartChangePasswordBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; the nine fields below are all descendants found under
   * it.
   */
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mainMsg;

  /**
   * A TextView separate from the three inputs; nothing in this class shows, hides or fills it.
   */
  @NonNull
  public final TextView newPasswordCheckAlertTextview;

  /**
   * A plain EditText here, whereas the xk2 variant uses XKEditText under the same three password
   * ids.
   */
  @NonNull
  public final EditText newPasswordConfirmEdittext;

  @NonNull
  public final EditText newPasswordEdittext;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final TextView subMsg1;

  @NonNull
  public final TextView subMsg2;

  @NonNull
  public final XTopView topView;

  private CryptoXecureSmartChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView mainMsg,
      @NonNull TextView newPasswordCheckAlertTextview,
      @NonNull EditText newPasswordConfirmEdittext, @NonNull EditText newPasswordEdittext,
      @NonNull EditText passwordEdittext, @NonNull TextView subMsg1, @NonNull TextView subMsg2,
      @NonNull XTopView topView) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.newPasswordCheckAlertTextview = newPasswordCheckAlertTextview;
    this.newPasswordConfirmEdittext = newPasswordConfirmEdittext;
    this.newPasswordEdittext = newPasswordEdittext;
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
  public static CryptoXecureSmartChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoXecureSmartChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching is left to the branch below, so bind
    // sees the same root either way.
    View root = inflater.inflate(R.layout.crypto_xecure_smart_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoXecureSmartChangePasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // Checks run from icon to top_view. For example, a layout lacking both password_edittext and
      // sub_msg2 reports password_edittext, because the password fields are looked up before the
      // sub messages.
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

      id = R.id.new_password_check_alert_textview;
      TextView newPasswordCheckAlertTextview = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordCheckAlertTextview == null) {
        break missingId;
      }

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

      // All nine lookups succeeded; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new CryptoXecureSmartChangePasswordBinding((LinearLayout) rootView, icon, mainMsg,
          newPasswordCheckAlertTextview, newPasswordConfirmEdittext, newPasswordEdittext,
          passwordEdittext, subMsg1, subMsg2, topView);
    }
    // id is the last id tried, so the resource name in the message is the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
