/*
 * Binds one row of an operation menu, made of an icon and a text, under a LinearLayout root.
 * inflate inflates the row layout and passes the root to bind, and bind may also be given a root
 * inflated elsewhere. bind makes two lookups, icon then text, and throws a NullPointerException
 * naming the first one missing.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class CryptoXecureCertMgrOperationMenuRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private CryptoXecureCertMgrOperationMenuRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CryptoXecureCertMgrOperationMenuRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the row root gets no layout params from its XML until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoXecureCertMgrOperationMenuRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the row itself. A true attachToParent needs a
    // non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.crypto_xecure_cert_mgr_operation_menu_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoXecureCertMgrOperationMenuRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // A break from this block leaves id at the failing lookup's value. For example, a missing text
    // view gives R.id.text.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the row's root is not a LinearLayout.
      return new CryptoXecureCertMgrOperationMenuRowBinding((LinearLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
