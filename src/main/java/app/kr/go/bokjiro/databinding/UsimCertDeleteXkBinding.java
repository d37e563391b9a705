/*
 * Gives typed access to the views of the usim_cert_delete_xk layout. These are the same seven
 * children as UsimCertDeleteBinding, except that the password field is an XKEditText. inflate
 * creates the tree and hands its root to bind, which finds each child in a fixed order and throws
 * on the first gap. xkKeypadRootLayout is filled with the root itself rather than by id lookup.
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

/** Binding class for the {@code usim_cert_delete_xk.xml} layout resource file. */
public final class UsimCertDeleteXkBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView icon;

  @NonNull public final TextView mainMsg;

  @NonNull public final LinearLayout passwordInputView;

  /**
   * Declared as XKEditText, so a view of another class under this id makes bind fail with
   * ClassCastException.
   */
  @NonNull public final XKEditText smartPasswordEdittext;

  @NonNull public final TextView subMsg1;

  @NonNull public final TextView subMsg2;

  @NonNull public final XTopView topView;

  /**
   * Same reference as rootView. It can never be missing, because bind takes it from the argument.
   */
  @NonNull public final LinearLayout xkKeypadRootLayout;

  private UsimCertDeleteXkBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView mainMsg, @NonNull LinearLayout passwordInputView,
      @NonNull XKEditText smartPasswordEdittext, @NonNull TextView subMsg1,
      @NonNull TextView subMsg2, @NonNull XTopView topView,
      @NonNull LinearLayout xkKeypadRootLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.passwordInputView = passwordInputView;
    this.smartPasswordEdittext = smartPasswordEdittext;
    this.subMsg1 = subMsg1;
    this.subMsg2 = subMsg2;
    this.topView = topView;
    this.xkKeypadRootLayout = xkKeypadRootLayout;
  }

  /** Root view of the binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates an instance of the binding class. */
  @NonNull
  public static UsimCertDeleteXkBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached; call getRoot() and add it to a parent later.
    return inflate(inflater, null, false);
  }

  /** Inflates an instance of the binding class. */
  @NonNull
  public static UsimCertDeleteXkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the new root. Attaching is done
    // separately so bind still receives that root.
    View root = inflater.inflate(R.layout.usim_cert_delete_xk, parent, false);
    if (attachToParent) {
      // NullPointerException results if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code View} tree and instantiates an instance of the binding class. */
  @NonNull
  @SuppressWarnings({"missing-permission", "ResourceType"})
  public static UsimCertDeleteXkBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so a break leaves it naming the absent view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        // Jumps past the constructor to the error path; later lookups are skipped.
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

      // This and the first constructor argument come from the same cast of rootView, so the two
      // fields always match.
      LinearLayout xkKeypadRootLayout = (LinearLayout) rootView;

      return new UsimCertDeleteXkBinding((LinearLayout) rootView, icon, mainMsg, passwordInputView,
          smartPasswordEdittext, subMsg1, subMsg2, topView, xkKeypadRootLayout);
    }
    // Example: with no sub_msg1 view, the message ends in id/sub_msg1 and the sub_msg2 and
    // top_view lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
