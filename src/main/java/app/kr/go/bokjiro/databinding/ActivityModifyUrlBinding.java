/*
 * Inflates or binds the activity_modify_url layout and holds typed references to its
 * ConstraintLayout root and fourteen children: four EditTexts, five Buttons and five TextViews.
 * The inflate overloads build the view tree and hand it to bind. bind resolves every child by id
 * in a fixed order and builds the instance only when all are found. A missing child stops the
 * lookups and raises a NullPointerException naming that child's resource, so no partly bound
 * instance is returned.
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

public final class ActivityModifyUrlBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; its static type matches the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSetRequestURL;

  @NonNull
  public final Button btnSetResponseURL;

  @NonNull
  public final Button btnSetRestURL;

  @NonNull
  public final Button btnSetServerURL;

  @NonNull
  public final EditText editRequestURL;

  @NonNull
  public final EditText editResponseURL;

  @NonNull
  public final EditText editRestURL;

  @NonNull
  public final EditText editServerURL;

  @NonNull
  public final Button modifyUrlCancelButton;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView txtRequestURL;

  @NonNull
  public final TextView txtResponseURL;

  @NonNull
  public final TextView txtRestURL;

  @NonNull
  public final TextView txtServerURL;

  /**
   * Private, so instances come only through bind. The argument order must match the call in bind,
   * because many parameters share a type and a swap would still compile.
   */
  private ActivityModifyUrlBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSetRequestURL, @NonNull Button btnSetResponseURL,
      @NonNull Button btnSetRestURL, @NonNull Button btnSetServerURL,
      @NonNull EditText editRequestURL, @NonNull EditText editResponseURL,
      @NonNull EditText editRestURL, @NonNull EditText editServerURL,
      @NonNull Button modifyUrlCancelButton, @NonNull TextView textView6,
      @NonNull TextView txtRequestURL, @NonNull TextView txtResponseURL, @NonNull TextView txtRestURL,
      @NonNull TextView txtServerURL) {
    this.rootView = rootView;
    this.btnSetRequestURL = btnSetRequestURL;
    this.btnSetResponseURL = btnSetResponseURL;
    this.btnSetRestURL = btnSetRestURL;
    this.btnSetServerURL = btnSetServerURL;
    this.editRequestURL = editRequestURL;
    this.editResponseURL = editResponseURL;
    this.editRestURL = editRestURL;
    this.editServerURL = editServerURL;
    this.modifyUrlCancelButton = modifyUrlCancelButton;
    this.textView6 = textView6;
    this.txtRequestURL = txtRequestURL;
    this.txtResponseURL = txtResponseURL;
    this.txtRestURL = txtRestURL;
    this.txtServerURL = txtServerURL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent. The root then has no parent-derived layout params
    // until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, the next lines add the root
    // to parent, which therefore must not be null.
    View root = inflater.inflate(R.layout.activity_modify_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyUrlBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run through the four set buttons first, then the edit fields, the cancel button and
    // the text views. When more than one view is missing, only the first in this order is
    // reported.
    missingId: {
      id = R.id.btnSetRequestURL;
      Button btnSetRequestURL = ViewBindings.findChildViewById(rootView, R.id.btnSetRequestURL);
      if (btnSetRequestURL == null) {
        break missingId;
      }

      id = R.id.btnSetResponseURL;
      Button btnSetResponseURL = ViewBindings.findChildViewById(rootView, R.id.btnSetResponseURL);
      if (btnSetResponseURL == null) {
        break missingId;
      }

      id = R.id.btnSetRestURL;
      Button btnSetRestURL = ViewBindings.findChildViewById(rootView, R.id.btnSetRestURL);
      if (btnSetRestURL == null) {
        break missingId;
      }

      id = R.id.btnSetServerURL;
      Button btnSetServerURL = ViewBindings.findChildViewById(rootView, R.id.btnSetServerURL);
      if (btnSetServerURL == null) {
        break missingId;
      }

      // The four EditTexts are resolved from here; reaching this line means all four set buttons
      // were found.
      id = R.id.editRequestURL;
      EditText editRequestURL = ViewBindings.findChildViewById(rootView, R.id.editRequestURL);
      if (editRequestURL == null) {
        break missingId;
      }

      id = R.id.editResponseURL;
      EditText editResponseURL = ViewBindings.findChildViewById(rootView, R.id.editResponseURL);
      if (editResponseURL == null) {
        break missingId;
      }

      id = R.id.editRestURL;
      EditText editRestURL = ViewBindings.findChildViewById(rootView, R.id.editRestURL);
      if (editRestURL == null) {
        break missingId;
      }

      id = R.id.editServerURL;
      EditText editServerURL = ViewBindings.findChildViewById(rootView, R.id.editServerURL);
      if (editServerURL == null) {
        break missingId;
      }

      // modifyUrlCancelButton sits between the edit fields and the text views in lookup order.
      id = R.id.modifyUrlCancelButton;
      Button modifyUrlCancelButton = ViewBindings.findChildViewById(rootView, R.id.modifyUrlCancelButton);
      if (modifyUrlCancelButton == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, R.id.textView6);
      if (textView6 == null) {
        break missingId;
      }

      // The TextViews are checked last, so a missing label shows up only after every input and
      // button is present.
      id = R.id.txtRequestURL;
      TextView txtRequestURL = ViewBindings.findChildViewById(rootView, R.id.txtRequestURL);
      if (txtRequestURL == null) {
        break missingId;
      }

      id = R.id.txtResponseURL;
      TextView txtResponseURL = ViewBindings.findChildViewById(rootView, R.id.txtResponseURL);
      if (txtResponseURL == null) {
        break missingId;
      }

      id = R.id.txtRestURL;
      TextView txtRestURL = ViewBindings.findChildViewById(rootView, R.id.txtRestURL);
      if (txtRestURL == null) {
        break missingId;
      }

      id = R.id.txtServerURL;
      TextView txtServerURL = ViewBindings.findChildViewById(rootView, R.id.txtServerURL);
      if (txtServerURL == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, and argument positions
      // follow the constructor's parameter list exactly.
      return new ActivityModifyUrlBinding((ConstraintLayout) rootView, btnSetRequestURL,
          btnSetResponseURL, btnSetRestURL, btnSetServerURL, editRequestURL, editResponseURL,
          editRestURL, editServerURL, modifyUrlCancelButton, textView6, txtRequestURL,
          txtResponseURL, txtRestURL, txtServerURL);
    }
    // Resolves the failing id to its package:type/entry name for the message. The exception type
    // is NullPointerException even though the cause is a layout that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
