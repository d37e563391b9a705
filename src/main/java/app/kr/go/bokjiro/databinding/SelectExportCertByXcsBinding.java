/*
 * Binds the select_export_cert_by_xcs layout to its root LinearLayout, a ListView, a Spinner and
 * an XTopView. The inflate overloads inflate the layout and pass its root to bind. bind resolves
 * each child by id and either builds the binding or throws a NullPointerException naming the first
 * id it could not find.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;

public final class SelectExportCertByXcsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final Spinner selectMedia;

  @NonNull
  public final XTopView topView;

  private SelectExportCertByXcsBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull Spinner selectMedia, @NonNull XTopView topView) {
    this.rootView = rootView;
    this.list = list;
    this.selectMedia = selectMedia;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectExportCertByXcsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectExportCertByXcsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.select_export_cert_by_xcs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectExportCertByXcsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list uses the platform id android.R.id.list, not an app id. The layout must therefore
      // declare it as @android:id/list, and a failure message gives that platform resource name.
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

      id = R.id.top_view;
      XTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new SelectExportCertByXcsBinding((LinearLayout) rootView, list, selectMedia, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
