/*
 * Inflates the activity_inapp_browser layout, or wraps a view tree already built from it, and
 * holds typed references to its ConstraintLayout root and seven child views. Both inflate
 * overloads end in bind. bind looks up every required child by id and either returns a fully
 * populated instance or throws, naming the first id it could not find. The fields are final and
 * set once, so callers can read them directly for as long as they keep the binding.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class ActivityInappBrowserBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as ConstraintLayout because bind
   * casts the view it is given to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bokjiroLogoImage;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View headerLeft;

  @NonNull
  public final View headerRight;

  @NonNull
  public final ImageButton inAppBrowserCloseBtn;

  @NonNull
  public final WebView inAppBrowserWebView;

  @NonNull
  public final ImageButton none;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityInappBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bokjiroLogoImage, @NonNull ConstraintLayout constraintLayout,
      @NonNull View headerLeft, @NonNull View headerRight,
      @NonNull ImageButton inAppBrowserCloseBtn, @NonNull WebView inAppBrowserWebView,
      @NonNull ImageButton none) {
    this.rootView = rootView;
    this.bokjiroLogoImage = bokjiroLogoImage;
    this.constraintLayout = constraintLayout;
    this.headerLeft = headerLeft;
    this.headerRight = headerRight;
    this.inAppBrowserCloseBtn = inAppBrowserCloseBtn;
    this.inAppBrowserWebView = inAppBrowserWebView;
    this.none = none;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInappBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInappBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. The false keeps the root
    // detached, so the addView below is the only attach step, and attachToParent may be true only
    // with a non-null parent.
    View root = inflater.inflate(R.layout.activity_inapp_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInappBrowserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup stores its id first and breaks out of this labeled block on a null result.
    // Control therefore reaches the throw with id naming the first missing view in lookup order.
    // For example, if header_left is absent, the logo and constraintLayout have already passed and
    // the error names header_left.
    missingId: {
      id = R.id.bokjiro_logo_image;
      ImageView bokjiroLogoImage = ViewBindings.findChildViewById(rootView, R.id.bokjiro_logo_image);
      if (bokjiroLogoImage == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, R.id.constraintLayout);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.header_left;
      View headerLeft = ViewBindings.findChildViewById(rootView, R.id.header_left);
      if (headerLeft == null) {
        break missingId;
      }

      id = R.id.header_right;
      View headerRight = ViewBindings.findChildViewById(rootView, R.id.header_right);
      if (headerRight == null) {
        break missingId;
      }

      id = R.id.inAppBrowserCloseBtn;
      ImageButton inAppBrowserCloseBtn = ViewBindings.findChildViewById(rootView, R.id.inAppBrowserCloseBtn);
      if (inAppBrowserCloseBtn == null) {
        break missingId;
      }

      id = R.id.inAppBrowserWebView;
      WebView inAppBrowserWebView = ViewBindings.findChildViewById(rootView, R.id.inAppBrowserWebView);
      if (inAppBrowserWebView == null) {
        break missingId;
      }

      id = R.id.none;
      ImageButton none = ViewBindings.findChildViewById(rootView, R.id.none);
      if (none == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's ConstraintLayout root; any other root type
      // throws ClassCastException here.
      return new ActivityInappBrowserBinding((ConstraintLayout) rootView, bokjiroLogoImage,
          constraintLayout, headerLeft, headerRight, inAppBrowserCloseBtn, inAppBrowserWebView,
          none);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the view
    // rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
