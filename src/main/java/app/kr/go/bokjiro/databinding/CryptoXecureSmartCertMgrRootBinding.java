/*
 * Wraps the crypto_xecure_smart_cert_mgr_root layout in typed references, with the same two
 * children as the public manager binding: a ListView under the platform list id and an
 * XSlideMenuPanel. Both inflate overloads end in bind, which resolves the children, casts the root
 * to FrameLayout and calls the private constructor, so every public field is non-null once an
 * instance exists.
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

public final class CryptoXecureSmartCertMgrRootBinding implements ViewBinding {
  private final FrameLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final XSlideMenuPanel xslidePanelMenu;

  private CryptoXecureSmartCertMgrRootBinding(@NonNull FrameLayout rootView,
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
  public static CryptoXecureSmartCertMgrRootBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater takes no layout params from a container, and the view comes
    // back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoXecureSmartCertMgrRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_mgr_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoXecureSmartCertMgrRootBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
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

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // ClassCastException here, even after both children were found.
      return new CryptoXecureSmartCertMgrRootBinding((FrameLayout) rootView, list, xslidePanelMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
