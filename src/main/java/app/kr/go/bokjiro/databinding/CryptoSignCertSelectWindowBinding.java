/*
 * Binds the certificate selection window: a top container with an image and exit button, a Spinner
 * for the storage medium and a ListView. inflate inflates the layout and passes the root to bind,
 * which callers may also use on a root they inflated themselves. bind checks five ids in order and
 * throws a NullPointerException naming the first one it cannot find; otherwise every field is
 * non-null. The list is looked up under the framework's android.R.id.list, not an app id.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class CryptoSignCertSelectWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnTop;

  @NonNull
  public final Button exitButton;

  /**
   * Found under android.R.id.list, so the layout must declare its list with the framework id for
   * bind to succeed.
   */
  @NonNull
  public final ListView list;

  /**
   * The only Spinner bound by this window, looked up under select_media.
   */
  @NonNull
  public final Spinner selectMedia;

  @NonNull
  public final FrameLayout topContainer;

  private CryptoSignCertSelectWindowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnTop, @NonNull Button exitButton, @NonNull ListView list,
      @NonNull Spinner selectMedia, @NonNull FrameLayout topContainer) {
    this.rootView = rootView;
    this.btnTop = btnTop;
    this.exitButton = exitButton;
    this.list = list;
    this.selectMedia = selectMedia;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CryptoSignCertSelectWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoSignCertSelectWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the inflater returns the root. The parent is used only for
    // the root's layout params.
    View root = inflater.inflate(R.layout.crypto_sign_cert_select_window, parent, false);
    // A null parent combined with true throws at addView, so parent is required whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoSignCertSelectWindowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // id is reassigned before every lookup, so when a break leaves the block it holds the failing
    // id.
    missingId: {
      id = R.id.btn_top;
      ImageView btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.exit_button;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      // Framework id. If the list is missing, getResourceName reports it under the android package
      // rather than the app's.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.select_media;
      Spinner selectMedia = ViewBindings.findChildViewById(rootView, id);
      if (selectMedia == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The cast to LinearLayout throws a ClassCastException if the root is of another type.
      return new CryptoSignCertSelectWindowBinding((LinearLayout) rootView, btnTop, exitButton,
          list, selectMedia, topContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
