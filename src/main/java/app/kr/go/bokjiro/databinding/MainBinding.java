/*
 * Binds the main layout: a LinearLayout root holding four image buttons, a LinearLayout ll_menu, a
 * ProgressBar, a WebView and a FrameLayout frame. bind resolves the views in a fixed order and
 * throws on the first missing required one. frame is the one exception and may be null in the
 * returned holder. Callers must null-check frame before use, while every other field is non-null
 * once bind returns.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnMenu01;

  @NonNull
  public final ImageButton btnMenu02;

  @NonNull
  public final ImageButton btnMenu03;

  @NonNull
  public final ImageButton btnMenu04;

  /**
   * The only field bind allows to be null. It is null exactly when the inflated layout has no
   * R.id.frame among rootView's children.
   */
  @Nullable
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final ProgressBar pro;

  @NonNull
  public final WebView webview;

  private MainBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnMenu01,
      @NonNull ImageButton btnMenu02, @NonNull ImageButton btnMenu03,
      @NonNull ImageButton btnMenu04, @Nullable FrameLayout frame, @NonNull LinearLayout llMenu,
      @NonNull ProgressBar pro, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnMenu01 = btnMenu01;
    this.btnMenu02 = btnMenu02;
    this.btnMenu03 = btnMenu03;
    this.btnMenu04 = btnMenu04;
    this.frame = frame;
    this.llMenu = llMenu;
    this.pro = pro;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached even when attaching, so root is the layout's own LinearLayout rather than
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each required lookup sets id before searching so that the throw below can name the missing
    // view.
    missingId: {
      id = R.id.btn_menu01;
      ImageButton btnMenu01 = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu01 == null) {
        break missingId;
      }

      id = R.id.btn_menu02;
      ImageButton btnMenu02 = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu02 == null) {
        break missingId;
      }

      id = R.id.btn_menu03;
      ImageButton btnMenu03 = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu03 == null) {
        break missingId;
      }

      id = R.id.btn_menu04;
      ImageButton btnMenu04 = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu04 == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.frame);

      // The frame lookup leaves id unchanged, so id moves straight from R.id.btn_menu04 to
      // R.id.ll_menu. A missing frame never reaches the throw, and a missing ll_menu is reported
      // as ll_menu.
      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.pro;
      ProgressBar pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout; a different root type throws ClassCastException here.
      return new MainBinding((LinearLayout) rootView, btnMenu01, btnMenu02, btnMenu03, btnMenu04,
          frame, llMenu, pro, webview);
    }
    // Resolves the failing ID to its resource name. frame can never be the reported ID, because
    // its absence does not break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
