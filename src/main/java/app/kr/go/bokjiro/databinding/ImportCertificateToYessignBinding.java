/*
 * Inflates or wraps the import_certificate_to_yessign layout and exposes its LinearLayout root
 * plus four required child views, including an XTopView. Both inflate overloads funnel into bind.
 * bind resolves each view once and either returns a fully populated holder or throws.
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

public final class ImportCertificateToYessignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout restTimeLayout;

  @NonNull
  public final ProgressBar restTimeProgressbar;

  @NonNull
  public final TextView restTimeText;

  @NonNull
  public final XTopView topView;

  private ImportCertificateToYessignBinding(@NonNull LinearLayout rootView,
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
  public static ImportCertificateToYessignBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that neither supplies a parent nor attaches the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportCertificateToYessignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the returned view the layout root rather than parent. Attaching happens
    // separately on the next line and requires a non-null parent.
    View root = inflater.inflate(R.layout.import_certificate_to_yessign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportCertificateToYessignBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and each sets id first. A failure at, say, top_view leaves id
    // equal to R.id.top_view for the exception below.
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

      // rootView must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new ImportCertificateToYessignBinding((LinearLayout) rootView, restTimeLayout,
          restTimeProgressbar, restTimeText, topView);
    }
    // Converts the failing ID to its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
