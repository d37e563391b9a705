/*
 * Binds the fingerprint screen layout: an image plus a main and a sub message on a RelativeLayout
 * root. inflate creates the view tree detached, attaches it to the parent when asked, and passes
 * the root to bind. bind finds the three required children by ID and throws naming the first one
 * that is absent.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class ActivityFingerPrintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFingerprint;

  @NonNull
  public final TextView mainMessage;

  @NonNull
  public final TextView subMessage;

  private ActivityFingerPrintBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFingerprint, @NonNull TextView mainMessage,
      @NonNull TextView subMessage) {
    this.rootView = rootView;
    this.ivFingerprint = ivFingerprint;
    this.mainMessage = mainMessage;
    this.subMessage = subMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root. A true attachToParent then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_finger_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFingerPrintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each search, so the break on a null result leaves id naming the missing
    // child for the message below.
    missingId: {
      id = R.id.iv_fingerprint;
      ImageView ivFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (ivFingerprint == null) {
        break missingId;
      }

      id = R.id.main_Message;
      TextView mainMessage = ViewBindings.findChildViewById(rootView, id);
      if (mainMessage == null) {
        break missingId;
      }

      id = R.id.sub_message;
      TextView subMessage = ViewBindings.findChildViewById(rootView, id);
      if (subMessage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityFingerPrintBinding((RelativeLayout) rootView, ivFingerprint, mainMessage,
          subMessage);
    }
    // The resource name gives the message a readable ID instead of the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
