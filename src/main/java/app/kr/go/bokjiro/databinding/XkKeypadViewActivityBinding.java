/*
 * Binds the xk_keypad_view_activity layout. inflate creates the root, and bind looks up the keypad
 * and its top layout by id, throwing a NullPointerException that names the first absent one. The
 * root is exposed twice, through getRoot and through the xkKeypadView field, which hold the same
 * RelativeLayout.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecurekeypad.XKKeypad;
import com.nortevia.xecurekeypad.XKKeypadTopLayout;

public final class XkKeypadViewActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final XKKeypad xkKeypad;

  @NonNull
  public final XKKeypadTopLayout xkKeypadTopLayout;

  /**
   * Same object as rootView. It is taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout xkKeypadView;

  private XkKeypadViewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull XKKeypad xkKeypad, @NonNull XKKeypadTopLayout xkKeypadTopLayout,
      @NonNull RelativeLayout xkKeypadView) {
    this.rootView = rootView;
    this.xkKeypad = xkKeypad;
    this.xkKeypadTopLayout = xkKeypadTopLayout;
    this.xkKeypadView = xkKeypadView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XkKeypadViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XkKeypadViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating. Passing attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.xk_keypad_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XkKeypadViewActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.xk_keypad;
      XKKeypad xkKeypad = ViewBindings.findChildViewById(rootView, id);
      if (xkKeypad == null) {
        break missingId;
      }

      id = R.id.xk_keypad_top_layout;
      XKKeypadTopLayout xkKeypadTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (xkKeypadTopLayout == null) {
        break missingId;
      }

      // No lookup here because ViewBindings.findChildViewById searches only below rootView, so the
      // root is cast directly. A non-RelativeLayout root fails with a ClassCastException.
      RelativeLayout xkKeypadView = (RelativeLayout) rootView;

      return new XkKeypadViewActivityBinding((RelativeLayout) rootView, xkKeypad, xkKeypadTopLayout,
          xkKeypadView);
    }
    // Reached only after a failed lookup, with id naming either xk_keypad or xk_keypad_top_layout,
    // whichever was checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
