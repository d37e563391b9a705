/*
 * Binds the z_activity_webview_main layout: a LinearLayout root holding a required WebView with ID
 * webView1. inflate creates the tree and hands the root to bind. bind finds the WebView, reuses
 * the root as xkKeypadRootLayout and builds the instance. A missing WebView yields a
 * NullPointerException naming its ID.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class ZActivityWebviewMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webView1;

  /**
   * Same object as rootView; bind does no separate lookup for it.
   */
  @NonNull
  public final LinearLayout xkKeypadRootLayout;

  private ZActivityWebviewMainBinding(@NonNull LinearLayout rootView, @NonNull WebView webView1,
      @NonNull LinearLayout xkKeypadRootLayout) {
    this.rootView = rootView;
    this.webView1 = webView1;
    this.xkKeypadRootLayout = xkKeypadRootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZActivityWebviewMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZActivityWebviewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, not parent. addView attaches it
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.z_activity_webview_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZActivityWebviewMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webView1;
      WebView webView1 = ViewBindings.findChildViewById(rootView, id);
      if (webView1 == null) {
        break missingId;
      }

      // The root cast doubles as the keypad root, so a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout xkKeypadRootLayout = (LinearLayout) rootView;

      return new ZActivityWebviewMainBinding((LinearLayout) rootView, webView1, xkKeypadRootLayout);
    }
    // webView1 is the only lookup, so a failure here always reports that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
