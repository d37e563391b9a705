/*
 * Inflates or binds the activity_option layout and holds typed references to its ConstraintLayout
 * root and fourteen children: four Switches, one Button and nine TextViews. Both inflate overloads
 * pass the inflated tree to bind. bind looks up each child by id in a fixed order and builds the
 * instance only when every one is present. The first missing id halts the lookups and is named in
 * a NullPointerException, so callers never receive a partly filled binding.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class ActivityOptionBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed to match the ConstraintLayout cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names keep the exact casing of their ids, including the leading capitals of the four
   * switch fields.
   */
  @NonNull
  public final Switch MultiUserModeSwitch;

  @NonNull
  public final Switch UseCustomFingerPrintActivitySwitch;

  @NonNull
  public final Switch UseCustomPatternActivitySwitch;

  @NonNull
  public final Switch UseCustomPincodeActivitySwitch;

  @NonNull
  public final Button optionCancelButton;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView6;

  /**
   * Reachable only from bind. With nine TextView parameters, argument order is the only thing
   * tying each field to the right view.
   */
  private ActivityOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch MultiUserModeSwitch, @NonNull Switch UseCustomFingerPrintActivitySwitch,
      @NonNull Switch UseCustomPatternActivitySwitch, @NonNull Switch UseCustomPincodeActivitySwitch,
      @NonNull Button optionCancelButton, @NonNull TextView textView12, @NonNull TextView textView13,
      @NonNull TextView textView14, @NonNull TextView textView15, @NonNull TextView textView16,
      @NonNull TextView textView17, @NonNull TextView textView18, @NonNull TextView textView19,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.MultiUserModeSwitch = MultiUserModeSwitch;
    this.UseCustomFingerPrintActivitySwitch = UseCustomFingerPrintActivitySwitch;
    this.UseCustomPatternActivitySwitch = UseCustomPatternActivitySwitch;
    this.UseCustomPincodeActivitySwitch = UseCustomPincodeActivitySwitch;
    this.optionCancelButton = optionCancelButton;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes yield no layout params, so a caller that
    // attaches it later must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps inflation and attachment separate; when attachToParent is true, parent must
    // be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Switches are looked up first, then the cancel button, then textView12 through textView19 and
    // finally textView6. That order decides which id the error names when several are missing.
    missingId: {
      id = R.id.MultiUserModeSwitch;
      Switch MultiUserModeSwitch = ViewBindings.findChildViewById(rootView, R.id.MultiUserModeSwitch);
      if (MultiUserModeSwitch == null) {
        break missingId;
      }

      id = R.id.UseCustomFingerPrintActivitySwitch;
      Switch UseCustomFingerPrintActivitySwitch = ViewBindings.findChildViewById(rootView, R.id.UseCustomFingerPrintActivitySwitch);
      if (UseCustomFingerPrintActivitySwitch == null) {
        break missingId;
      }

      id = R.id.UseCustomPatternActivitySwitch;
      Switch UseCustomPatternActivitySwitch = ViewBindings.findChildViewById(rootView, R.id.UseCustomPatternActivitySwitch);
      if (UseCustomPatternActivitySwitch == null) {
        break missingId;
      }

      id = R.id.UseCustomPincodeActivitySwitch;
      Switch UseCustomPincodeActivitySwitch = ViewBindings.findChildViewById(rootView, R.id.UseCustomPincodeActivitySwitch);
      if (UseCustomPincodeActivitySwitch == null) {
        break missingId;
      }

      // Reaching this point means all four switches were found.
      id = R.id.optionCancelButton;
      Button optionCancelButton = ViewBindings.findChildViewById(rootView, R.id.optionCancelButton);
      if (optionCancelButton == null) {
        break missingId;
      }

      // The eight numbered TextViews from 12 to 19 are checked in ascending order.
      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, R.id.textView12);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, R.id.textView13);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, R.id.textView14);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, R.id.textView15);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, R.id.textView16);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, R.id.textView17);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, R.id.textView18);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, R.id.textView19);
      if (textView19 == null) {
        break missingId;
      }

      // textView6 comes last even though its number is lowest, so it is reported only when
      // everything before it is present.
      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, R.id.textView6);
      if (textView6 == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout makes this cast throw ClassCastException.
      return new ActivityOptionBinding((ConstraintLayout) rootView, MultiUserModeSwitch,
          UseCustomFingerPrintActivitySwitch, UseCustomPatternActivitySwitch,
          UseCustomPincodeActivitySwitch, optionCancelButton, textView12, textView13, textView14,
          textView15, textView16, textView17, textView18, textView19, textView6);
    }
    // getResourceName turns the integer id into its package:type/entry form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
