/*
 * Binds the z_activity_start_screen layout, whose LinearLayout root must contain one required
 * ImageView with ID StartImage. inflate builds the tree and passes its root to bind. bind looks up
 * the image and, on success, wraps root and image in a new instance; otherwise it throws with the
 * missing resource name.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class ZActivityStartScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView StartImage;

  private ZActivityStartScreenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView StartImage) {
    this.rootView = rootView;
    this.StartImage = StartImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZActivityStartScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZActivityStartScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. Attaching, when asked, is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.z_activity_start_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZActivityStartScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.StartImage;
      ImageView StartImage = ViewBindings.findChildViewById(rootView, id);
      if (StartImage == null) {
        break missingId;
      }

      return new ZActivityStartScreenBinding((LinearLayout) rootView, StartImage);
    }
    // Reached only through the break above, so id is always R.id.StartImage here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
