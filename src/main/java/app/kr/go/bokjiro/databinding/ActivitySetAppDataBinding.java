/*
 * Holds typed references to the views of the activity_set_app_data layout: a ConstraintLayout root
 * with two edit fields, each paired with a set button and a label, plus a cancel button and one
 * more text view. Callers either inflate the layout through inflate, which hands the new root to
 * bind, or pass an already inflated root straight to bind. bind resolves each child id once, so
 * later code reads the public fields instead of searching the view tree again. A missing child
 * stops construction with an exception naming the first absent id.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class ActivitySetAppDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSetApplicationID;

  @NonNull
  public final Button btnSetVerifier;

  @NonNull
  public final EditText editApplicationID;

  @NonNull
  public final EditText editVerifier;

  @NonNull
  public final Button setAppDataCancelButton;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView txtApplicationID;

  @NonNull
  public final TextView txtVerifier;

  /**
   * Private, so instances come only from bind, after it has checked that every argument was found.
   */
  private ActivitySetAppDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSetApplicationID, @NonNull Button btnSetVerifier,
      @NonNull EditText editApplicationID, @NonNull EditText editVerifier,
      @NonNull Button setAppDataCancelButton, @NonNull TextView textView6,
      @NonNull TextView txtApplicationID, @NonNull TextView txtVerifier) {
    this.rootView = rootView;
    this.btnSetApplicationID = btnSetApplicationID;
    this.btnSetVerifier = btnSetVerifier;
    this.editApplicationID = editApplicationID;
    this.editVerifier = editVerifier;
    this.setAppDataCancelButton = setAppDataCancelButton;
    this.textView6 = textView6;
    this.txtApplicationID = txtApplicationID;
    this.txtVerifier = txtVerifier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetAppDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root unattached, and the root element's layout_* attributes
    // have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetAppDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout parameters. Attaching is done by hand below so
    // that bind receives the inflated root; with attachToRoot true, the inflater would return the
    // parent instead.
    View root = inflater.inflate(R.layout.activity_set_app_data, parent, false);
    // Passing true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetAppDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. Checks run in field order and stop at the first gap: if editVerifier and txtVerifier
    // are both absent, only editVerifier is reported.
    missingId: {
      id = R.id.btnSetApplicationID;
      Button btnSetApplicationID = ViewBindings.findChildViewById(rootView, id);
      if (btnSetApplicationID == null) {
        break missingId;
      }

      id = R.id.btnSetVerifier;
      Button btnSetVerifier = ViewBindings.findChildViewById(rootView, id);
      if (btnSetVerifier == null) {
        break missingId;
      }

      id = R.id.editApplicationID;
      EditText editApplicationID = ViewBindings.findChildViewById(rootView, id);
      if (editApplicationID == null) {
        break missingId;
      }

      id = R.id.editVerifier;
      EditText editVerifier = ViewBindings.findChildViewById(rootView, id);
      if (editVerifier == null) {
        break missingId;
      }

      id = R.id.setAppDataCancelButton;
      Button setAppDataCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (setAppDataCancelButton == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.txtApplicationID;
      TextView txtApplicationID = ViewBindings.findChildViewById(rootView, id);
      if (txtApplicationID == null) {
        break missingId;
      }

      id = R.id.txtVerifier;
      TextView txtVerifier = ViewBindings.findChildViewById(rootView, id);
      if (txtVerifier == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivitySetAppDataBinding((ConstraintLayout) rootView, btnSetApplicationID,
          btnSetVerifier, editApplicationID, editVerifier, setAppDataCancelButton, textView6,
          txtApplicationID, txtVerifier);
    }
    // Reached only through a break, with id still set to the missing view; getResourceName turns
    // that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
