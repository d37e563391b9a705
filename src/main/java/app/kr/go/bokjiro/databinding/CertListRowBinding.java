/*
 * Binds the cert_list_row layout: a LinearLayout root with four text views, for division,
 * expiration date, issuer and user name. inflate builds the row and hands its root to bind. bind
 * locates each text view by id and stores all four, or throws naming the first id it cannot find.
 * Snake_case ids map to camelCase fields, for instance expiration_date to expirationDate.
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

public final class CertListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView division;

  @NonNull
  public final TextView expirationDate;

  @NonNull
  public final TextView issuer;

  @NonNull
  public final TextView userName;

  /**
   * Private; bind is the only way to obtain an instance, and it passes only views it has found.
   */
  private CertListRowBinding(@NonNull LinearLayout rootView, @NonNull TextView division,
      @NonNull TextView expirationDate, @NonNull TextView issuer, @NonNull TextView userName) {
    this.rootView = rootView;
    this.division = division;
    this.expirationDate = expirationDate;
    this.issuer = issuer;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is returned detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row root; a true attachToParent with a
    // null parent throws at addView below.
    View root = inflater.inflate(R.layout.cert_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertListRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run division, expiration_date, issuer, user_name. Because id is set before each
    // search, a break reports the first absent view in that order.
    missingId: {
      id = R.id.division;
      TextView division = ViewBindings.findChildViewById(rootView, id);
      if (division == null) {
        break missingId;
      }

      id = R.id.expiration_date;
      TextView expirationDate = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate == null) {
        break missingId;
      }

      id = R.id.issuer;
      TextView issuer = ViewBindings.findChildViewById(rootView, id);
      if (issuer == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Requires the row root to be a LinearLayout, or the cast throws.
      return new CertListRowBinding((LinearLayout) rootView, division, expirationDate, issuer,
          userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
