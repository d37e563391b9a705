/*
 * Binds the request_certificate_window_xk layout. It looks up the same five ids as
 * RequestCertificateWindowBinding, but holds the two password fields as XKEditText instead of
 * EditText and adds xkKeypadRootLayout. The inflate overloads inflate the layout and pass its root
 * to bind, which finds the children in a fixed order and throws, naming the first missing id.
 * Because bind is the only path to the private constructor, every field of a returned binding is
 * non-null.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecurekeypad.XKEditText;

public final class RequestCertificateWindowXkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XKEditText passwordConfirmEdittext;

  @NonNull
  public final XKEditText passwordEdittext;

  @NonNull
  public final LinearLayout passwordInputView;

  @NonNull
  public final Spinner selectMedia;

  @NonNull
  public final XTopView topView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final LinearLayout xkKeypadRootLayout;

  private RequestCertificateWindowXkBinding(@NonNull LinearLayout rootView,
      @NonNull XKEditText passwordConfirmEdittext, @NonNull XKEditText passwordEdittext,
      @NonNull LinearLayout passwordInputView, @NonNull Spinner selectMedia,
      @NonNull XTopView topView, @NonNull LinearLayout xkKeypadRootLayout) {
    this.rootView = rootView;
    this.passwordConfirmEdittext = passwordConfirmEdittext;
    this.passwordEdittext = passwordEdittext;
    this.passwordInputView = passwordInputView;
    this.selectMedia = selectMedia;
    this.topView = topView;
    this.xkKeypadRootLayout = xkKeypadRootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestCertificateWindowXkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestCertificateWindowXkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from parent. The view is added by hand when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.request_certificate_window_xk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestCertificateWindowXkBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the exception after this block names the first absent
    // view. For example, if only top_view is missing, the four earlier lookups pass and the
    // message names top_view.
    missingId: {
      id = R.id.password_confirm_edittext;
      // Because the target type is XKEditText, a plain EditText under this id fails here with
      // ClassCastException.
      XKEditText passwordConfirmEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmEdittext == null) {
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

      id = R.id.top_view;
      XTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // No lookup is made for the keypad root: the root view itself is used, so this field is
      // never reported missing. This cast and the one below act on the same object.
      LinearLayout xkKeypadRootLayout = (LinearLayout) rootView;

      return new RequestCertificateWindowXkBinding((LinearLayout) rootView,
          passwordConfirmEdittext, passwordEdittext, passwordInputView, selectMedia, topView,
          xkKeypadRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
