/*
 * Binds the views of the xk_keypad_custom_fullview_activity layout to typed final fields, so
 * callers can reach them without their own id lookups. Both inflate overloads create the root and
 * pass it to bind. bind finds each of the nine required children by id and throws a
 * NullPointerException naming the first one that is absent. Only after every lookup succeeds is
 * the private constructor called, so a binding that gets built holds no null field. After
 * construction the object holds no further state.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecurekeypad.XKKeypad;
import com.nortevia.xecurekeypad.XKKeypadTopLayout;

public final class XkKeypadCustomFullviewActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot. bind casts it to RelativeLayout, so
   * a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final LinearLayout edittextButtonLayout;

  @NonNull
  public final LinearLayout edittextLayout;

  /**
   * Found through a child of the root by findViewById, so it may sit at any depth below the root,
   * not only as a direct child.
   */
  @NonNull
  public final XKKeypad xkKeypad;

  @NonNull
  public final EditText xkKeypadCustomFullviewEdittext;

  @NonNull
  public final LinearLayout xkKeypadCustomFullviewLayout;

  @NonNull
  public final TextView xkKeypadCustomFullviewSubtitle;

  @NonNull
  public final XKKeypadTopLayout xkKeypadTopLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private XkKeypadCustomFullviewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton addButton, @NonNull ImageButton cancelButton,
      @NonNull LinearLayout edittextButtonLayout, @NonNull LinearLayout edittextLayout,
      @NonNull XKKeypad xkKeypad, @NonNull EditText xkKeypadCustomFullviewEdittext,
      @NonNull LinearLayout xkKeypadCustomFullviewLayout,
      @NonNull TextView xkKeypadCustomFullviewSubtitle, @NonNull XKKeypadTopLayout xkKeypadTopLayout) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.cancelButton = cancelButton;
    this.edittextButtonLayout = edittextButtonLayout;
    this.edittextLayout = edittextLayout;
    this.xkKeypad = xkKeypad;
    this.xkKeypadCustomFullviewEdittext = xkKeypadCustomFullviewEdittext;
    this.xkKeypadCustomFullviewLayout = xkKeypadCustomFullviewLayout;
    this.xkKeypadCustomFullviewSubtitle = xkKeypadCustomFullviewSubtitle;
    this.xkKeypadTopLayout = xkKeypadTopLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XkKeypadCustomFullviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XkKeypadCustomFullviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that match it. Attaching is
    // left false here and done by hand below, and with attachToParent true and a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.xk_keypad_custom_fullview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception is thrown while the
    // root is already added to the parent.
    return bind(root);
  }

  @NonNull
  public static XkKeypadCustomFullviewActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Worked case: if add_button is found but cancel_button is not, id still holds
      // R.id.cancel_button at the break. The message then names cancel_button, and the seven later
      // lookups never run.
      id = R.id.add_button;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.edittext_button_layout;
      LinearLayout edittextButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (edittextButtonLayout == null) {
        break missingId;
      }

      id = R.id.edittext_layout;
      LinearLayout edittextLayout = ViewBindings.findChildViewById(rootView, id);
      if (edittextLayout == null) {
        break missingId;
      }

      id = R.id.xk_keypad;
      XKKeypad xkKeypad = ViewBindings.findChildViewById(rootView, id);
      if (xkKeypad == null) {
        break missingId;
      }

      id = R.id.xk_keypad_custom_fullview_edittext;
      EditText xkKeypadCustomFullviewEdittext = ViewBindings.findChildViewById(rootView, id);
      if (xkKeypadCustomFullviewEdittext == null) {
        break missingId;
      }

      id = R.id.xk_keypad_custom_fullview_layout;
      LinearLayout xkKeypadCustomFullviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (xkKeypadCustomFullviewLayout == null) {
        break missingId;
      }

      id = R.id.xk_keypad_custom_fullview_subtitle;
      TextView xkKeypadCustomFullviewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (xkKeypadCustomFullviewSubtitle == null) {
        break missingId;
      }

      id = R.id.xk_keypad_top_layout;
      XKKeypadTopLayout xkKeypadTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (xkKeypadTopLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast is the last check and requires the
      // layout root to be a RelativeLayout.
      return new XkKeypadCustomFullviewActivityBinding((RelativeLayout) rootView, addButton,
          cancelButton, edittextButtonLayout, edittextLayout, xkKeypad,
          xkKeypadCustomFullviewEdittext, xkKeypadCustomFullviewLayout,
          xkKeypadCustomFullviewSubtitle, xkKeypadTopLayout);
    }
    // id holds the value set just before the failed lookup. getResourceName turns it into the
    // package:type/entry form that appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
