/*
 * Binds the xslide_menu_panel layout, whose root is the only view held. bind casts the root to
 * LinearLayout and stores it both as rootView and as menuLayout, with no child lookups and
 * therefore no missing-id error.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.kr.go.bokjiro.R;

public final class XslideMenuPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout menuLayout;

  private XslideMenuPanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout menuLayout) {
    this.rootView = rootView;
    this.menuLayout = menuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XslideMenuPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XslideMenuPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xslide_menu_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XslideMenuPanelBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because no lookup runs that would otherwise fail on a null
    // root. The message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // menuLayout is the root itself. A root of another type fails here with a ClassCastException.
    LinearLayout menuLayout = (LinearLayout) rootView;
    return new XslideMenuPanelBinding((LinearLayout) rootView, menuLayout);
  }
}
