/*
 * Binds the views of the usim_sign_cert_password_window layout into typed fields, with a plain
 * EditText for smartPasswordEdittext. The inflate overloads build the layout and pass its root to
 * bind. Bind looks up seven child ids in order and builds the object only when every one is found;
 * otherwise it throws and names the first missing id. All fields are final and set once in the
 * private constructor, so a binding stays tied to one view tree.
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

/**
 * Usim 서명용 인증서 비밀번호 입력 창
 */
public final class UsimSignCertPasswordWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mainMsg;

  @NonNull
  public final LinearLayout passwordInputView;

  @NonNull
  public final EditText smartPasswordEdittext;

  @NonNull
  public final TextView subMsg1;

  @NonNull
  public final TextView subMsg2;

  @NonNull
  public final XTopView topView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every view is non-null.
   */
  private UsimSignCertPasswordWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView mainMsg, @NonNull LinearLayout passwordInputView,
      @NonNull EditText smartPasswordEdittext, @NonNull TextView subMsg1,
      @NonNull TextView subMsg2, @NonNull XTopView topView) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.passwordInputView = passwordInputView;
    this.smartPasswordEdittext = smartPasswordEdittext;
    this.subMsg1 = subMsg1;
    this.subMsg2 = subMsg2;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A shortcut for a detached tree: there is no parent and no attach, so the caller must add
   * getRoot to a container.
   */
  @NonNull
  public static UsimSignCertPasswordWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsimSignCertPasswordWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false keeps the
    // returned view as the layout's root. The addView below then attaches it, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.usim_sign_cert_password_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsimSignCertPasswordWindowBinding bind(@NonNull View rootView) {
    // The first child view that is missing breaks out and is reported by its id.
    int id;
    // Any failed lookup jumps straight to the error code after this labeled block. On success, the
    // return inside the block means that code is never reached.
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
      EditText smartPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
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

      // The cast assumes the layout root is a LinearLayout; any other root throws
      // ClassCastException rather than the missing-view error.
      return new UsimSignCertPasswordWindowBinding((LinearLayout) rootView, icon, mainMsg,
          passwordInputView, smartPasswordEdittext, subMsg1, subMsg2, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException carrying the resource name. For example, the name ends
    // in id/top_view when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
