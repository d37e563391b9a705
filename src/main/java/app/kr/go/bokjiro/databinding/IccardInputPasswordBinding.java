/*
 * Gives typed access to two EditText inputs and to the message, icon and top bar views of the
 * iccard_input_password layout. inflate creates the layout and hands its root to bind. bind looks
 * up the seven children by id in alphabetical order of id name. It either constructs the instance
 * with all of them or throws for the first one that is missing.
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

public final class IccardInputPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only holds the two EditText references; reading, checking or clearing their
   * contents is left to the code that uses it.
   */
  @NonNull
  public final EditText iccardPinEdittext;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mainMsg;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final TextView subMsg1;

  @NonNull
  public final TextView subMsg2;

  @NonNull
  public final XTopView topView;

  private IccardInputPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText iccardPinEdittext, @NonNull ImageView icon, @NonNull TextView mainMsg,
      @NonNull EditText passwordEdittext, @NonNull TextView subMsg1, @NonNull TextView subMsg2,
      @NonNull XTopView topView) {
    this.rootView = rootView;
    this.iccardPinEdittext = iccardPinEdittext;
    this.icon = icon;
    this.mainMsg = mainMsg;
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
  public static IccardInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout detached, with no parent for its root layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IccardInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment happens below only on request, so bind always gets
    // the layout's own root.
    View root = inflater.inflate(R.layout.iccard_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IccardInputPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order follows id names, not field purpose: a layout missing both password_edittext
      // and sub_msg1 reports password_edittext, since it is checked first.
      id = R.id.iccard_pin_edittext;
      EditText iccardPinEdittext = ViewBindings.findChildViewById(rootView, id);
      if (iccardPinEdittext == null) {
        break missingId;
      }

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

      // rootView must be a LinearLayout; the cast fails with ClassCastException for any other root
      // class, even when all seven children were found.
      return new IccardInputPasswordBinding((LinearLayout) rootView, iccardPinEdittext, icon,
          mainMsg, passwordEdittext, subMsg1, subMsg2, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
