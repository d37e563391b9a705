/*
 * Holds typed references to the root LinearLayout of the push layout, its two ImageButtons and its
 * two TextViews, so callers need no repeated lookups. Both inflate overloads inflate the layout
 * and hand the resulting view to bind. bind can also be called on a view inflated elsewhere.
 * Because the private constructor is reached only from bind, which throws on any missing child,
 * every public field of a returned binding is non-null.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class PushBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnRun;

  @NonNull
  public final TextView tvDatail;

  @NonNull
  public final TextView tvTitle;

  private PushBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
      @NonNull ImageButton btnRun, @NonNull TextView tvDatail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRun = btnRun;
    this.tvDatail = tvDatail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Declared as LinearLayout rather than View, so callers get the root without a cast.
    return rootView;
  }

  @NonNull
  public static PushBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the layout root's layout_ attributes
    // against, so those attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens by hand below. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so breaking out reports the first missing
    // view in lookup order. If both btn_run and tv_title are absent, the message names btn_run.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_run;
      ImageButton btnRun = ViewBindings.findChildViewById(rootView, id);
      if (btnRun == null) {
        break missingId;
      }

      id = R.id.tv_datail;
      TextView tvDatail = ViewBindings.findChildViewById(rootView, id);
      if (tvDatail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new PushBinding((LinearLayout) rootView, btnClose, btnRun, tvDatail, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
