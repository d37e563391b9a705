/*
 * Binds the request_certificate_window layout: a root LinearLayout holding two password EditTexts,
 * a LinearLayout with the id password_input_view, a Spinner and an XTopView. The inflate overloads
 * inflate the layout and pass its root to bind, which is the only code that creates an instance.
 * bind looks up each child by id and either returns a binding whose fields are all non-null or
 * throws a NullPointerException naming the first id it could not find.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;

public final class RequestCertificateWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText passwordConfirmEdittext;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final LinearLayout passwordInputView;

  @NonNull
  public final Spinner selectMedia;

  @NonNull
  public final XTopView topView;

  private RequestCertificateWindowBinding(@NonNull LinearLayout rootView,
      @NonNull EditText passwordConfirmEdittext, @NonNull EditText passwordEdittext,
      @NonNull LinearLayout passwordInputView, @NonNull Spinner selectMedia,
      @NonNull XTopView topView) {
    this.rootView = rootView;
    this.passwordConfirmEdittext = passwordConfirmEdittext;
    this.passwordEdittext = passwordEdittext;
    this.passwordInputView = passwordInputView;
    this.selectMedia = selectMedia;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestCertificateWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout root's layout_ attributes are ignored and the view
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestCertificateWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching is done separately below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.request_certificate_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestCertificateWindowBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in a fixed order, and any null breaks out to the throw below with id
    // still set to the failed lookup. For example, a layout lacking both password_edittext and
    // select_media reports password_edittext.
    missingId: {
      id = R.id.password_confirm_edittext;
      EditText passwordConfirmEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmEdittext == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      EditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      id = R.id.password_input_view;
      // The result is assigned as a LinearLayout, so a view of another type under this id fails
      // with ClassCastException rather than being reported missing.
      LinearLayout passwordInputView = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputView == null) {
        break missingId;
      }

      id = R.id.select_media;
      Spinner selectMedia = ViewBindings.findChildViewById(rootView, id);
      if (selectMedia == null) {
        break missingId;
      }

      id = R.id.top_view;
      XTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Reaching this return means every lookup succeeded; the root cast still requires the layout
      // root to be a LinearLayout.
      return new RequestCertificateWindowBinding((LinearLayout) rootView, passwordConfirmEdittext,
          passwordEdittext, passwordInputView, selectMedia, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
