/*
 * Binds the views of the crypto_xecure_smart_session_detail layout to typed final fields: a
 * LinearLayout root holding two TextViews, a ListView and an XTopView. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up every required child and either returns a
 * binding with all fields set or throws, so callers never receive a binding with a null field.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;

public final class CryptoXecureSmartSessionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ListView list;

  @NonNull
  public final XTopView topView;

  @NonNull
  public final TextView xgateAddr;

  private CryptoXecureSmartSessionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView desc, @NonNull ListView list, @NonNull XTopView topView,
      @NonNull TextView xgateAddr) {
    this.rootView = rootView;
    this.desc = desc;
    this.list = list;
    this.topView = topView;
    this.xgateAddr = xgateAddr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CryptoXecureSmartSessionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CryptoXecureSmartSessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent but leaves attaching to the next step; attachToParent true needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.crypto_xecure_smart_session_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CryptoXecureSmartSessionDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so when a lookup returns null and breaks out of this
    // labelled block, id still holds the first missing view in this order, and later views are not
    // checked.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // This lookup uses the framework id android.R.id.list, not one from the app's R class; if
      // that view is absent the error reads "Missing required view with ID: android:id/list".
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.top_view;
      XTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.xgate_addr;
      TextView xgateAddr = ViewBindings.findChildViewById(rootView, id);
      if (xgateAddr == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a LinearLayout fails
      // here with ClassCastException instead of the missing-view error.
      return new CryptoXecureSmartSessionDetailBinding((LinearLayout) rootView, desc, list, topView,
          xgateAddr);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name so the message can say which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
