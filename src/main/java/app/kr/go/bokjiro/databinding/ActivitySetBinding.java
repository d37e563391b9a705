/*
 * Binds the activity_set layout: a ConstraintLayout root holding a user id field, three
 * LinearLayouts whose names mark them as finger, pattern and PIN choices, a cancel button, a text
 * view and a plain linearLayout container. inflate builds the view tree and delegates to bind,
 * which finds each child by id and passes them all to the private constructor. Once built, the
 * object only holds references. Reading a field touches the live view, and nothing is searched
 * again. If any expected child is absent, bind throws rather than returning a partly filled
 * binding.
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

public final class ActivitySetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button setCancelButton;

  /**
   * Typed as LinearLayout rather than Button, so click handling goes through the generic View
   * listener on the container.
   */
  @NonNull
  public final LinearLayout setFingerButton;

  @NonNull
  public final LinearLayout setPatternButton;

  @NonNull
  public final LinearLayout setPinButton;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final EditText userId;

  /**
   * Reachable only from bind, which guarantees that no argument is null.
   */
  private ActivitySetBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout linearLayout,
      @NonNull Button setCancelButton, @NonNull LinearLayout setFingerButton,
      @NonNull LinearLayout setPatternButton, @NonNull LinearLayout setPinButton,
      @NonNull TextView textView3, @NonNull EditText userId) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.setCancelButton = setCancelButton;
    this.setFingerButton = setFingerButton;
    this.setPatternButton = setPatternButton;
    this.setPinButton = setPinButton;
    this.textView3 = textView3;
    this.userId = userId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the root is neither attached nor given parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root. Adding to the parent
    // happens separately below, and only when asked.
    View root = inflater.inflate(R.layout.activity_set, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id holding the
    // offending view. Lookups run top to bottom, so the first missing view in this order is the
    // one reported.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.setCancelButton;
      Button setCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (setCancelButton == null) {
        break missingId;
      }

      id = R.id.setFingerButton;
      LinearLayout setFingerButton = ViewBindings.findChildViewById(rootView, id);
      if (setFingerButton == null) {
        break missingId;
      }

      id = R.id.setPatternButton;
      LinearLayout setPatternButton = ViewBindings.findChildViewById(rootView, id);
      if (setPatternButton == null) {
        break missingId;
      }

      id = R.id.setPinButton;
      LinearLayout setPinButton = ViewBindings.findChildViewById(rootView, id);
      if (setPinButton == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.userId;
      EditText userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // The root is cast, not looked up; a layout whose root is not a ConstraintLayout fails here
      // with ClassCastException.
      return new ActivitySetBinding((ConstraintLayout) rootView, linearLayout, setCancelButton,
          setFingerButton, setPatternButton, setPinButton, textView3, userId);
    }
    // Only reached after a break, so id is the resource id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
