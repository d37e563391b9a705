/*
 * Binds the z_change_pw_select_window layout: a LinearLayout root with a list, a Spinner, and a
 * header made of a RelativeLayout, an icon, two texts and a button. inflate produces the tree and
 * passes its root to bind. bind resolves the seven children in field order and constructs the
 * instance only when all are present. The first absent ID stops the lookups and is reported
 * through a NullPointerException carrying its resource name.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ZChangePwSelectWindowBinding implements ViewBinding {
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
  public final Button topRightButton;

  @NonNull
  public final TextView topSubjectText;

  private ZChangePwSelectWindowBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull Spinner selectMedia, @NonNull TextView topDescText, @NonNull ImageView topIconImage,
      @NonNull RelativeLayout topMainLayout, @NonNull Button topRightButton,
      @NonNull TextView topSubjectText) {
    this.rootView = rootView;
    this.list = list;
    this.selectMedia = selectMedia;
    this.topDescText = topDescText;
    this.topIconImage = topIconImage;
    this.topMainLayout = topMainLayout;
    this.topRightButton = topRightButton;
    this.topSubjectText = topSubjectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZChangePwSelectWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZChangePwSelectWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root, so bind can cast it to LinearLayout.
    // Attaching is a separate addView that requires a non-null parent.
    View root = inflater.inflate(R.layout.z_change_pw_select_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZChangePwSelectWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Starts the lookups with the platform list ID. Reordering these blocks changes which ID is
      // reported for a layout missing several views.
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

      // The declared type RelativeLayout is enforced only by an unchecked cast at this assignment.
      // A different view class under this ID throws ClassCastException.
      id = R.id.top_main_layout;
      RelativeLayout topMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (topMainLayout == null) {
        break missingId;
      }

      id = R.id.top_right_button;
      Button topRightButton = ViewBindings.findChildViewById(rootView, id);
      if (topRightButton == null) {
        break missingId;
      }

      id = R.id.top_subject_text;
      TextView topSubjectText = ViewBindings.findChildViewById(rootView, id);
      if (topSubjectText == null) {
        break missingId;
      }

      return new ZChangePwSelectWindowBinding((LinearLayout) rootView, list, selectMedia,
          topDescText, topIconImage, topMainLayout, topRightButton, topSubjectText);
    }
    // getResourceName resolves platform IDs under the android package, e.g. android:id/list, and
    // app IDs under app.kr.go.bokjiro:id/.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
