/*
 * Binds the crypto_xecure_smart_verify_vid layout to typed fields: a LinearLayout root with an
 * icon, three message TextViews, two EditTexts and a nested LinearLayout that holds the password
 * input. Callers get an instance either from inflate, which builds the tree from the layout
 * resource and then calls bind, or from bind alone on a tree that already exists. bind checks
 * eight children in a fixed order and returns only once all of them are found.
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

public final class CryptoXecureSmartVerifyVidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mainMsg;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final LinearLayout passwordInputView;

  @NonNull
  public final TextView subMsg1;

  @NonNull
  public final TextView subMsg2;

  @NonNull
  public final XTopView topView;

  @NonNull
  public final EditText vidEdittext;

  private CryptoXecureSmartVerifyVidBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView mainMsg, @NonNull EditText passwordEdittext,
      @NonNull LinearLayout passwordInputView, @NonNull TextView subMsg1,
      @NonNull TextView subMsg2, @NonNull XTopView topView, @NonNull EditText vidEdittext) {
    this.rootView = rootView;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.passwordEdittext = passwordEdittext;
    this.passwordInputView = passwordInputView;
    this.subMsg1 = subMsg1;
    this.subMsg2 = subMsg2;
    this.topView = topView;
    this.vidEdittext = vidEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CryptoXecureSmartVerifyVidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoXecureSmartVerifyVidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind always receives the inflated layout root itself; adding
    // to parent is done separately and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.crypto_xecure_smart_verify_vid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoXecureSmartVerifyVidBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id in id, so breaking out of this block leaves id naming the
    // view that was not found. For example, if icon, main_msg, password_edittext and
    // password_input_view resolve but sub_msg1 does not, the loop stops there, sub_msg2 onward are
    // never checked, and the message ends in id/sub_msg1.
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

      id = R.id.password_edittext;
      EditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      // passwordInputView is a LinearLayout found among the root's descendants; it is a separate
      // view from rootView, even though both have the same type.
      id = R.id.password_input_view;
      LinearLayout passwordInputView = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputView == null) {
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
      if (vidEdittext == null) {
        break missingId;
      }

      // Casting the root means a layout whose root is not a LinearLayout throws ClassCastException
      // here, after all eight child lookups have succeeded.
      return new CryptoXecureSmartVerifyVidBinding((LinearLayout) rootView, icon, mainMsg,
          passwordEdittext, passwordInputView, subMsg1, subMsg2, topView, vidEdittext);
    }
    // getResourceName expands the stored int id into its package:type/entry form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
