/*
 * Binds the biometric prompt layout. inflate builds the layout without attaching it, optionally
 * adds it to the parent, then hands the root to bind. The layout exposes no child views, so bind
 * only rejects null and casts the root to ConstraintLayout.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.kr.go.bokjiro.R;

public final class ActivityBiometricPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityBiometricPromptBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBiometricPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiometricPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // the parent. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_biometric_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBiometricPromptBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityBiometricPromptBinding((ConstraintLayout) rootView);
  }
}
