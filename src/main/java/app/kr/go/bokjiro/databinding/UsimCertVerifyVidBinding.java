/*
 * Gives typed access to the views of the usim_cert_verify_vid layout. It adds a vid_edittext field
 * to the seven views also bound for usim_cert_delete. inflate builds the tree and hands its root
 * to bind. bind resolves eight required children in a fixed order and throws on the first absent
 * one, so a returned instance has no null field.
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

/** Binding class for the {@code usim_cert_verify_vid.xml} layout resource file. */
public final class UsimCertVerifyVidBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView icon;

  @NonNull public final TextView mainMsg;

  @NonNull public final LinearLayout passwordInputView;

  @NonNull public final EditText smartPasswordEdittext;

  @NonNull public final TextView subMsg1;

  @NonNull public final TextView subMsg2;

  @NonNull public final XTopView topView;

  /**
   * Looked up last in bind, so if it and an earlier view are both missing, the error names the
   * earlier one.
   */
  @NonNull public final EditText vidEdittext;

  /**
   * Only bind calls this, after all eight views were found.
   */
  private UsimCertVerifyVidBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView mainMsg, @NonNull LinearLayout passwordInputView,
      @NonNull EditText smartPasswordEdittext, @NonNull TextView subMsg1,
      @NonNull TextView subMsg2, @NonNull XTopView topView, @NonNull EditText vidEdittext) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.passwordInputView = passwordInputView;
    this.smartPasswordEdittext = smartPasswordEdittext;
    this.subMsg1 = subMsg1;
    this.subMsg2 = subMsg2;
    this.topView = topView;
    this.vidEdittext = vidEdittext;
  }

  /** Root view of the binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflates an instance of the binding class. */
  @NonNull
  public static UsimCertVerifyVidBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree; attaching getRoot() to a parent is left to the caller.
    return inflate(inflater, null, false);
  }

  /** Inflates an instance of the binding class. */
  @NonNull
  public static UsimCertVerifyVidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so the returned view is the layout root that bind
    // expects. The attach step below is done only on request.
    View root = inflater.inflate(R.layout.usim_cert_verify_vid, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the given {@code View} tree and instantiates an instance of the binding class. */
  @NonNull
  @SuppressWarnings({"missing-permission", "ResourceType"})
  public static UsimCertVerifyVidBinding bind(@NonNull View rootView) {
    // Records the id before each lookup, so the error path knows which view was missing.
    int id;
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

      id = R.id.vid_edittext;
      EditText vidEdittext = ViewBindings.findChildViewById(rootView, id);
      // A missing vid_edittext leaves id set to R.id.vid_edittext for the message.
      if (vidEdittext == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups, so missing children are reported first.
      return new UsimCertVerifyVidBinding((LinearLayout) rootView, icon, mainMsg, passwordInputView,
          smartPasswordEdittext, subMsg1, subMsg2, topView, vidEdittext);
    }
    // Converts the id to a name, such as one ending in id/vid_edittext, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
