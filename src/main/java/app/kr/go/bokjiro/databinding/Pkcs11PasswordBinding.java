/*
 * Binds pkcs11_password: a LinearLayout root with one password EditText and two buttons, cancel
 * and OK by their IDs, all three required. inflate builds the tree and calls bind. bind finds each
 * view once and either returns the populated holder or throws, naming the first missing view.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class Pkcs11PasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button inputPasswordCancelBtn;

  @NonNull
  public final EditText inputPasswordEdittext;

  @NonNull
  public final Button inputPasswordOkBtn;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private Pkcs11PasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button inputPasswordCancelBtn, @NonNull EditText inputPasswordEdittext,
      @NonNull Button inputPasswordOkBtn) {
    this.rootView = rootView;
    this.inputPasswordCancelBtn = inputPasswordCancelBtn;
    this.inputPasswordEdittext = inputPasswordEdittext;
    this.inputPasswordOkBtn = inputPasswordOkBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pkcs11PasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pkcs11PasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the layout root that bind expects. Attaching, if
    // requested, happens through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.pkcs11_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pkcs11PasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If input_password_cancel_btn is found but input_password_edittext is not, id holds
    // R.id.input_password_edittext when control breaks out.
    missingId: {
      id = R.id.input_password_cancel_btn;
      Button inputPasswordCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordCancelBtn == null) {
        break missingId;
      }

      id = R.id.input_password_edittext;
      EditText inputPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.input_password_ok_btn;
      Button inputPasswordOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswordOkBtn == null) {
        break missingId;
      }

      // Assumes the root element is a LinearLayout, or the cast throws ClassCastException.
      return new Pkcs11PasswordBinding((LinearLayout) rootView, inputPasswordCancelBtn,
          inputPasswordEdittext, inputPasswordOkBtn);
    }
    // Turns the failed ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
