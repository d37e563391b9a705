/*
 * Binds the views of the z_activity_delete_cert_select_window layout to typed fields. inflate
 * builds the view tree from that layout and hands its root to bind. bind looks up the six required
 * child views and passes them to the private constructor. Callers keep the returned object and
 * read its public final fields or getRoot. A missing child, or a root that is not a LinearLayout,
 * makes bind throw instead of returning a partial binding.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class ZActivityDeleteCertSelectWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final Spinner selectMedia;

  @NonNull
  public final TextView topDescText;

  @NonNull
  public final ImageView topIconImage;

  @NonNull
  public final RelativeLayout topMainLayout;

  @NonNull
  public final TextView topSubjectText;

  /**
   * Private, so only bind creates instances, and it passes a non-null view for every field once
   * all lookups have succeeded.
   */
  private ZActivityDeleteCertSelectWindowBinding(@NonNull LinearLayout rootView,
      @NonNull ListView list, @NonNull Spinner selectMedia, @NonNull TextView topDescText,
      @NonNull ImageView topIconImage, @NonNull RelativeLayout topMainLayout,
      @NonNull TextView topSubjectText) {
    this.rootView = rootView;
    this.list = list;
    this.selectMedia = selectMedia;
    this.topDescText = topDescText;
    this.topIconImage = topIconImage;
    this.topMainLayout = topMainLayout;
    this.topSubjectText = topSubjectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZActivityDeleteCertSelectWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZActivityDeleteCertSelectWindowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching, so parent only supplies layout params here. The
    // addView below does the attaching, and with attachToParent true a null parent fails there.
    View root = inflater.inflate(R.layout.z_activity_delete_cert_select_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZActivityDeleteCertSelectWindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This id comes from the platform android.R namespace, not the app's R, so a missing list is
      // reported as android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.select_media;
      Spinner selectMedia = ViewBindings.findChildViewById(rootView, id);
      if (selectMedia == null) {
        break missingId;
      }

      id = R.id.top_desc_text;
      TextView topDescText = ViewBindings.findChildViewById(rootView, id);
      if (topDescText == null) {
        break missingId;
      }

      id = R.id.top_icon_image;
      ImageView topIconImage = ViewBindings.findChildViewById(rootView, id);
      if (topIconImage == null) {
        break missingId;
      }

      id = R.id.top_main_layout;
      RelativeLayout topMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (topMainLayout == null) {
        break missingId;
      }

      id = R.id.top_subject_text;
      TextView topSubjectText = ViewBindings.findChildViewById(rootView, id);
      if (topSubjectText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, which the
      // missing-id path below does not catch.
      return new ZActivityDeleteCertSelectWindowBinding((LinearLayout) rootView, list, selectMedia,
          topDescText, topIconImage, topMainLayout, topSubjectText);
    }
    // Reached only through a break, so id still holds the first id in lookup order that was not
    // found. For example, if top_icon_image is absent, the message ends with the app package
    // followed by :id/top_icon_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
