/*
 * Binds the views of the z_activity_native_main_2 layout to typed final fields, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind resolves each required child by ID in a fixed order and passes them all to the
 * private constructor. The object holds only references into that one view tree and keeps no other
 * state. bind fails at once with an exception naming the first absent ID.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecurekeypad.XKEditText;

public final class ZActivityNativeMain2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the root to LinearLayout, so a
   * layout with another root class throws ClassCastException once all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGenSubmit;

  @NonNull
  public final Button btnSignData;

  @NonNull
  public final EditText edtFullIdn;

  @NonNull
  public final EditText edtPlainMsg;

  @NonNull
  public final EditText edtSignedMsg;

  @NonNull
  public final EditText edtVerifierSign;

  @NonNull
  public final EditText edtVerifierVid;

  @NonNull
  public final EditText edtVidInfoMsg;

  /**
   * Typed to XKEditText. bind assigns the found view through an unchecked generic cast, so the
   * layout must declare that class, or a subclass, under edt_xk_full_idn.
   */
  @NonNull
  public final XKEditText edtXkFullIdn;

  @NonNull
  public final TextView txtLabelInputIdn;

  @NonNull
  public final TextView txtLabelPlainMsg01;

  @NonNull
  public final TextView txtLabelServerVerifier;

  @NonNull
  public final TextView txtLabelSignMsg01;

  @NonNull
  public final TextView txtLabelVerifierSign;

  @NonNull
  public final TextView txtLabelVerifierVid;

  @NonNull
  public final TextView txtLabelVidMsg01;

  @NonNull
  public final TextView txtTitleLabel01;

  /**
   * Not a child lookup: bind sets this to the same object as rootView, so it and getRoot() refer
   * to one LinearLayout.
   */
  @NonNull
  public final LinearLayout xkKeypadRootLayout;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ZActivityNativeMain2Binding(@NonNull LinearLayout rootView, @NonNull Button btnGenSubmit,
      @NonNull Button btnSignData, @NonNull EditText edtFullIdn, @NonNull EditText edtPlainMsg,
      @NonNull EditText edtSignedMsg, @NonNull EditText edtVerifierSign,
      @NonNull EditText edtVerifierVid, @NonNull EditText edtVidInfoMsg,
      @NonNull XKEditText edtXkFullIdn, @NonNull TextView txtLabelInputIdn,
      @NonNull TextView txtLabelPlainMsg01, @NonNull TextView txtLabelServerVerifier,
      @NonNull TextView txtLabelSignMsg01, @NonNull TextView txtLabelVerifierSign,
      @NonNull TextView txtLabelVerifierVid, @NonNull TextView txtLabelVidMsg01,
      @NonNull TextView txtTitleLabel01, @NonNull LinearLayout xkKeypadRootLayout) {
    this.rootView = rootView;
    this.btnGenSubmit = btnGenSubmit;
    this.btnSignData = btnSignData;
    this.edtFullIdn = edtFullIdn;
    this.edtPlainMsg = edtPlainMsg;
    this.edtSignedMsg = edtSignedMsg;
    this.edtVerifierSign = edtVerifierSign;
    this.edtVerifierVid = edtVerifierVid;
    this.edtVidInfoMsg = edtVidInfoMsg;
    this.edtXkFullIdn = edtXkFullIdn;
    this.txtLabelInputIdn = txtLabelInputIdn;
    this.txtLabelPlainMsg01 = txtLabelPlainMsg01;
    this.txtLabelServerVerifier = txtLabelServerVerifier;
    this.txtLabelSignMsg01 = txtLabelSignMsg01;
    this.txtLabelVerifierSign = txtLabelVerifierSign;
    this.txtLabelVerifierVid = txtLabelVerifierVid;
    this.txtLabelVidMsg01 = txtLabelVidMsg01;
    this.txtTitleLabel01 = txtTitleLabel01;
    this.xkKeypadRootLayout = xkKeypadRootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. Suits callers
   * that place the root themselves.
   */
  @NonNull
  public static ZActivityNativeMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZActivityNativeMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. A non-null parent still supplies layout params,
    // the addView below does the attaching, and bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.z_activity_native_main_2, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZActivityNativeMain2Binding bind(@NonNull View rootView) {
    // Holds the ID being looked up. When a lookup fails, the break leaves it at that missing ID
    // for the error message after the block.
    int id;
    // Labeled block: any null lookup breaks out past the return, so the code after the block runs
    // only on failure.
    missingId: {
      // Lookups run in field order. If several views are missing, only the first one, starting
      // with btn_GenSubmit, is reported.
      id = R.id.btn_GenSubmit;
      Button btnGenSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnGenSubmit == null) {
        break missingId;
      }

      id = R.id.btn_sign_data;
      Button btnSignData = ViewBindings.findChildViewById(rootView, id);
      if (btnSignData == null) {
        break missingId;
      }

      id = R.id.edt_full_idn;
      EditText edtFullIdn = ViewBindings.findChildViewById(rootView, id);
      if (edtFullIdn == null) {
        break missingId;
      }

      id = R.id.edt_plain_msg;
      EditText edtPlainMsg = ViewBindings.findChildViewById(rootView, id);
      if (edtPlainMsg == null) {
        break missingId;
      }

      id = R.id.edt_signed_msg;
      EditText edtSignedMsg = ViewBindings.findChildViewById(rootView, id);
      if (edtSignedMsg == null) {
        break missingId;
      }

      id = R.id.edt_verifier_sign;
      EditText edtVerifierSign = ViewBindings.findChildViewById(rootView, id);
      if (edtVerifierSign == null) {
        break missingId;
      }

      id = R.id.edt_verifier_vid;
      EditText edtVerifierVid = ViewBindings.findChildViewById(rootView, id);
      if (edtVerifierVid == null) {
        break missingId;
      }

      id = R.id.edt_vidInfo_msg;
      EditText edtVidInfoMsg = ViewBindings.findChildViewById(rootView, id);
      if (edtVidInfoMsg == null) {
        break missingId;
      }

      id = R.id.edt_xk_full_idn;
      // findChildViewById returns an unchecked generic type. If the view with this ID is a plain
      // EditText rather than XKEditText, this assignment throws ClassCastException instead of the
      // missing-view error.
      XKEditText edtXkFullIdn = ViewBindings.findChildViewById(rootView, id);
      if (edtXkFullIdn == null) {
        break missingId;
      }

      id = R.id.txt_label_input_idn;
      TextView txtLabelInputIdn = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelInputIdn == null) {
        break missingId;
      }

      id = R.id.txt_label_plainMsg01;
      TextView txtLabelPlainMsg01 = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelPlainMsg01 == null) {
        break missingId;
      }

      id = R.id.txt_label_server_verifier;
      TextView txtLabelServerVerifier = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelServerVerifier == null) {
        break missingId;
      }

      id = R.id.txt_label_signMsg01;
      TextView txtLabelSignMsg01 = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelSignMsg01 == null) {
        break missingId;
      }

      id = R.id.txt_label_verifier_sign;
      TextView txtLabelVerifierSign = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelVerifierSign == null) {
        break missingId;
      }

      id = R.id.txt_label_verifier_vid;
      TextView txtLabelVerifierVid = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelVerifierVid == null) {
        break missingId;
      }

      id = R.id.txt_label_vidMsg01;
      TextView txtLabelVidMsg01 = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelVidMsg01 == null) {
        break missingId;
      }

      id = R.id.txt_Title_label01;
      TextView txtTitleLabel01 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleLabel01 == null) {
        break missingId;
      }

      // No lookup here: the keypad root is the layout's root itself, cast the same way as the
      // constructor's first argument.
      LinearLayout xkKeypadRootLayout = (LinearLayout) rootView;

      return new ZActivityNativeMain2Binding((LinearLayout) rootView, btnGenSubmit, btnSignData,
          edtFullIdn, edtPlainMsg, edtSignedMsg, edtVerifierSign, edtVerifierVid, edtVidInfoMsg,
          edtXkFullIdn, txtLabelInputIdn, txtLabelPlainMsg01, txtLabelServerVerifier,
          txtLabelSignMsg01, txtLabelVerifierSign, txtLabelVerifierVid, txtLabelVidMsg01,
          txtTitleLabel01, xkKeypadRootLayout);
    }
    // getResourceName gives the full package:type/entry form, e.g.
    // app.kr.go.bokjiro:id/edt_plain_msg, so the message names the exact layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind and inflate need no try/catch. A
    // layout lacking any of these IDs fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
