/*
 * Binds the zix_activity_scanresult layout: a LinearLayout root holding three Buttons and a
 * ListView. inflate builds the tree and passes its root to bind. bind looks up all_delete_btn,
 * each_title, the platform list and tv_find_num in that order, and returns an instance only when
 * all four exist. The first missing one is reported by resource name in a NullPointerException.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class ZixActivityScanresultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button allDeleteBtn;

  @NonNull
  public final Button eachTitle;

  @NonNull
  public final ListView list;

  /**
   * bind assigns the view with ID tv_find_num through an unchecked cast, so it must be a Button or
   * a subclass.
   */
  @NonNull
  public final Button tvFindNum;

  private ZixActivityScanresultBinding(@NonNull LinearLayout rootView, @NonNull Button allDeleteBtn,
      @NonNull Button eachTitle, @NonNull ListView list, @NonNull Button tvFindNum) {
    this.rootView = rootView;
    this.allDeleteBtn = allDeleteBtn;
    this.eachTitle = eachTitle;
    this.list = list;
    this.tvFindNum = tvFindNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZixActivityScanresultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZixActivityScanresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. addView then attaches it when requested,
    // requiring a non-null parent.
    View root = inflater.inflate(R.layout.zix_activity_scanresult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZixActivityScanresultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.all_delete_btn;
      Button allDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (allDeleteBtn == null) {
        break missingId;
      }

      id = R.id.each_title;
      Button eachTitle = ViewBindings.findChildViewById(rootView, id);
      if (eachTitle == null) {
        break missingId;
      }

      // Platform ID android.R.id.list, so the layout declares it as @android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_find_num;
      Button tvFindNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFindNum == null) {
        break missingId;
      }

      return new ZixActivityScanresultBinding((LinearLayout) rootView, allDeleteBtn, eachTitle,
          list, tvFindNum);
    }
    // For the platform list ID, the name resolves under the android package, e.g. android:id/list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
