/*
 * Binds the sign_message_confirm_window layout to its root LinearLayout and one TextView,
 * SignMsgTextView. inflate inflates the layout and passes its root to bind, which finds the text
 * view by id or throws.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class SignMessageConfirmWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView SignMsgTextView;

  private SignMessageConfirmWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView SignMsgTextView) {
    this.rootView = rootView;
    this.SignMsgTextView = SignMsgTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignMessageConfirmWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignMessageConfirmWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; with attachToParent true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.sign_message_confirm_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignMessageConfirmWindowBinding bind(@NonNull View rootView) {
    // With only one view to find, the check throws directly instead of breaking out of a labeled
    // block. The message carries the resource name of this id.
    int id = R.id.SignMsgTextView;
    TextView SignMsgTextView = ViewBindings.findChildViewById(rootView, id);
    if (SignMsgTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout root must be a LinearLayout or this cast throws ClassCastException.
    return new SignMessageConfirmWindowBinding((LinearLayout) rootView, SignMsgTextView);
  }
}
