/*
 * Binds the z_activity_camera_qr layout, a FrameLayout root holding a preview FrameLayout and a
 * ViewfinderView, to typed final fields. inflate creates the root and passes it to bind. bind
 * finds both children by id and throws a NullPointerException naming the first one absent, and
 * only then builds the binding.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.certshare.qrcode.view.ViewfinderView;

public final class ZActivityCameraQrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cameraPreviewLayout;

  @NonNull
  public final ViewfinderView viewfinder;

  private ZActivityCameraQrBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cameraPreviewLayout, @NonNull ViewfinderView viewfinder) {
    this.rootView = rootView;
    this.cameraPreviewLayout = cameraPreviewLayout;
    this.viewfinder = viewfinder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZActivityCameraQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZActivityCameraQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.z_activity_camera_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZActivityCameraQrBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Worked case: if camera_preview_layout is missing, id stays R.id.camera_preview_layout at
      // the break, so viewfinder is never searched and the message names the preview layout.
      id = R.id.camera_preview_layout;
      FrameLayout cameraPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewLayout == null) {
        break missingId;
      }

      id = R.id.viewfinder;
      ViewfinderView viewfinder = ViewBindings.findChildViewById(rootView, id);
      if (viewfinder == null) {
        break missingId;
      }

      // Both children were found. The cast requires the layout root to be a FrameLayout.
      return new ZActivityCameraQrBinding((FrameLayout) rootView, cameraPreviewLayout, viewfinder);
    }
    // The resource name of the failed id goes into the message, so it shows which of the two views
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
