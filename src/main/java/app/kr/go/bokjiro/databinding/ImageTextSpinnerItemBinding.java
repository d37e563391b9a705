/*
 * Binds the image view and text view of the image_text_spinner_item layout. inflate creates the
 * layout and calls bind. bind finds both children by id and returns an instance holding them and
 * the LinearLayout root, or throws naming the first id it cannot find.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class ImageTextSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mediaLocationItemImage;

  /**
   * ImageTextSpinnerDropdownItemBinding uses the same media_location_item ids. Here the text view
   * is typed only as TextView, so any TextView subclass, CheckedTextView included, satisfies the
   * lookup.
   */
  @NonNull
  public final TextView mediaLocationItemText;

  private ImageTextSpinnerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mediaLocationItemImage, @NonNull TextView mediaLocationItemText) {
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
  public static ImageTextSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the view passed to bind is the layout root rather than
    // parent.
    View root = inflater.inflate(R.layout.image_text_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextSpinnerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.media_location_item_image;
      ImageView mediaLocationItemImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaLocationItemImage == null) {
        break missingId;
      }

      id = R.id.media_location_item_text;
      TextView mediaLocationItemText = ViewBindings.findChildViewById(rootView, id);
      if (mediaLocationItemText == null) {
        break missingId;
      }

      return new ImageTextSpinnerItemBinding((LinearLayout) rootView, mediaLocationItemImage,
          mediaLocationItemText);
    }
    // Example: if the image view is missing, id is still R.id.media_location_item_image, and the
    // text view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
