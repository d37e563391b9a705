/*
 * Binds a keypad password window that has its own top container, a top image, centre and exit
 * buttons, messages, and an XKEditText password field. The inflate overloads inflate the layout
 * and then call bind. bind also works directly on a root inflated from the same layout. bind runs
 * nine id lookups in a fixed order, and the first null result ends the search with a
 * NullPointerException naming that id. xkKeypadRootLayout is taken from the root view, not found
 * by id. This window uses a FrameLayout under top_container where the other password windows bind
 * an XTopView under top_view.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecurekeypad.XKEditText;

public final class CryptoSignCertPasswordWindowXkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up as an ImageView under btn_top. A view of another class under that id would fail the
   * assignment in bind.
   */
  @NonNull
  public final ImageView btnTop;

  /**
   * centerButton and exitButton are both typed Button and checked in that order, centre first.
   */
  @NonNull
  public final Button centerButton;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mainMsg;

  @NonNull
  public final XKEditText passwordEdittext;

  @NonNull
  public final TextView subMsg1;

  @NonNull
  public final TextView subMsg2;

  /**
   * Bound as a FrameLayout through top_container. This layout has no top_view, so bind does not
   * look one up.
   */
  @NonNull
  public final FrameLayout topContainer;

  /**
   * Not found by id. bind assigns it the root view, so it and getRoot refer to one object.
   */
  @NonNull
  public final LinearLayout xkKeypadRootLayout;

  private CryptoSignCertPasswordWindowXkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnTop, @NonNull Button centerButton, @NonNull Button exitButton,
      @NonNull ImageView icon, @NonNull TextView mainMsg, @NonNull XKEditText passwordEdittext,
      @NonNull TextView subMsg1, @NonNull TextView subMsg2, @NonNull FrameLayout topContainer,
      @NonNull LinearLayout xkKeypadRootLayout) {
    this.rootView = rootView;
    this.btnTop = btnTop;
    this.centerButton = centerButton;
    this.exitButton = exitButton;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.passwordEdittext = passwordEdittext;
    this.subMsg1 = subMsg1;
    this.subMsg2 = subMsg2;
    this.topContainer = topContainer;
    this.xkKeypadRootLayout = xkKeypadRootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CryptoSignCertPasswordWindowXkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoSignCertPasswordWindowXkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params for the root
    // while still returning the root.
    View root = inflater.inflate(R.layout.crypto_sign_cert_password_window_xk, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers passing true must give
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoSignCertPasswordWindowXkBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // After a break, id holds the value from the last assignment before the failed lookup. That
    // value is the one reported below.
    missingId: {
      id = R.id.btn_top;
      ImageView btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.center_button;
      Button centerButton = ViewBindings.findChildViewById(rootView, id);
      if (centerButton == null) {
        break missingId;
      }

      id = R.id.exit_button;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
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
      XKEditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Same reference as the root. The cast fails with a ClassCastException if the layout's root
      // is not a LinearLayout.
      LinearLayout xkKeypadRootLayout = (LinearLayout) rootView;

      // Reached only after all nine lookups have returned views.
      return new CryptoSignCertPasswordWindowXkBinding((LinearLayout) rootView, btnTop,
          centerButton, exitButton, icon, mainMsg, passwordEdittext, subMsg1, subMsg2, topContainer,
          xkKeypadRootLayout);
    }
    // Example: with btn_top present and center_button and exit_button both missing, id stops at
    // R.id.center_button, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
