/*
 * Binds the session_data_row layout, giving typed access to its root LinearLayout and the three
 * TextViews devider, dnValue and userValue. Each inflate overload passes the freshly inflated root
 * to bind. bind is the only caller of the private constructor; it finds each TextView by id and
 * throws naming the first absent id, so a returned row never has a null field.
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

public final class SessionDataRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView devider;

  @NonNull
  public final TextView dnValue;

  @NonNull
  public final TextView userValue;

  private SessionDataRowBinding(@NonNull LinearLayout rootView, @NonNull TextView devider,
      @NonNull TextView dnValue, @NonNull TextView userValue) {
    this.rootView = rootView;
    this.devider = devider;
    this.dnValue = dnValue;
    this.userValue = userValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionDataRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionDataRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, as in the one-argument overload, the row comes back unattached
    // for the caller to add. When it is true, parent must not be null.
    View root = inflater.inflate(R.layout.session_data_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionDataRowBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order devider, dn_value, user_value decides which id the exception reports when
    // several are missing.
    missingId: {
      id = R.id.devider;
      TextView devider = ViewBindings.findChildViewById(rootView, id);
      if (devider == null) {
        break missingId;
      }

      id = R.id.dn_value;
      TextView dnValue = ViewBindings.findChildViewById(rootView, id);
      if (dnValue == null) {
        break missingId;
      }

      id = R.id.user_value;
      TextView userValue = ViewBindings.findChildViewById(rootView, id);
      if (userValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new SessionDataRowBinding((LinearLayout) rootView, devider, dnValue, userValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
