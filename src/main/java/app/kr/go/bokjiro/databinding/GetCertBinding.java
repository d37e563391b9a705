/*
 * Binds the button, the image view and the five text views of the get_cert layout to public
 * fields. inflate builds the view tree and delegates to bind. bind resolves the seven children by
 * id in the order the fields are declared. It returns an instance holding them and the
 * LinearLayout root, or throws naming the first id it cannot resolve.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class GetCertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field and id share the capitalised name Start, so the lookup uses R.id.Start rather than a
   * snake_case id.
   */
  @NonNull
  public final Button Start;

  @NonNull
  public final ImageView btnTop;

  @NonNull
  public final TextView code1;

  @NonNull
  public final TextView code2;

  @NonNull
  public final TextView code3;

  @NonNull
  public final TextView div1;

  @NonNull
  public final TextView div2;

  private GetCertBinding(@NonNull LinearLayout rootView, @NonNull Button Start,
      @NonNull ImageView btnTop, @NonNull TextView code1, @NonNull TextView code2,
      @NonNull TextView code3, @NonNull TextView div1, @NonNull TextView div2) {
    this.rootView = rootView;
    this.Start = Start;
    this.btnTop = btnTop;
    this.code1 = code1;
    this.code2 = code2;
    this.code3 = code3;
    this.div1 = div1;
    this.div2 = div2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetCertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetCertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent is still passed here so the root's layout params are generated for it,
    // even though the inflater does not attach.
    View root = inflater.inflate(R.layout.get_cert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetCertBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.Start;
      Button Start = ViewBindings.findChildViewById(rootView, id);
      if (Start == null) {
        break missingId;
      }

      id = R.id.btn_top;
      ImageView btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.code1;
      TextView code1 = ViewBindings.findChildViewById(rootView, id);
      if (code1 == null) {
        break missingId;
      }

      id = R.id.code2;
      TextView code2 = ViewBindings.findChildViewById(rootView, id);
      if (code2 == null) {
        break missingId;
      }

      id = R.id.code3;
      TextView code3 = ViewBindings.findChildViewById(rootView, id);
      if (code3 == null) {
        break missingId;
      }

      id = R.id.div1;
      TextView div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      TextView div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      // The seven views are passed in field order; swapping two of the same TextView type would
      // still compile but bind the wrong views.
      return new GetCertBinding((LinearLayout) rootView, Start, btnTop, code1, code2, code3, div1,
          div2);
    }
    // Example: if Start, btnTop, code1 and code2 are found but code3 is missing, the break leaves
    // id at R.id.code3, and the message ends with id/code3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
