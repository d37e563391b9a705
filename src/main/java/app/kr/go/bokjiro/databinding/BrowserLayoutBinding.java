/*
 * Binds the browser_layout layout: a FrameLayout root containing a WebView, a LinearLayout and an
 * XNavigator view. inflate creates the tree and passes its root to bind. bind finds all three
 * children by id, or throws naming the first one that is absent. Callers then use the fields
 * directly, for example to configure the WebView.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.browser.XNavigator;

public final class BrowserLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView browser;

  @NonNull
  public final LinearLayout browserLayout;

  /**
   * XNavigator is a custom view type; bind expects the layout to declare it under the id
   * xNavigator.
   */
  @NonNull
  public final XNavigator xNavigator;

  /**
   * Private constructor; instances come only from bind.
   */
  private BrowserLayoutBinding(@NonNull FrameLayout rootView, @NonNull WebView browser,
      @NonNull LinearLayout browserLayout, @NonNull XNavigator xNavigator) {
    this.rootView = rootView;
    this.browser = browser;
    this.browserLayout = browserLayout;
    this.xNavigator = xNavigator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the root is added to it separately when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.browser_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run browser, browser_layout, xNavigator. The first null leaves id at that view's id
    // and jumps to the exception below. browser_layout becomes the field browserLayout.
    missingId: {
      id = R.id.browser;
      WebView browser = ViewBindings.findChildViewById(rootView, id);
      if (browser == null) {
        break missingId;
      }

      id = R.id.browser_layout;
      LinearLayout browserLayout = ViewBindings.findChildViewById(rootView, id);
      if (browserLayout == null) {
        break missingId;
      }

      id = R.id.xNavigator;
      XNavigator xNavigator = ViewBindings.findChildViewById(rootView, id);
      if (xNavigator == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new BrowserLayoutBinding((FrameLayout) rootView, browser, browserLayout, xNavigator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
