/*
 * Binds the views of the xk_keypad_fullview_activity layout to typed final fields. It has the same
 * shape as the custom variant but without an add button. inflate creates the root and hands it to
 * bind, which looks up the eight required children by id in a fixed order and throws a
 * NullPointerException naming the first absent one. The private constructor runs only after every
 * lookup has returned a view, and the fields never change afterwards.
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

public final class XkKeypadFullviewActivityBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. It must be a RelativeLayout, or the cast at the end of bind
   * throws a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final LinearLayout edittextButtonLayout;

  @NonNull
  public final LinearLayout edittextLayout;

  @NonNull
  public final XKKeypad xkKeypad;

  @NonNull
  public final EditText xkKeypadFullviewEdittext;

  @NonNull
  public final LinearLayout xkKeypadFullviewLayout;

  @NonNull
  public final TextView xkKeypadFullviewSubtitle;

  @NonNull
  public final XKKeypadTopLayout xkKeypadTopLayout;

  /**
   * Only bind calls this, after each view argument has been checked for null.
   */
  private XkKeypadFullviewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton cancelButton, @NonNull LinearLayout edittextButtonLayout,
      @NonNull LinearLayout edittextLayout, @NonNull XKKeypad xkKeypad,
      @NonNull EditText xkKeypadFullviewEdittext, @NonNull LinearLayout xkKeypadFullviewLayout,
      @NonNull TextView xkKeypadFullviewSubtitle, @NonNull XKKeypadTopLayout xkKeypadTopLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.edittextButtonLayout = edittextButtonLayout;
    this.edittextLayout = edittextLayout;
    this.xkKeypad = xkKeypad;
    this.xkKeypadFullviewEdittext = xkKeypadFullviewEdittext;
    this.xkKeypadFullviewLayout = xkKeypadFullviewLayout;
    this.xkKeypadFullviewSubtitle = xkKeypadFullviewSubtitle;
    this.xkKeypadTopLayout = xkKeypadTopLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XkKeypadFullviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XkKeypadFullviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Real attaching happens below, so a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.xk_keypad_fullview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws while the root is already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static XkKeypadFullviewActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Worked case: when cancel_button is missing, the block is left at once with id set to
      // R.id.cancel_button, and none of the other seven lookups runs.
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

      id = R.id.xk_keypad_fullview_edittext;
      EditText xkKeypadFullviewEdittext = ViewBindings.findChildViewById(rootView, id);
      if (xkKeypadFullviewEdittext == null) {
        break missingId;
      }

      id = R.id.xk_keypad_fullview_layout;
      LinearLayout xkKeypadFullviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (xkKeypadFullviewLayout == null) {
        break missingId;
      }

      id = R.id.xk_keypad_fullview_subtitle;
      TextView xkKeypadFullviewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (xkKeypadFullviewSubtitle == null) {
        break missingId;
      }

      id = R.id.xk_keypad_top_layout;
      XKKeypadTopLayout xkKeypadTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (xkKeypadTopLayout == null) {
        break missingId;
      }

      // Only reached when all eight views were found. The root cast is the final condition on the
      // layout.
      return new XkKeypadFullviewActivityBinding((RelativeLayout) rootView, cancelButton,
          edittextButtonLayout, edittextLayout, xkKeypad, xkKeypadFullviewEdittext,
          xkKeypadFullviewLayout, xkKeypadFullviewSubtitle, xkKeypadTopLayout);
    }
    // The id of the failed lookup is converted to its full resource name so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
