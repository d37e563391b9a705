/*
 * Gives typed access to the views of the usim_cert_copy layout. An inflate overload builds the
 * tree and passes its root to bind, and bind can also be called on a tree built elsewhere. bind
 * looks up ten required children in a fixed order and throws on the first one absent, so a
 * returned instance never holds a null view.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/** Binding class for the {@code usim_cert_copy.xml} layout resource file. */
public final class UsimCertCopyBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so a layout whose root is another view type fails
   * there with a ClassCastException.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView icon;

  @NonNull public final TextView mainMsg;

  @NonNull public final LinearLayout mediaAndCopyLayout;

  @NonNull public final EditText passwordEdittext;

  @NonNull public final LinearLayout passwordInputView;

  @NonNull public final Spinner selectMedia;

  @NonNull public final EditText smartPasswordEdittext;

  @NonNull public final TextView subMsg1;

  @NonNull public final TextView subMsg2;

  @NonNull public final XTopView topView;

  /**
   * Private, so every instance comes from bind after all of its lookups have succeeded.
   */
  private UsimCertCopyBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView mainMsg, @NonNull LinearLayout mediaAndCopyLayout,
      @NonNull EditText passwordEdittext, @NonNull LinearLayout passwordInputView,
      @NonNull Spinner selectMedia, @NonNull EditText smartPasswordEdittext,
      @NonNull TextView subMsg1, @NonNull TextView subMsg2, @NonNull XTopView topView) {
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
  }

  /** Root view of the binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates an instance of the binding class. */
  @NonNull
  public static UsimCertCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the new tree stays detached and takes no layout params from a container; the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  /** Inflates an instance of the binding class. */
  @NonNull
  public static UsimCertCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With true it would return the parent instead of the new
    // root, and bind would search the wrong view. A non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.usim_cert_copy, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code View} tree and instantiates an instance of the binding class. */
  @NonNull
  @SuppressWarnings({"missing-permission", "ResourceType"})
  public static UsimCertCopyBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.icon;
      // findChildViewById returns null instead of throwing when nothing under rootView carries the
      // id.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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
      EditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only if all ten lookups succeeded. The root cast comes after them, so a missing
      // child is reported before a wrong root type.
      return new UsimCertCopyBinding((LinearLayout) rootView, icon, mainMsg, mediaAndCopyLayout,
          passwordEdittext, passwordInputView, selectMedia, smartPasswordEdittext, subMsg1,
          subMsg2, topView);
    }
    // Turns the numeric id into a name of the form package:id/entry, for example one ending in
    // id/main_msg when mainMsg is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
