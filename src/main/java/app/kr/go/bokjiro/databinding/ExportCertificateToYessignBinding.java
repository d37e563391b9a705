/*
 * Holds typed references to four child views of the export_certificate_to_yessign layout: a
 * LinearLayout, a ProgressBar, a TextView and an XTopView. inflate creates the layout and forwards
 * its root to bind. bind resolves the four children by id in a fixed order and builds the instance
 * only when all are present; otherwise it throws, naming the first absent id.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;

public final class ExportCertificateToYessignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * restTimeLayout is a separate LinearLayout found under the root by its own id; it is not the
   * root itself, which stays private behind getRoot.
   */
  @NonNull
  public final LinearLayout restTimeLayout;

  @NonNull
  public final ProgressBar restTimeProgressbar;

  @NonNull
  public final TextView restTimeText;

  @NonNull
  public final XTopView topView;

  private ExportCertificateToYessignBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout restTimeLayout, @NonNull ProgressBar restTimeProgressbar,
      @NonNull TextView restTimeText, @NonNull XTopView topView) {
    this.rootView = rootView;
    this.restTimeLayout = restTimeLayout;
    this.restTimeProgressbar = restTimeProgressbar;
    this.restTimeText = restTimeText;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportCertificateToYessignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportCertificateToYessignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding manually below keeps the view handed to bind the layout root,
    // even when a parent is given.
    View root = inflater.inflate(R.layout.export_certificate_to_yessign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportCertificateToYessignBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rest_time_layout;
      LinearLayout restTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (restTimeLayout == null) {
        break missingId;
      }

      id = R.id.rest_time_progressbar;
      ProgressBar restTimeProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (restTimeProgressbar == null) {
        break missingId;
      }

      id = R.id.rest_time_text;
      TextView restTimeText = ViewBindings.findChildViewById(rootView, id);
      if (restTimeText == null) {
        break missingId;
      }

      id = R.id.top_view;
      XTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // rootView is cast here, so bind works only on a view whose class is LinearLayout. A layout
      // with all four ids under another root type fails with ClassCastException.
      return new ExportCertificateToYessignBinding((LinearLayout) rootView, restTimeLayout,
          restTimeProgressbar, restTimeText, topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
