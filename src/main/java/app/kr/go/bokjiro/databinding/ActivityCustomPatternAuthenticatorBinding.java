/*
 * Binds the pattern authenticator layout, whose views include the pattern-lock library's
 * PatternView, a message text, a logo and two buttons in a container. inflate builds the layout
 * detached, adds it to the parent only when asked, and then calls bind. bind resolves each of the
 * six required children in turn. It returns a binding only if all six are found; otherwise it
 * throws with the name of the first one missing.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import me.zhanghai.android.patternlock.PatternView;

public final class ActivityCustomPatternAuthenticatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customPatternButtonContainer;

  @NonNull
  public final Button customPatternLeftButton;

  @NonNull
  public final TextView customPatternMessageText;

  @NonNull
  public final PatternView customPatternPattern;

  @NonNull
  public final Button customPatternRightButton;

  @NonNull
  public final ImageView passcodeLogo;

  private ActivityCustomPatternAuthenticatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customPatternButtonContainer, @NonNull Button customPatternLeftButton,
      @NonNull TextView customPatternMessageText, @NonNull PatternView customPatternPattern,
      @NonNull Button customPatternRightButton, @NonNull ImageView passcodeLogo) {
    this.rootView = rootView;
    this.customPatternButtonContainer = customPatternButtonContainer;
    this.customPatternLeftButton = customPatternLeftButton;
    this.customPatternMessageText = customPatternMessageText;
    this.customPatternPattern = customPatternPattern;
    this.customPatternRightButton = customPatternRightButton;
    this.passcodeLogo = passcodeLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomPatternAuthenticatorBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so the view stays detached and no parent is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomPatternAuthenticatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the returned view is always this
    // layout's own root. Adding it to the parent is a separate step, and a true attachToParent
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_custom_pattern_authenticator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomPatternAuthenticatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup assigns id first, so breaking out of this block on a null lookup leaves id
    // pointing at the view that was not found.
    missingId: {
      id = R.id.custom_pattern_button_container;
      LinearLayout customPatternButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (customPatternButtonContainer == null) {
        break missingId;
      }

      id = R.id.custom_pattern_left_button;
      Button customPatternLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (customPatternLeftButton == null) {
        break missingId;
      }

      id = R.id.custom_pattern_message_text;
      TextView customPatternMessageText = ViewBindings.findChildViewById(rootView, id);
      if (customPatternMessageText == null) {
        break missingId;
      }

      id = R.id.custom_pattern_pattern;
      // The view found under this ID must be a PatternView from the pattern-lock library. The
      // generic lookup returns it already typed as PatternView.
      PatternView customPatternPattern = ViewBindings.findChildViewById(rootView, id);
      if (customPatternPattern == null) {
        break missingId;
      }

      id = R.id.custom_pattern_right_button;
      Button customPatternRightButton = ViewBindings.findChildViewById(rootView, id);
      if (customPatternRightButton == null) {
        break missingId;
      }

      id = R.id.passcode_logo;
      ImageView passcodeLogo = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLogo == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. All six children are passed in
      // the same order the constructor declares them.
      return new ActivityCustomPatternAuthenticatorBinding((LinearLayout) rootView,
          customPatternButtonContainer, customPatternLeftButton, customPatternMessageText,
          customPatternPattern, customPatternRightButton, passcodeLogo);
    }
    // The numeric ID is resolved to its resource name, so the exception message names the view as
    // it appears in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
