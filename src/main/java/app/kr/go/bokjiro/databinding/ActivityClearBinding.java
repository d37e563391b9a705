/*
 * Binds the layout with the cancel button, the three option containers, a label and an ID field.
 * inflate builds the layout without attaching it, optionally adds it to the parent, then calls
 * bind. bind looks up each required child by ID and either returns a binding holding all of them
 * or throws naming the first one absent.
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

public final class ActivityClearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button clearCancelButton;

  @NonNull
  public final LinearLayout clearFingerButton;

  @NonNull
  public final LinearLayout clearPatternButton;

  @NonNull
  public final LinearLayout clearPinButton;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final EditText userId;

  private ActivityClearBinding(@NonNull ConstraintLayout rootView, @NonNull Button clearCancelButton,
      @NonNull LinearLayout clearFingerButton, @NonNull LinearLayout clearPatternButton,
      @NonNull LinearLayout clearPinButton, @NonNull TextView textView5,
      @NonNull EditText userId) {
    this.rootView = rootView;
    this.clearCancelButton = clearCancelButton;
    this.clearFingerButton = clearFingerButton;
    this.clearPatternButton = clearPatternButton;
    this.clearPinButton = clearPinButton;
    this.textView5 = textView5;
    this.userId = userId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClearBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so the result is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout's root. Attaching afterwards means
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClearBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out of the block, id
    // still identifies the missing view for the error below.
    missingId: {
      id = R.id.clearCancelButton;
      Button clearCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (clearCancelButton == null) {
        break missingId;
      }

      id = R.id.clearFingerButton;
      LinearLayout clearFingerButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFingerButton == null) {
        break missingId;
      }

      id = R.id.clearPatternButton;
      LinearLayout clearPatternButton = ViewBindings.findChildViewById(rootView, id);
      if (clearPatternButton == null) {
        break missingId;
      }

      id = R.id.clearPinButton;
      LinearLayout clearPinButton = ViewBindings.findChildViewById(rootView, id);
      if (clearPinButton == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.userId;
      EditText userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. Any other root type
      // throws ClassCastException.
      return new ActivityClearBinding((ConstraintLayout) rootView, clearCancelButton,
          clearFingerButton, clearPatternButton, clearPinButton, textView5, userId);
    }
    // getResourceName turns the numeric ID into its resource name, so the message reports the
    // view's readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
