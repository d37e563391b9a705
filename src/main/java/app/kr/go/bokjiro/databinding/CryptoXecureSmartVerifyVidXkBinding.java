/*
 * Binds the crypto_xecure_smart_verify_vid_xk layout. It holds typed references to an icon, a main
 * message, two sub-message TextViews, an XTopView, a nested password container and two XKEditText
 * inputs. inflate creates the tree and forwards it to bind, which returns a binding only when
 * every listed child exists. xkKeypadRootLayout is set to the root itself rather than found by id,
 * so it and rootView are one object.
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

public final class CryptoXecureSmartVerifyVidXkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mainMsg;

  @NonNull
  public final XKEditText passwordEdittext;

  @NonNull
  public final LinearLayout passwordInputView;

  @NonNull
  public final TextView subMsg1;

  @NonNull
  public final TextView subMsg2;

  @NonNull
  public final XTopView topView;

  @NonNull
  public final XKEditText vidEdittext;

  @NonNull
  public final LinearLayout xkKeypadRootLayout;

  private CryptoXecureSmartVerifyVidXkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView mainMsg, @NonNull XKEditText passwordEdittext,
      @NonNull LinearLayout passwordInputView, @NonNull TextView subMsg1,
      @NonNull TextView subMsg2, @NonNull XTopView topView, @NonNull XKEditText vidEdittext,
      @NonNull LinearLayout xkKeypadRootLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.passwordEdittext = passwordEdittext;
    this.passwordInputView = passwordInputView;
    this.subMsg1 = subMsg1;
    this.subMsg2 = subMsg2;
    this.topView = topView;
    this.vidEdittext = vidEdittext;
    this.xkKeypadRootLayout = xkKeypadRootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CryptoXecureSmartVerifyVidXkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoXecureSmartVerifyVidXkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; whether the view joins parent is decided next, and a
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.crypto_xecure_smart_verify_vid_xk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoXecureSmartVerifyVidXkBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so that a break carries the missing view's id to the
    // error below. For example, if vid_edittext is the only absent view, all seven earlier lookups
    // succeed and the message ends in id/vid_edittext.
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
      // The generic lookup casts to XKEditText at this assignment, so a view of another class
      // under this id throws ClassCastException instead of being reported as missing.
      XKEditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.vid_edittext;
      XKEditText vidEdittext = ViewBindings.findChildViewById(rootView, id);
      if (vidEdittext == null) {
        break missingId;
      }

      // The root's own id cannot be reached by findChildViewById, which searches its children
      // only, so the root is reused here directly.
      LinearLayout xkKeypadRootLayout = (LinearLayout) rootView;

      return new CryptoXecureSmartVerifyVidXkBinding((LinearLayout) rootView, icon, mainMsg,
          passwordEdittext, passwordInputView, subMsg1, subMsg2, topView, vidEdittext,
          xkKeypadRootLayout);
    }
    // Only a failed lookup reaches here; getResourceName renders the stored id as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
