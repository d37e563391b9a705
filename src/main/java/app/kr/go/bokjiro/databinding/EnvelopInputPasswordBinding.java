/*
 * Binds the envelop_input_password layout, a LinearLayout root with a password EditText between
 * cancel and OK Buttons, to typed final fields. inflate builds the tree and calls bind. bind
 * resolves the three children in order and throws, naming the first one it cannot find.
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

public final class EnvelopInputPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button inputPasswordCancelBtn;

  @NonNull
  public final EditText inputPasswordEdittext;

  @NonNull
  public final Button inputPasswordOkBtn;

  private EnvelopInputPasswordBinding(@NonNull LinearLayout rootView,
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
  public static EnvelopInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnvelopInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind to cast; the parent, if
    // given, only shapes the layout params, and attachToParent true needs it to be non-null.
    View root = inflater.inflate(R.layout.envelop_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnvelopInputPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run cancel button, edit text, then OK button, with id updated before each, so a
    // break leaves id on the first absent view. If only input_password_ok_btn is missing, the
    // message ends in id/input_password_ok_btn.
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

      // The cast fails with ClassCastException if the layout root is not a LinearLayout, even when
      // all three children are present.
      return new EnvelopInputPasswordBinding((LinearLayout) rootView, inputPasswordCancelBtn,
          inputPasswordEdittext, inputPasswordOkBtn);
    }
    // This runs only after a break, so id always refers to a child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
