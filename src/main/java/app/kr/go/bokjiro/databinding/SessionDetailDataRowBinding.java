/*
 * Binds the session_detail_data_row layout to its root LinearLayout and two TextViews, mainMsg and
 * subMsg. Both inflate overloads end in bind. bind finds the two views by id and builds the
 * binding, or throws a NullPointerException naming the first id not found.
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

public final class SessionDetailDataRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mainMsg;

  @NonNull
  public final TextView subMsg;

  private SessionDetailDataRowBinding(@NonNull LinearLayout rootView, @NonNull TextView mainMsg,
      @NonNull TextView subMsg) {
    this.rootView = rootView;
    this.mainMsg = mainMsg;
    this.subMsg = subMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionDetailDataRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes are not applied and the row is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionDetailDataRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.session_detail_data_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionDetailDataRowBinding bind(@NonNull View rootView) {
    int id;
    // main_msg is tried first, so if both views are missing the exception names main_msg.
    missingId: {
      id = R.id.main_msg;
      TextView mainMsg = ViewBindings.findChildViewById(rootView, id);
      if (mainMsg == null) {
        break missingId;
      }

      id = R.id.sub_msg;
      TextView subMsg = ViewBindings.findChildViewById(rootView, id);
      if (subMsg == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new SessionDetailDataRowBinding((LinearLayout) rootView, mainMsg, subMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
