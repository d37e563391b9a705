/*
 * Binds crypto_xecure_smart_change_password_xk2, a change-password screen whose three password
 * inputs are XKEditText views instead of plain EditText, and which adds a sub_msg3 text. inflate
 * builds the tree, and bind resolves the ten children by id in declaration order before
 * constructing the object. One field is handled differently: xkKeypadRootLayout is not looked up
 * by id but is the root LinearLayout itself. It and getRoot therefore return the same object, and
 * it can never be the cause of the missing-view error.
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

public final class CryptoXecureSmartChangePasswordXk2Binding implements ViewBinding {
  /**
   * Holds the same object as xkKeypadRootLayout, since both are set from rootView cast to
   * LinearLayout.
   */
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mainMsg;

  @NonNull
  public final TextView newPasswordCheckAlertTextview;

  /**
   * The three password fields are typed XKEditText, so code written against EditText in the plain
   * binding has to use this type here.
   */
  @NonNull
  public final XKEditText newPasswordConfirmEdittext;

  @NonNull
  public final XKEditText newPasswordEdittext;

  @NonNull
  public final XKEditText passwordEdittext;

  @NonNull
  public final TextView subMsg1;

  @NonNull
  public final TextView subMsg2;

  /**
   * A third sub message TextView; the plain change-password layout has only sub_msg1 and sub_msg2.
   */
  @NonNull
  public final TextView subMsg3;

  @NonNull
  public final XTopView topView;

  /**
   * Filled from the root rather than by an id lookup, so it is non-null whenever the root is a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout xkKeypadRootLayout;

  private CryptoXecureSmartChangePasswordXk2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView mainMsg,
      @NonNull TextView newPasswordCheckAlertTextview,
      @NonNull XKEditText newPasswordConfirmEdittext, @NonNull XKEditText newPasswordEdittext,
      @NonNull XKEditText passwordEdittext, @NonNull TextView subMsg1, @NonNull TextView subMsg2,
      @NonNull TextView subMsg3, @NonNull XTopView topView,
      @NonNull LinearLayout xkKeypadRootLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.newPasswordCheckAlertTextview = newPasswordCheckAlertTextview;
    this.newPasswordConfirmEdittext = newPasswordConfirmEdittext;
    this.newPasswordEdittext = newPasswordEdittext;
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
  public static CryptoXecureSmartChangePasswordXk2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoXecureSmartChangePasswordXk2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by the check below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.crypto_xecure_smart_change_password_xk2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoXecureSmartChangePasswordXk2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // Order runs from icon through sub_msg3 to top_view. For example, if sub_msg3 is absent,
      // sub_msg1 and sub_msg2 are found first, the exception names sub_msg3, and top_view is never
      // searched.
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
      XKEditText newPasswordConfirmEdittext = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordConfirmEdittext == null) {
        break missingId;
      }

      id = R.id.new_password_edittext;
      XKEditText newPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEdittext == null) {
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

      // Taken from rootView itself, with no lookup and no update of id; a root that is not a
      // LinearLayout throws ClassCastException here before the constructor runs.
      LinearLayout xkKeypadRootLayout = (LinearLayout) rootView;

      // The same root is passed twice: once as the binding's root and once as xkKeypadRootLayout.
      return new CryptoXecureSmartChangePasswordXk2Binding((LinearLayout) rootView, icon, mainMsg,
          newPasswordCheckAlertTextview, newPasswordConfirmEdittext, newPasswordEdittext,
          passwordEdittext, subMsg1, subMsg2, subMsg3, topView, xkKeypadRootLayout);
    }
    // id still names the child whose lookup broke out of the block; the root-derived field never
    // reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
