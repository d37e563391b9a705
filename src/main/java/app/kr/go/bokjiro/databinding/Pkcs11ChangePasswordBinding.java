/*
 * Binds pkcs11_change_password: a LinearLayout root with three required EditTexts and an XTopView.
 * By their IDs, the EditTexts hold the current password, the new password and its confirmation.
 * The inflate overloads create the tree and pass it to bind. bind resolves all four views and
 * returns a holder whose fields are fixed for its lifetime.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;

public final class Pkcs11ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText newPasswordConfirmEdittext;

  @NonNull
  public final EditText newPasswordEdittext;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final XTopView topView;

  /**
   * Private; instances are built only by bind after every view has been found.
   */
  private Pkcs11ChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText newPasswordConfirmEdittext, @NonNull EditText newPasswordEdittext,
      @NonNull EditText passwordEdittext, @NonNull XTopView topView) {
    this.rootView = rootView;
    this.newPasswordConfirmEdittext = newPasswordConfirmEdittext;
    this.newPasswordEdittext = newPasswordEdittext;
    this.passwordEdittext = passwordEdittext;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pkcs11ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller receives a detached root to add wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pkcs11ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns the layout root. Attaching is done
    // separately and needs parent to be non-null.
    View root = inflater.inflate(R.layout.pkcs11_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pkcs11ChangePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order confirmation, new, current, then top_view. The first null breaks
    // out with id still holding that view's ID.
    missingId: {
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

      id = R.id.top_view;
      XTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new Pkcs11ChangePasswordBinding((LinearLayout) rootView, newPasswordConfirmEdittext,
          newPasswordEdittext, passwordEdittext, topView);
    }
    // getResourceName gives the package:type/entry form of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
