/*
 * Binds the image view and checked text view of the image_text_spinner_dropdown_item layout.
 * inflate creates the layout and passes its root to bind. bind finds both children by id and
 * returns an instance only if both exist; otherwise it throws with the missing id's resource name.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class ImageTextSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mediaLocationItemImage;

  /**
   * Typed as CheckedTextView, and the generic lookup casts on assignment, so this layout's
   * media_location_item_text must be a CheckedTextView or bind throws ClassCastException.
   */
  @NonNull
  public final CheckedTextView mediaLocationItemText;

  private ImageTextSpinnerDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mediaLocationItemImage,
      @NonNull CheckedTextView mediaLocationItemText) {
    this.rootView = rootView;
    this.mediaLocationItemImage = mediaLocationItemImage;
    this.mediaLocationItemText = mediaLocationItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand only when requested, so bind always receives this
    // layout's root.
    View root = inflater.inflate(R.layout.image_text_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.media_location_item_image;
      ImageView mediaLocationItemImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaLocationItemImage == null) {
        break missingId;
      }

      id = R.id.media_location_item_text;
      CheckedTextView mediaLocationItemText = ViewBindings.findChildViewById(rootView, id);
      if (mediaLocationItemText == null) {
        break missingId;
      }

      return new ImageTextSpinnerDropdownItemBinding((LinearLayout) rootView,
          mediaLocationItemImage, mediaLocationItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
