/*
 * Binds the activity_verify layout: a ConstraintLayout root with a user id field, three
 * LinearLayouts named for finger, pattern and PIN verification, a cancel button and a text view.
 * It mirrors the binding for the set screen apart from the view names and the absence of an extra
 * container. inflate produces the tree, and bind checks that every named child exists before the
 * private constructor stores them. A caller gets either all six child references or a
 * NullPointerException that names the first missing id.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class ActivityVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final EditText userId;

  @NonNull
  public final Button verifyCancelButton;

  /**
   * A LinearLayout used as a tappable area; listeners attach to it as a View, not as a Button.
   */
  @NonNull
  public final LinearLayout verifyFingerButton;

  @NonNull
  public final LinearLayout verifyPatternButton;

  @NonNull
  public final LinearLayout verifyPinButton;

  /**
   * Only bind calls this, so every reference stored here is non-null.
   */
  private ActivityVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView4,
      @NonNull EditText userId, @NonNull Button verifyCancelButton,
      @NonNull LinearLayout verifyFingerButton, @NonNull LinearLayout verifyPatternButton,
      @NonNull LinearLayout verifyPinButton) {
    this.rootView = rootView;
    this.textView4 = textView4;
    this.userId = userId;
    this.verifyCancelButton = verifyCancelButton;
    this.verifyFingerButton = verifyFingerButton;
    this.verifyPatternButton = verifyPatternButton;
    this.verifyPinButton = verifyPinButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled manually so the inflater returns the layout root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.activity_verify, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true requires a non-null parent; otherwise addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search, so when a lookup yields null the break carries that id to
    // the error path. Order matters: textView4 is checked first and verifyPinButton last.
    missingId: {
      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.userId;
      EditText userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.verifyCancelButton;
      Button verifyCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyCancelButton == null) {
        break missingId;
      }

      id = R.id.verifyFingerButton;
      LinearLayout verifyFingerButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyFingerButton == null) {
        break missingId;
      }

      id = R.id.verifyPatternButton;
      LinearLayout verifyPatternButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyPatternButton == null) {
        break missingId;
      }

      id = R.id.verifyPinButton;
      LinearLayout verifyPinButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyPinButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ActivityVerifyBinding((ConstraintLayout) rootView, textView4, userId,
          verifyCancelButton, verifyFingerButton, verifyPatternButton, verifyPinButton);
    }
    // Reached only by break; builds the message from the name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
