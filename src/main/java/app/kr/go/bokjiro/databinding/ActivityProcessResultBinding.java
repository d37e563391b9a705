/*
 * Inflates or binds the activity_process_result layout and holds its LinearLayout root and the
 * TextView found under txt_process_result.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class ActivityProcessResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Camel-case form of the txt_process_result id; bind connects the two.
   */
  @NonNull
  public final TextView txtProcessResult;

  private ActivityProcessResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtProcessResult) {
    this.rootView = rootView;
    this.txtProcessResult = txtProcessResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProcessResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params; use the three-argument form to
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProcessResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout params here; attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_process_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProcessResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.txt_process_result;
      // The generic lookup casts to TextView, so a view of an unrelated class under this id throws
      // ClassCastException rather than reaching the null check.
      TextView txtProcessResult = ViewBindings.findChildViewById(rootView, R.id.txt_process_result);
      if (txtProcessResult == null) {
        break missingId;
      }

      return new ActivityProcessResultBinding((LinearLayout) rootView, txtProcessResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises a NullPointerException whose message ends with the resource name of
    // txt_process_result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
