/*
 * Binds the views of the verify_error_window layout: three text views, three buttons and two
 * containers. Inflate builds the layout and passes its root to bind. Bind first takes the root as
 * infoMain and then looks up six child ids in order, throwing with the name of the first one
 * missing. Callers read the text views and wire the continue, see-server and stop buttons through
 * the public fields; the class itself sets no text or listeners.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class VerifyErrorWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root LinearLayout itself, assigned in bind without a child lookup, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final LinearLayout infoMain;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView verifyErrorWindowCertNameTxtv;

  @NonNull
  public final Button verifyErrorWindowContinueBtn;

  @NonNull
  public final TextView verifyErrorWindowErrMsgTxtv;

  @NonNull
  public final TextView verifyErrorWindowIssuerNameTxtv;

  @NonNull
  public final Button verifyErrorWindowSeeServerBtn;

  @NonNull
  public final Button verifyErrorWindowStopBtn;

  /**
   * The constructor is private, so instances come only from bind, where every view has been
   * checked for null.
   */
  private VerifyErrorWindowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout infoMain,
      @NonNull LinearLayout llInfo, @NonNull TextView verifyErrorWindowCertNameTxtv,
      @NonNull Button verifyErrorWindowContinueBtn, @NonNull TextView verifyErrorWindowErrMsgTxtv,
      @NonNull TextView verifyErrorWindowIssuerNameTxtv,
      @NonNull Button verifyErrorWindowSeeServerBtn, @NonNull Button verifyErrorWindowStopBtn) {
    this.rootView = rootView;
    this.infoMain = infoMain;
    this.llInfo = llInfo;
    this.verifyErrorWindowCertNameTxtv = verifyErrorWindowCertNameTxtv;
    this.verifyErrorWindowContinueBtn = verifyErrorWindowContinueBtn;
    this.verifyErrorWindowErrMsgTxtv = verifyErrorWindowErrMsgTxtv;
    this.verifyErrorWindowIssuerNameTxtv = verifyErrorWindowIssuerNameTxtv;
    this.verifyErrorWindowSeeServerBtn = verifyErrorWindowSeeServerBtn;
    this.verifyErrorWindowStopBtn = verifyErrorWindowStopBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyErrorWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyErrorWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout's root, and addView then attaches
    // it when requested. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.verify_error_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyErrorWindowBinding bind(@NonNull View rootView) {
    // The first child view that is missing breaks out and is reported by its id.
    int id;
    missingId: {
      // The root is cast before any id is assigned. A root that is not a LinearLayout therefore
      // throws ClassCastException here, before any child lookup, and never reaches the missing-id
      // message.
      LinearLayout infoMain = (LinearLayout) rootView;

      // From here, each step sets id before searching, so a break leaves id naming the failed
      // view.
      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.verify_error_window_cert_name_txtv;
      TextView verifyErrorWindowCertNameTxtv = ViewBindings.findChildViewById(rootView, id);
      if (verifyErrorWindowCertNameTxtv == null) {
        break missingId;
      }

      id = R.id.verify_error_window_continue_btn;
      Button verifyErrorWindowContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyErrorWindowContinueBtn == null) {
        break missingId;
      }

      id = R.id.verify_error_window_err_msg_txtv;
      TextView verifyErrorWindowErrMsgTxtv = ViewBindings.findChildViewById(rootView, id);
      if (verifyErrorWindowErrMsgTxtv == null) {
        break missingId;
      }

      id = R.id.verify_error_window_issuer_name_txtv;
      TextView verifyErrorWindowIssuerNameTxtv = ViewBindings.findChildViewById(rootView, id);
      if (verifyErrorWindowIssuerNameTxtv == null) {
        break missingId;
      }

      id = R.id.verify_error_window_see_server_btn;
      Button verifyErrorWindowSeeServerBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyErrorWindowSeeServerBtn == null) {
        break missingId;
      }

      // This is the last required child. If only verify_error_window_stop_btn is absent, all
      // earlier lookups succeed and the error names this id.
      id = R.id.verify_error_window_stop_btn;
      Button verifyErrorWindowStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyErrorWindowStopBtn == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and infoMain hold the same object.
      return new VerifyErrorWindowBinding((LinearLayout) rootView, infoMain, llInfo,
          verifyErrorWindowCertNameTxtv, verifyErrorWindowContinueBtn, verifyErrorWindowErrMsgTxtv,
          verifyErrorWindowIssuerNameTxtv, verifyErrorWindowSeeServerBtn, verifyErrorWindowStopBtn);
    }
    // getResourceName turns the stored id into a readable package:type/name string for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
