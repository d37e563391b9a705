/*
 * Inflates or binds the activity_notices_list layout and holds its LinearLayout root and a single
 * SListView found under the listView_notices id.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.dorrivik.xecurepass.project.util.SListView;

public final class ActivityNoticesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name drops the underscore of its listView_notices id; bind maps one to the other.
   */
  @NonNull
  public final SListView listViewNotices;

  private ActivityNoticesListBinding(@NonNull LinearLayout rootView,
      @NonNull SListView listViewNotices) {
    this.rootView = rootView;
    this.listViewNotices = listViewNotices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards only on request, so parent may be null
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_notices_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticesListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.listView_notices;
      // The generic lookup casts its result to SListView, so a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      SListView listViewNotices = ViewBindings.findChildViewById(rootView, R.id.listView_notices);
      if (listViewNotices == null) {
        break missingId;
      }

      return new ActivityNoticesListBinding((LinearLayout) rootView, listViewNotices);
    }
    // id still holds listView_notices here, since it is the only view looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
