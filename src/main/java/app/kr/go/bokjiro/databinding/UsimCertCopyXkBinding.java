/*
 * Gives typed access to the views of the usim_cert_copy_xk layout. It has the same ten required
 * children as UsimCertCopyBinding, but both password fields are typed as XKEditText. inflate
 * builds the tree and passes it to bind, which resolves the children in a fixed order and throws
 * on the first one absent. One extra field, xkKeypadRootLayout, is not looked up by id at all but
 * is the root itself.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecurekeypad.XKEditText;

/** Binding class for the {@code usim_cert_copy_xk.xml} layout resource file. */
public final class UsimCertCopyXkBinding implements ViewBinding {
  /**
   * Same object as xkKeypadRootLayout; both are set from the one root passed to bind.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView icon;

  @NonNull public final TextView mainMsg;

  @NonNull public final LinearLayout mediaAndCopyLayout;

  /**
   * Typed as XKEditText rather than EditText. The generic lookup result is cast to that type on
   * assignment, so a plain EditText under this id makes bind fail with ClassCastException.
   */
  @NonNull public final XKEditText passwordEdittext;

  @NonNull public final LinearLayout passwordInputView;

  @NonNull public final Spinner selectMedia;

  @NonNull public final XKEditText smartPasswordEdittext;

  @NonNull public final TextView subMsg1;

  @NonNull public final TextView subMsg2;

  @NonNull public final XTopView topView;

  /**
   * Not a separate view: bind assigns the root itself, so it is always identical to getRoot() and
   * needs no id check.
   */
  @NonNull public final LinearLayout xkKeypadRootLayout;

  private UsimCertCopyXkBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView mainMsg, @NonNull LinearLayout mediaAndCopyLayout,
      @NonNull XKEditText passwordEdittext, @NonNull LinearLayout passwordInputView,
      @NonNull Spinner selectMedia, @NonNull XKEditText smartPasswordEdittext,
      @NonNull TextView subMsg1, @NonNull TextView subMsg2, @NonNull XTopView topView,
      @NonNull LinearLayout xkKeypadRootLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.mediaAndCopyLayout = mediaAndCopyLayout;
    this.passwordEdittext = passwordEdittext;
    this.passwordInputView = passwordInputView;
    this.selectMedia = selectMedia;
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
  public static UsimCertCopyXkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates an instance of the binding class. */
  @NonNull
  public static UsimCertCopyXkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, since an inflater told to attach returns the parent and
    // bind would then look for children in the wrong tree.
    View root = inflater.inflate(R.layout.usim_cert_copy_xk, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code View} tree and instantiates an instance of the binding class. */
  @NonNull
  @SuppressWarnings({"missing-permission", "ResourceType"})
  public static UsimCertCopyXkBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup under way, so the error after a break names the missing view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        // Breaking out skips construction and goes straight to the error path below.
        break missingId;
      }

      id = R.id.main_msg;
      TextView mainMsg = ViewBindings.findChildViewById(rootView, id);
      if (mainMsg == null) {
        break missingId;
      }

      id = R.id.media_and_copy_layout;
      LinearLayout mediaAndCopyLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaAndCopyLayout == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      XKEditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      id = R.id.password_input_view;
      LinearLayout passwordInputView = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputView == null) {
        break missingId;
      }

      id = R.id.select_media;
      Spinner selectMedia = ViewBindings.findChildViewById(rootView, id);
      if (selectMedia == null) {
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

      // A root that is not a LinearLayout throws ClassCastException here, only after every child
      // was found.
      LinearLayout xkKeypadRootLayout = (LinearLayout) rootView;

      return new UsimCertCopyXkBinding((LinearLayout) rootView, icon, mainMsg, mediaAndCopyLayout,
          passwordEdittext, passwordInputView, selectMedia, smartPasswordEdittext, subMsg1,
          subMsg2, topView, xkKeypadRootLayout);
    }
    // For example, a missing top_view yields a name ending in id/top_view in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; later ids are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
