/*
 * Binds one zix_result_row layout, whose root is a RelativeLayout rather than a LinearLayout,
 * holding three TextViews and an ImageView. inflate builds the row and passes it to bind. bind
 * finds appname, iconItem, productname and virusname in that order and wraps them with the root,
 * or throws a NullPointerException naming the first absent ID.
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

public final class ZixResultRowBinding implements ViewBinding {
  /**
   * getRoot returns this RelativeLayout. bind casts the root to it, so a layout with another root
   * class throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appname;

  @NonNull
  public final ImageView iconItem;

  @NonNull
  public final TextView productname;

  @NonNull
  public final TextView virusname;

  private ZixResultRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView appname,
      @NonNull ImageView iconItem, @NonNull TextView productname, @NonNull TextView virusname) {
    this.rootView = rootView;
    this.appname = appname;
    this.iconItem = iconItem;
    this.productname = productname;
    this.virusname = virusname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZixResultRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent with attachToParent false gives the root layout params from that parent
   * without adding it. Passing true adds it through addView.
   */
  @NonNull
  public static ZixResultRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zix_result_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZixResultRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each check breaks out on the first null, leaving id set to that ID for the message after
      // the block.
      id = R.id.appname;
      TextView appname = ViewBindings.findChildViewById(rootView, id);
      if (appname == null) {
        break missingId;
      }

      id = R.id.iconItem;
      ImageView iconItem = ViewBindings.findChildViewById(rootView, id);
      if (iconItem == null) {
        break missingId;
      }

      id = R.id.productname;
      TextView productname = ViewBindings.findChildViewById(rootView, id);
      if (productname == null) {
        break missingId;
      }

      id = R.id.virusname;
      TextView virusname = ViewBindings.findChildViewById(rootView, id);
      if (virusname == null) {
        break missingId;
      }

      return new ZixResultRowBinding((RelativeLayout) rootView, appname, iconItem, productname,
          virusname);
    }
    // id holds whichever of the four IDs failed, e.g. R.id.productname if appname and iconItem
    // were found but productname was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
