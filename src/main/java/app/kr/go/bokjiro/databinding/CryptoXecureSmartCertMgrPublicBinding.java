/*
 * Binds the crypto_xecure_smart_cert_mgr_public layout to typed fields. Both inflate overloads
 * build the view tree and pass its root to bind. bind finds the ListView and the XSlideMenuPanel
 * under that root and stores them, with the root, in an immutable instance. A layout that lacks
 * either child therefore fails when the binding is created rather than leaving a null field
 * behind.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.menu.XSlideMenuPanel;

public final class CryptoXecureSmartCertMgrPublicBinding implements ViewBinding {
  private final FrameLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final XSlideMenuPanel xslidePanelMenu;

  private CryptoXecureSmartCertMgrPublicBinding(@NonNull FrameLayout rootView,
      @NonNull ListView list, @NonNull XSlideMenuPanel xslidePanelMenu) {
    this.rootView = rootView;
    this.list = list;
    this.xslidePanelMenu = xslidePanelMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CryptoXecureSmartCertMgrPublicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoXecureSmartCertMgrPublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the new root;
    // attaching happens separately below, so passing attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_mgr_public, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoXecureSmartCertMgrPublicBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // The list is found by the platform id android.R.id.list, not by an id from the app's own R
      // class.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.xslide_panel_menu;
      XSlideMenuPanel xslidePanelMenu = ViewBindings.findChildViewById(rootView, id);
      if (xslidePanelMenu == null) {
        break missingId;
      }

      return new CryptoXecureSmartCertMgrPublicBinding((FrameLayout) rootView, list,
          xslidePanelMenu);
    }
    // getResourceName turns the failed integer id into its package:type/name form, so the message
    // names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
