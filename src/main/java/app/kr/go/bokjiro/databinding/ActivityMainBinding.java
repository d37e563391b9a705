/*
 * Inflates or binds the activity_main layout and exposes its LinearLayout root and two ListViews
 * as final fields. bind resolves both lists in order and throws, naming the first one it cannot
 * find, so a built instance never holds a null list.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listview1;

  @NonNull
  public final ListView listview2;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ListView listview1,
      @NonNull ListView listview2) {
    this.rootView = rootView;
    this.listview1 = listview1;
    this.listview2 = listview2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; attachToParent is honored by the
    // explicit addView instead.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.listview1;
      ListView listview1 = ViewBindings.findChildViewById(rootView, R.id.listview1);
      if (listview1 == null) {
        break missingId;
      }

      // Reached only when listview1 was found, so an error naming listview2 means listview1
      // exists.
      id = R.id.listview2;
      ListView listview2 = ViewBindings.findChildViewById(rootView, R.id.listview2);
      if (listview2 == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, listview1, listview2);
    }
    // On a miss, id holds whichever of the two ids failed, and the NullPointerException carries
    // its resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
