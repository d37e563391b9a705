/*
 * Binds the z_activity_webview_main_xk layout, whose LinearLayout root must contain a WebView with
 * ID webView1. inflate builds the tree and forwards the root to bind. bind finds the WebView and
 * passes the root twice, as rootView and as xkKeypadRootLayout. When the WebView is absent, bind
 * throws a NullPointerException carrying its resource name.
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

public final class ZActivityWebviewMainXkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webView1;

  /**
   * Refers to the root LinearLayout itself, not to a child view.
   */
  @NonNull
  public final LinearLayout xkKeypadRootLayout;

  private ZActivityWebviewMainXkBinding(@NonNull LinearLayout rootView, @NonNull WebView webView1,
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
  public static ZActivityWebviewMainXkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZActivityWebviewMainXkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root; a non-null parent still supplies
    // layout params. Attaching is left to addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.z_activity_webview_main_xk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZActivityWebviewMainXkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webView1;
      WebView webView1 = ViewBindings.findChildViewById(rootView, id);
      if (webView1 == null) {
        break missingId;
      }

      // No lookup: the root is reused, and the cast fails with ClassCastException if the layout
      // root is not a LinearLayout.
      LinearLayout xkKeypadRootLayout = (LinearLayout) rootView;

      return new ZActivityWebviewMainXkBinding((LinearLayout) rootView, webView1,
          xkKeypadRootLayout);
    }
    // Only webView1 is looked up, so this message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
