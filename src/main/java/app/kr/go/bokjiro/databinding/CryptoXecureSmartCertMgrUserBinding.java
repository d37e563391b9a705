/*
 * Gives typed access to the eleven child views of the crypto_xecure_smart_cert_mgr_user layout.
 * They range from a top bar with two subject texts, a top button and an exit button, to a media
 * Spinner, a ListView and an XSlideMenuPanel. Both inflate overloads create the tree and pass its
 * root to bind. bind resolves each child by id in declaration order and only then calls the
 * private constructor. The resulting object holds only final references set once and keeps no
 * other state.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.menu.XSlideMenuPanel;

public final class CryptoXecureSmartCertMgrUserBinding implements ViewBinding {
  /**
   * Kept apart from the children and exposed only through getRoot, typed as FrameLayout.
   */
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnTop;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout mediaAndCopyLayout;

  @NonNull
  public final Spinner selectMedia;

  /**
   * A FrameLayout child found by id, distinct from the FrameLayout root that getRoot returns.
   */
  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final RelativeLayout topMainLayout;

  @NonNull
  public final RelativeLayout topMainLayout2;

  @NonNull
  public final TextView topSubjectText;

  @NonNull
  public final TextView topSubjectText2;

  @NonNull
  public final XSlideMenuPanel xslidePanelMenu;

  private CryptoXecureSmartCertMgrUserBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnTop, @NonNull Button exitButton, @NonNull ListView list,
      @NonNull LinearLayout mediaAndCopyLayout, @NonNull Spinner selectMedia,
      @NonNull FrameLayout topContainer, @NonNull RelativeLayout topMainLayout,
      @NonNull RelativeLayout topMainLayout2, @NonNull TextView topSubjectText,
      @NonNull TextView topSubjectText2, @NonNull XSlideMenuPanel xslidePanelMenu) {
    this.rootView = rootView;
    this.btnTop = btnTop;
    this.exitButton = exitButton;
    this.list = list;
    this.mediaAndCopyLayout = mediaAndCopyLayout;
    this.selectMedia = selectMedia;
    this.topContainer = topContainer;
    this.topMainLayout = topMainLayout;
    this.topMainLayout2 = topMainLayout2;
    this.topSubjectText = topSubjectText;
    this.topSubjectText2 = topSubjectText2;
    this.xslidePanelMenu = xslidePanelMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CryptoXecureSmartCertMgrUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoXecureSmartCertMgrUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, so the same bind step runs whether or
    // not the view is added; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_mgr_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoXecureSmartCertMgrUserBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups run in field order from btn_top to xslide_panel_menu. For example, if only
      // top_main_layout2 is absent, the exception names it, and the two subject texts and the menu
      // panel are never searched.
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

      // Unlike its siblings, the list is looked up by the platform id android.R.id.list instead of
      // an app id.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.media_and_copy_layout;
      LinearLayout mediaAndCopyLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaAndCopyLayout == null) {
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

      id = R.id.top_main_layout;
      RelativeLayout topMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (topMainLayout == null) {
        break missingId;
      }

      id = R.id.top_main_layout2;
      RelativeLayout topMainLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (topMainLayout2 == null) {
        break missingId;
      }

      id = R.id.top_subject_text;
      TextView topSubjectText = ViewBindings.findChildViewById(rootView, id);
      if (topSubjectText == null) {
        break missingId;
      }

      id = R.id.top_subject_text2;
      TextView topSubjectText2 = ViewBindings.findChildViewById(rootView, id);
      if (topSubjectText2 == null) {
        break missingId;
      }

      id = R.id.xslide_panel_menu;
      XSlideMenuPanel xslidePanelMenu = ViewBindings.findChildViewById(rootView, id);
      if (xslidePanelMenu == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null; the root cast assumes the
      // layout's top element is a FrameLayout.
      return new CryptoXecureSmartCertMgrUserBinding((FrameLayout) rootView, btnTop, exitButton,
          list, mediaAndCopyLayout, selectMedia, topContainer, topMainLayout, topMainLayout2,
          topSubjectText, topSubjectText2, xslidePanelMenu);
    }
    // id still holds the value assigned just before the break, which is the id whose lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
