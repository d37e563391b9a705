/*
 * Binds the cmp_progress_dialog layout: a LinearLayout root with one TextView, cmp_msg. Only
 * cmp_msg is searched for. The cmpProgressDialogLayout field is filled from the root itself, so it
 * and getRoot refer to the same object. inflate builds the tree and delegates to bind as in the
 * other bindings.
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

public final class CmpProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cmpMsg;

  /**
   * Holds the same view as rootView; it exists because the layout gives its root element an id.
   */
  @NonNull
  public final LinearLayout cmpProgressDialogLayout;

  private CmpProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cmpMsg,
      @NonNull LinearLayout cmpProgressDialogLayout) {
    this.rootView = rootView;
    this.cmpMsg = cmpMsg;
    this.cmpProgressDialogLayout = cmpProgressDialogLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmpProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmpProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false ensures bind gets the dialog's root; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.cmp_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmpProgressDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // cmp_msg is the only lookup, so it is the only id that can reach the error path.
    missingId: {
      id = R.id.cmp_msg;
      TextView cmpMsg = ViewBindings.findChildViewById(rootView, id);
      if (cmpMsg == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for by id. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout cmpProgressDialogLayout = (LinearLayout) rootView;

      return new CmpProgressDialogBinding((LinearLayout) rootView, cmpMsg, cmpProgressDialogLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
