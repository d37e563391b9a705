/*
 * Inflates or wraps the import_cert_with_certshare layout and hands out typed references to its
 * LinearLayout root and eleven of its views. Callers start from one of the two inflate methods or
 * call bind on a view they already have. Both inflate paths end in bind, which looks up every view
 * once and builds the holder. Every referenced view is required: if any lookup comes back empty,
 * bind throws rather than returning a partly filled object. The fields are final, so a holder
 * stays tied to the one view tree it was bound to.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class ImportCertWithCertshareBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView GetAuthenticationcodeImport1;

  @NonNull
  public final TextView GetAuthenticationcodeImport2;

  @NonNull
  public final TextView GetAuthenticationcodeImport3;

  @NonNull
  public final ImageView btnTop;

  @NonNull
  public final Button centerButton;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final RelativeLayout topMainLayout;

  @NonNull
  public final TextView topSubjectText;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ImportCertWithCertshareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView GetAuthenticationcodeImport1, @NonNull TextView GetAuthenticationcodeImport2,
      @NonNull TextView GetAuthenticationcodeImport3, @NonNull ImageView btnTop,
      @NonNull Button centerButton, @NonNull Button exitButton, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull FrameLayout topContainer,
      @NonNull RelativeLayout topMainLayout, @NonNull TextView topSubjectText) {
    this.rootView = rootView;
    this.GetAuthenticationcodeImport1 = GetAuthenticationcodeImport1;
    this.GetAuthenticationcodeImport2 = GetAuthenticationcodeImport2;
    this.GetAuthenticationcodeImport3 = GetAuthenticationcodeImport3;
    this.btnTop = btnTop;
    this.centerButton = centerButton;
    this.exitButton = exitButton;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.topContainer = topContainer;
    this.topMainLayout = topMainLayout;
    this.topSubjectText = topSubjectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportCertWithCertshareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportCertWithCertshareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true inflate would return parent instead of
    // the new root, and bind needs the layout's own root. The parent is still used to build layout
    // parameters.
    View root = inflater.inflate(R.layout.import_cert_with_certshare, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportCertWithCertshareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. When a lookup fails and control breaks out
    // of this block, id therefore still names the missing view. For example, if btn_top is absent,
    // the first three lookups succeed, id holds R.id.btn_top, and the exception reports that name.
    missingId: {
      id = R.id.GetAuthenticationcode_Import1;
      TextView GetAuthenticationcodeImport1 = ViewBindings.findChildViewById(rootView, id);
      if (GetAuthenticationcodeImport1 == null) {
        break missingId;
      }

      id = R.id.GetAuthenticationcode_Import2;
      TextView GetAuthenticationcodeImport2 = ViewBindings.findChildViewById(rootView, id);
      if (GetAuthenticationcodeImport2 == null) {
        break missingId;
      }

      id = R.id.GetAuthenticationcode_Import3;
      TextView GetAuthenticationcodeImport3 = ViewBindings.findChildViewById(rootView, id);
      if (GetAuthenticationcodeImport3 == null) {
        break missingId;
      }

      id = R.id.btn_top;
      ImageView btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.center_button;
      Button centerButton = ViewBindings.findChildViewById(rootView, id);
      if (centerButton == null) {
        break missingId;
      }

      id = R.id.exit_button;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_main_layout;
      RelativeLayout topMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (topMainLayout == null) {
        break missingId;
      }

      id = R.id.top_subject_text;
      TextView topSubjectText = ViewBindings.findChildViewById(rootView, id);
      if (topSubjectText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. A different root type fails
      // here with ClassCastException, not with the missing-view message.
      return new ImportCertWithCertshareBinding((LinearLayout) rootView, GetAuthenticationcodeImport1,
          GetAuthenticationcodeImport2, GetAuthenticationcodeImport3, btnTop, centerButton,
          exitButton, textView2, textView3, topContainer, topMainLayout, topSubjectText);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
