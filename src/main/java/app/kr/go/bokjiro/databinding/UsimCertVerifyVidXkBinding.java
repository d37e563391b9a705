/*
 * Binds the views of the usim_cert_verify_vid_xk layout into typed fields, so callers can reach
 * them without repeated id lookups. Either inflate overload builds the layout and hands its root
 * to bind. Bind looks up eight child ids in a fixed order and builds the object only when all of
 * them are found. The two text inputs, vidEdittext and smartPasswordEdittext, are XKEditText
 * views. xkKeypadRootLayout is the root view itself, so it and getRoot return the same object.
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

/**
 * Usim VID 검증 (XK 보안 키패드 지원)
 */
public final class UsimCertVerifyVidXkBinding implements ViewBinding {
  /**
   * Reached only through getRoot. It is the view given to bind, cast to LinearLayout, so it is
   * non-null whenever the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mainMsg;

  @NonNull
  public final LinearLayout passwordInputView;

  @NonNull
  public final XKEditText smartPasswordEdittext;

  @NonNull
  public final TextView subMsg1;

  @NonNull
  public final TextView subMsg2;

  @NonNull
  public final XTopView topView;

  @NonNull
  public final XKEditText vidEdittext;

  /**
   * This is not a separate child: bind assigns the cast root here, so it always refers to the same
   * LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout xkKeypadRootLayout;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private UsimCertVerifyVidXkBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView mainMsg, @NonNull LinearLayout passwordInputView,
      @NonNull XKEditText smartPasswordEdittext, @NonNull TextView subMsg1,
      @NonNull TextView subMsg2, @NonNull XTopView topView, @NonNull XKEditText vidEdittext,
      @NonNull LinearLayout xkKeypadRootLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.passwordInputView = passwordInputView;
    this.smartPasswordEdittext = smartPasswordEdittext;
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

  /**
   * Builds a detached tree by passing a null parent and false. The caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static UsimCertVerifyVidXkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsimCertVerifyVidXkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with false, so the returned view is the layout's own root
    // rather than the parent, and it is then attached by hand. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.usim_cert_verify_vid_xk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsimCertVerifyVidXkBinding bind(@NonNull View rootView) {
    // The first child view that is missing breaks out and is reported by its id.
    int id;
    // Each lookup stores its id before it searches, so after a break, id holds the one that
    // failed. For example, if main_msg is absent, the later ids are never checked and the error
    // names main_msg.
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

      id = R.id.password_input_view;
      LinearLayout passwordInputView = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputView == null) {
        break missingId;
      }

      id = R.id.smart_password_edittext;
      XKEditText smartPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (smartPasswordEdittext == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      LinearLayout xkKeypadRootLayout = (LinearLayout) rootView;

      return new UsimCertVerifyVidXkBinding((LinearLayout) rootView, icon, mainMsg,
          passwordInputView, smartPasswordEdittext, subMsg1, subMsg2, topView, vidEdittext,
          xkKeypadRootLayout);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
