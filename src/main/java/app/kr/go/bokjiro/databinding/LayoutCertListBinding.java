/*
 * Binds layout_cert_list: a LinearLayout holding four required TextViews whose IDs all end in _0,
 * namely division, expiration date, issuer and user name. The class can wrap an already inflated
 * view through bind or inflate one itself. Either way, all four views are resolved once and stored
 * in final fields.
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

public final class LayoutCertListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView division0;

  @NonNull
  public final TextView expirationDate0;

  @NonNull
  public final TextView issuer0;

  @NonNull
  public final TextView userName0;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private LayoutCertListBinding(@NonNull LinearLayout rootView, @NonNull TextView division0,
      @NonNull TextView expirationDate0, @NonNull TextView issuer0, @NonNull TextView userName0) {
    this.rootView = rootView;
    this.division0 = division0;
    this.expirationDate0 = expirationDate0;
    this.issuer0 = issuer0;
    this.userName0 = userName0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCertListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCertListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters here. Adding to it happens on the
    // next line and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_cert_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCertListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: a null lookup breaks out to the throw below, and id at that point names the
    // failed view. For example, if division_0 and expiration_date_0 were found but issuer_0 was
    // not, id is R.id.issuer_0.
    missingId: {
      id = R.id.division_0;
      TextView division0 = ViewBindings.findChildViewById(rootView, id);
      if (division0 == null) {
        break missingId;
      }

      id = R.id.expiration_date_0;
      TextView expirationDate0 = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate0 == null) {
        break missingId;
      }

      id = R.id.issuer_0;
      TextView issuer0 = ViewBindings.findChildViewById(rootView, id);
      if (issuer0 == null) {
        break missingId;
      }

      id = R.id.user_name_0;
      TextView userName0 = ViewBindings.findChildViewById(rootView, id);
      if (userName0 == null) {
        break missingId;
      }

      // Requires the root element to be a LinearLayout, or the cast fails with ClassCastException.
      return new LayoutCertListBinding((LinearLayout) rootView, division0, expirationDate0, issuer0,
          userName0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
