/*
 * Binds the z_activity_direct_cs_main layout to a holder of 36 typed child views under a
 * LinearLayout root. Both inflate overloads end in bind, which finds each child by id in a fixed
 * order and only then calls the private constructor. A returned binding therefore always has every
 * field filled. The children are eight Button views, ten EditText inputs, one XKEditText input and
 * seventeen TextView labels, and the class holds nothing beyond these references. A layout that
 * lacks any of the ids makes bind throw, naming the first missing id.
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

public final class ZActivityDirectCsMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as the ViewBinding interface requires; it is the same
   * view object passed into bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Button fields below are public final references fixed at construction; to point them at
   * other views, a new binding must be created through bind or inflate.
   */
  @NonNull
  public final Button btnBlockDec;

  @NonNull
  public final Button btnBlockEnc;

  @NonNull
  public final Button btnCertChangePassword;

  @NonNull
  public final Button btnCertDelete;

  @NonNull
  public final Button btnExportMobile;

  @NonNull
  public final Button btnGenSubmit;

  @NonNull
  public final Button btnImportMobile;

  @NonNull
  public final Button btnSignData;

  /**
   * bind checks only that a view with each of these ids exists. It does not look at the content,
   * so these inputs hold whatever text the layout gives them when the binding is created.
   */
  @NonNull
  public final EditText edtBlockDecMsg;

  @NonNull
  public final EditText edtBlockEncPMsg;

  @NonNull
  public final EditText edtBlockEncQMsg;

  @NonNull
  public final EditText edtFullIdn;

  @NonNull
  public final EditText edtPlainMsg;

  @NonNull
  public final EditText edtPlainMsg02;

  @NonNull
  public final EditText edtSignedMsg;

  @NonNull
  public final EditText edtVerifierSign;

  @NonNull
  public final EditText edtVerifierVid;

  @NonNull
  public final EditText edtVidInfoMsg;

  /**
   * Kept separate from edtFullIdn; both are required, so the layout must contain two distinct
   * input views, edt_full_idn and edt_xk_full_idn.
   */
  @NonNull
  public final XKEditText edtXkFullIdn;

  /**
   * Seventeen TextView fields follow, from the block and verifier labels down to the three title
   * labels; like the rest, each is required and non-null.
   */
  @NonNull
  public final TextView txtLabelBlockDec;

  @NonNull
  public final TextView txtLabelBlockEncPMsg;

  @NonNull
  public final TextView txtLabelBlockEncQMsg;

  @NonNull
  public final TextView txtLabelCertCopy;

  @NonNull
  public final TextView txtLabelCertManager;

  @NonNull
  public final TextView txtLabelDecSubmit;

  @NonNull
  public final TextView txtLabelInputIdn;

  @NonNull
  public final TextView txtLabelPlainMsg01;

  @NonNull
  public final TextView txtLabelPlainMsg02;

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

  @NonNull
  public final TextView txtTitleLabel02;

  @NonNull
  public final TextView txtTitleLabel03;

  /**
   * Private, with one parameter per field in declaration order, so the only way to get an instance
   * is bind, which passes no null argument. Adding a view means adding it here, to the field list
   * and to bind, in step.
   */
  private ZActivityDirectCsMainBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBlockDec, @NonNull Button btnBlockEnc,
      @NonNull Button btnCertChangePassword, @NonNull Button btnCertDelete,
      @NonNull Button btnExportMobile, @NonNull Button btnGenSubmit,
      @NonNull Button btnImportMobile, @NonNull Button btnSignData,
      @NonNull EditText edtBlockDecMsg, @NonNull EditText edtBlockEncPMsg,
      @NonNull EditText edtBlockEncQMsg, @NonNull EditText edtFullIdn,
      @NonNull EditText edtPlainMsg, @NonNull EditText edtPlainMsg02,
      @NonNull EditText edtSignedMsg, @NonNull EditText edtVerifierSign,
      @NonNull EditText edtVerifierVid, @NonNull EditText edtVidInfoMsg,
      @NonNull XKEditText edtXkFullIdn, @NonNull TextView txtLabelBlockDec,
      @NonNull TextView txtLabelBlockEncPMsg, @NonNull TextView txtLabelBlockEncQMsg,
      @NonNull TextView txtLabelCertCopy, @NonNull TextView txtLabelCertManager,
      @NonNull TextView txtLabelDecSubmit, @NonNull TextView txtLabelInputIdn,
      @NonNull TextView txtLabelPlainMsg01, @NonNull TextView txtLabelPlainMsg02,
      @NonNull TextView txtLabelServerVerifier, @NonNull TextView txtLabelSignMsg01,
      @NonNull TextView txtLabelVerifierSign, @NonNull TextView txtLabelVerifierVid,
      @NonNull TextView txtLabelVidMsg01, @NonNull TextView txtTitleLabel01,
      @NonNull TextView txtTitleLabel02, @NonNull TextView txtTitleLabel03) {
    // The assignments carry no checks because bind has already rejected any missing view.
    this.rootView = rootView;
    this.btnBlockDec = btnBlockDec;
    this.btnBlockEnc = btnBlockEnc;
    this.btnCertChangePassword = btnCertChangePassword;
    this.btnCertDelete = btnCertDelete;
    this.btnExportMobile = btnExportMobile;
    this.btnGenSubmit = btnGenSubmit;
    this.btnImportMobile = btnImportMobile;
    this.btnSignData = btnSignData;
    this.edtBlockDecMsg = edtBlockDecMsg;
    this.edtBlockEncPMsg = edtBlockEncPMsg;
    this.edtBlockEncQMsg = edtBlockEncQMsg;
    this.edtFullIdn = edtFullIdn;
    this.edtPlainMsg = edtPlainMsg;
    this.edtPlainMsg02 = edtPlainMsg02;
    this.edtSignedMsg = edtSignedMsg;
    this.edtVerifierSign = edtVerifierSign;
    this.edtVerifierVid = edtVerifierVid;
    this.edtVidInfoMsg = edtVidInfoMsg;
    this.edtXkFullIdn = edtXkFullIdn;
    this.txtLabelBlockDec = txtLabelBlockDec;
    this.txtLabelBlockEncPMsg = txtLabelBlockEncPMsg;
    this.txtLabelBlockEncQMsg = txtLabelBlockEncQMsg;
    this.txtLabelCertCopy = txtLabelCertCopy;
    this.txtLabelCertManager = txtLabelCertManager;
    this.txtLabelDecSubmit = txtLabelDecSubmit;
    this.txtLabelInputIdn = txtLabelInputIdn;
    this.txtLabelPlainMsg01 = txtLabelPlainMsg01;
    this.txtLabelPlainMsg02 = txtLabelPlainMsg02;
    this.txtLabelServerVerifier = txtLabelServerVerifier;
    this.txtLabelSignMsg01 = txtLabelSignMsg01;
    this.txtLabelVerifierSign = txtLabelVerifierSign;
    this.txtLabelVerifierVid = txtLabelVerifierVid;
    this.txtLabelVidMsg01 = txtLabelVidMsg01;
    this.txtTitleLabel01 = txtTitleLabel01;
    this.txtTitleLabel02 = txtTitleLabel02;
    this.txtTitleLabel03 = txtTitleLabel03;
  }

  /**
   * Returns the view passed to bind, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes from the XML are not resolved
   * against any container.
   */
  @NonNull
  public static ZActivityDirectCsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZActivityDirectCsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards. A given parent still
    // lets the root's layout params be generated, and attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.z_activity_direct_cs_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Views inflated here and views inflated elsewhere go through the same bind path, so both get
    // the same checks.
    return bind(root);
  }

  @NonNull
  public static ZActivityDirectCsMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight past the constructor call to the
    // error path, with id still naming the view that was missing.
    missingId: {
      // Lookups run in the order of the constructor parameters, which is alphabetical by field
      // name. When several ids are missing, only the first in this order is reported.
      id = R.id.btn_block_dec;
      Button btnBlockDec = ViewBindings.findChildViewById(rootView, id);
      if (btnBlockDec == null) {
        break missingId;
      }

      id = R.id.btn_block_enc;
      Button btnBlockEnc = ViewBindings.findChildViewById(rootView, id);
      if (btnBlockEnc == null) {
        break missingId;
      }

      id = R.id.btn_cert_change_password;
      Button btnCertChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnCertChangePassword == null) {
        break missingId;
      }

      id = R.id.btn_cert_delete;
      Button btnCertDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnCertDelete == null) {
        break missingId;
      }

      id = R.id.btn_export_mobile;
      Button btnExportMobile = ViewBindings.findChildViewById(rootView, id);
      if (btnExportMobile == null) {
        break missingId;
      }

      // Resource ids are case-sensitive, and this one is btn_GenSubmit with capitals, so the
      // layout must spell it exactly for the lookup to succeed.
      id = R.id.btn_GenSubmit;
      Button btnGenSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnGenSubmit == null) {
        break missingId;
      }

      id = R.id.btn_import_mobile;
      Button btnImportMobile = ViewBindings.findChildViewById(rootView, id);
      if (btnImportMobile == null) {
        break missingId;
      }

      id = R.id.btn_sign_data;
      Button btnSignData = ViewBindings.findChildViewById(rootView, id);
      if (btnSignData == null) {
        break missingId;
      }

      id = R.id.edt_block_dec_msg;
      EditText edtBlockDecMsg = ViewBindings.findChildViewById(rootView, id);
      if (edtBlockDecMsg == null) {
        break missingId;
      }

      id = R.id.edt_block_enc_p_msg;
      EditText edtBlockEncPMsg = ViewBindings.findChildViewById(rootView, id);
      if (edtBlockEncPMsg == null) {
        break missingId;
      }

      id = R.id.edt_block_enc_q_msg;
      EditText edtBlockEncQMsg = ViewBindings.findChildViewById(rootView, id);
      if (edtBlockEncQMsg == null) {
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

      id = R.id.edt_plain_msg02;
      EditText edtPlainMsg02 = ViewBindings.findChildViewById(rootView, id);
      if (edtPlainMsg02 == null) {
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

      // This id mixes camel case with underscores, unlike most ids here, and must match the layout
      // exactly for the lookup to succeed.
      id = R.id.edt_vidInfo_msg;
      EditText edtVidInfoMsg = ViewBindings.findChildViewById(rootView, id);
      if (edtVidInfoMsg == null) {
        break missingId;
      }

      // The generic lookup returns the found view cast to XKEditText at this assignment. A plain
      // EditText with this id therefore throws ClassCastException here rather than breaking to the
      // missing-id path.
      id = R.id.edt_xk_full_idn;
      XKEditText edtXkFullIdn = ViewBindings.findChildViewById(rootView, id);
      if (edtXkFullIdn == null) {
        break missingId;
      }

      id = R.id.txt_label_block_dec;
      TextView txtLabelBlockDec = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelBlockDec == null) {
        break missingId;
      }

      id = R.id.txt_label_block_enc_p_msg;
      TextView txtLabelBlockEncPMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelBlockEncPMsg == null) {
        break missingId;
      }

      id = R.id.txt_label_block_enc_q_msg;
      TextView txtLabelBlockEncQMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelBlockEncQMsg == null) {
        break missingId;
      }

      id = R.id.txt_label_cert_copy;
      TextView txtLabelCertCopy = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelCertCopy == null) {
        break missingId;
      }

      id = R.id.txt_label_cert_manager;
      TextView txtLabelCertManager = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelCertManager == null) {
        break missingId;
      }

      id = R.id.txt_label_dec_submit;
      TextView txtLabelDecSubmit = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelDecSubmit == null) {
        break missingId;
      }

      id = R.id.txt_label_input_idn;
      TextView txtLabelInputIdn = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelInputIdn == null) {
        break missingId;
      }

      // This id and the next use mixed case as well. A lookup that misses one reports the exact
      // resource name, for example the app package followed by :id/txt_label_plainMsg01.
      id = R.id.txt_label_plainMsg01;
      TextView txtLabelPlainMsg01 = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelPlainMsg01 == null) {
        break missingId;
      }

      id = R.id.txt_label_plainMsg02;
      TextView txtLabelPlainMsg02 = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelPlainMsg02 == null) {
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

      // The three title labels are looked up last, so a layout missing both a title and a button
      // reports only the button.
      id = R.id.txt_Title_label01;
      TextView txtTitleLabel01 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleLabel01 == null) {
        break missingId;
      }

      id = R.id.txt_Title_label02;
      TextView txtTitleLabel02 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleLabel02 == null) {
        break missingId;
      }

      id = R.id.txt_Title_label03;
      TextView txtTitleLabel03 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleLabel03 == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout, a case the missing-id path does not cover.
      return new ZActivityDirectCsMainBinding((LinearLayout) rootView, btnBlockDec, btnBlockEnc,
          btnCertChangePassword, btnCertDelete, btnExportMobile, btnGenSubmit, btnImportMobile,
          btnSignData, edtBlockDecMsg, edtBlockEncPMsg, edtBlockEncQMsg, edtFullIdn, edtPlainMsg,
          edtPlainMsg02, edtSignedMsg, edtVerifierSign, edtVerifierVid, edtVidInfoMsg,
          edtXkFullIdn, txtLabelBlockDec, txtLabelBlockEncPMsg, txtLabelBlockEncQMsg,
          txtLabelCertCopy, txtLabelCertManager, txtLabelDecSubmit, txtLabelInputIdn,
          txtLabelPlainMsg01, txtLabelPlainMsg02, txtLabelServerVerifier, txtLabelSignMsg01,
          txtLabelVerifierSign, txtLabelVerifierVid, txtLabelVidMsg01, txtTitleLabel01,
          txtTitleLabel02, txtTitleLabel03);
    }
    // getResourceName turns the numeric id left by the break into package:type/entry form for the
    // message; it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals a required view that the layout did not provide; callers see it
    // from inflate as well, since both overloads end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
