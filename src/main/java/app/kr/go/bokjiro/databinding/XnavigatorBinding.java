/*
 * Binds the xnavigator layout, a FrameLayout root holding a slide menu panel, six toolbar image
 * buttons and the toolbar's LinearLayout, to typed final fields. inflate creates the root and
 * passes it to bind. bind checks the eight children by id in a fixed order, starting with the
 * panel, and throws a NullPointerException naming the first one it cannot find. Only a fully
 * resolved set of views reaches the private constructor, so callers can use every field without
 * null checks.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.menu.XSlideMenuPanel;

public final class XnavigatorBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts it to FrameLayout after the lookups, so any other root
   * type fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * First child looked up in bind, so when it is absent the error names client_sm_panel_menu even
   * if other children are missing too.
   */
  @NonNull
  public final XSlideMenuPanel clientSmPanelMenu;

  @NonNull
  public final ImageButton xbrowserToolbarApiTest;

  @NonNull
  public final ImageButton xbrowserToolbarBackward;

  @NonNull
  public final ImageButton xbrowserToolbarClientSm;

  @NonNull
  public final ImageButton xbrowserToolbarForward;

  @NonNull
  public final ImageButton xbrowserToolbarHome;

  @NonNull
  public final ImageButton xbrowserToolbarRefresh;

  @NonNull
  public final LinearLayout xtoolbarLinearLayout;

  /**
   * Private, so every instance passes through the null checks in bind first.
   */
  private XnavigatorBinding(@NonNull FrameLayout rootView, @NonNull XSlideMenuPanel clientSmPanelMenu,
      @NonNull ImageButton xbrowserToolbarApiTest, @NonNull ImageButton xbrowserToolbarBackward,
      @NonNull ImageButton xbrowserToolbarClientSm, @NonNull ImageButton xbrowserToolbarForward,
      @NonNull ImageButton xbrowserToolbarHome, @NonNull ImageButton xbrowserToolbarRefresh,
      @NonNull LinearLayout xtoolbarLinearLayout) {
    this.rootView = rootView;
    this.clientSmPanelMenu = clientSmPanelMenu;
    this.xbrowserToolbarApiTest = xbrowserToolbarApiTest;
    this.xbrowserToolbarBackward = xbrowserToolbarBackward;
    this.xbrowserToolbarClientSm = xbrowserToolbarClientSm;
    this.xbrowserToolbarForward = xbrowserToolbarForward;
    this.xbrowserToolbarHome = xbrowserToolbarHome;
    this.xbrowserToolbarRefresh = xbrowserToolbarRefresh;
    this.xtoolbarLinearLayout = xtoolbarLinearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XnavigatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XnavigatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is false on purpose so the manual addView below is the
    // only attach. That call throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.xnavigator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XnavigatorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.client_sm_panel_menu;
      XSlideMenuPanel clientSmPanelMenu = ViewBindings.findChildViewById(rootView, id);
      if (clientSmPanelMenu == null) {
        break missingId;
      }

      // Worked case: if this lookup fails after the panel was found, the message names
      // xbrowser_toolbar_api_test, and the five buttons and the layout after it are never
      // searched.
      id = R.id.xbrowser_toolbar_api_test;
      ImageButton xbrowserToolbarApiTest = ViewBindings.findChildViewById(rootView, id);
      if (xbrowserToolbarApiTest == null) {
        break missingId;
      }

      id = R.id.xbrowser_toolbar_backward;
      ImageButton xbrowserToolbarBackward = ViewBindings.findChildViewById(rootView, id);
      if (xbrowserToolbarBackward == null) {
        break missingId;
      }

      id = R.id.xbrowser_toolbar_client_sm;
      ImageButton xbrowserToolbarClientSm = ViewBindings.findChildViewById(rootView, id);
      if (xbrowserToolbarClientSm == null) {
        break missingId;
      }

      id = R.id.xbrowser_toolbar_forward;
      ImageButton xbrowserToolbarForward = ViewBindings.findChildViewById(rootView, id);
      if (xbrowserToolbarForward == null) {
        break missingId;
      }

      id = R.id.xbrowser_toolbar_home;
      ImageButton xbrowserToolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (xbrowserToolbarHome == null) {
        break missingId;
      }

      id = R.id.xbrowser_toolbar_refresh;
      ImageButton xbrowserToolbarRefresh = ViewBindings.findChildViewById(rootView, id);
      if (xbrowserToolbarRefresh == null) {
        break missingId;
      }

      id = R.id.xtoolbar_linear_layout;
      LinearLayout xtoolbarLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (xtoolbarLinearLayout == null) {
        break missingId;
      }

      // Every lookup succeeded by this point. The FrameLayout cast is the only remaining
      // requirement.
      return new XnavigatorBinding((FrameLayout) rootView, clientSmPanelMenu, xbrowserToolbarApiTest,
          xbrowserToolbarBackward, xbrowserToolbarClientSm, xbrowserToolbarForward,
          xbrowserToolbarHome, xbrowserToolbarRefresh, xtoolbarLinearLayout);
    }
    // Converts the last assigned id into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
