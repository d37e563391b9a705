/*
 * Binds the z_import_cert_with_xcs_authcode layout: a LinearLayout root with three EditTexts, a
 * WebView and an XTopView. inflate builds the tree and forwards its root to bind. bind finds the
 * five children in declaration order and passes them to the private constructor. If any is
 * missing, the lookups stop and a NullPointerException names that view's resource ID.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;

public final class ZImportCertWithXcsAuthcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three EditTexts with IDs GetAuthenticationcode_Import1 to _Import3 are separate views, and
   * each must exist for bind to succeed.
   */
  @NonNull
  public final EditText GetAuthenticationcodeImport1;

  @NonNull
  public final EditText GetAuthenticationcodeImport2;

  @NonNull
  public final EditText GetAuthenticationcodeImport3;

  @NonNull
  public final WebView ImportCertificateWebView;

  @NonNull
  public final XTopView topView;

  /**
   * Private: only bind creates instances, after every argument has passed its null check.
   */
  private ZImportCertWithXcsAuthcodeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText GetAuthenticationcodeImport1,
      @NonNull EditText GetAuthenticationcodeImport2,
      @NonNull EditText GetAuthenticationcodeImport3,
      @NonNull WebView ImportCertificateWebView, @NonNull XTopView topView) {
    this.rootView = rootView;
    this.GetAuthenticationcodeImport1 = GetAuthenticationcodeImport1;
    this.GetAuthenticationcodeImport2 = GetAuthenticationcodeImport2;
    this.GetAuthenticationcodeImport3 = GetAuthenticationcodeImport3;
    this.ImportCertificateWebView = ImportCertificateWebView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZImportCertWithXcsAuthcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZImportCertWithXcsAuthcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false as attachToRoot still lets a non-null parent supply layout params, while
    // keeping the return value the layout root for bind.
    View root = inflater.inflate(R.layout.z_import_cert_with_xcs_authcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZImportCertWithXcsAuthcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for reporting: when several IDs are absent, the first one here wins.
      id = R.id.GetAuthenticationcode_Import1;
      EditText GetAuthenticationcodeImport1 = ViewBindings.findChildViewById(rootView, id);
      if (GetAuthenticationcodeImport1 == null) {
        break missingId;
      }

      id = R.id.GetAuthenticationcode_Import2;
      EditText GetAuthenticationcodeImport2 = ViewBindings.findChildViewById(rootView, id);
      if (GetAuthenticationcodeImport2 == null) {
        break missingId;
      }

      id = R.id.GetAuthenticationcode_Import3;
      EditText GetAuthenticationcodeImport3 = ViewBindings.findChildViewById(rootView, id);
      if (GetAuthenticationcodeImport3 == null) {
        break missingId;
      }

      id = R.id.ImportCertificate_WebView;
      WebView ImportCertificateWebView = ViewBindings.findChildViewById(rootView, id);
      if (ImportCertificateWebView == null) {
        break missingId;
      }

      id = R.id.top_view;
      // If the layout puts a class other than XTopView, or a subclass, under top_view, the
      // unchecked generic cast fails here with ClassCastException.
      XTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      return new ZImportCertWithXcsAuthcodeBinding((LinearLayout) rootView,
          GetAuthenticationcodeImport1, GetAuthenticationcodeImport2,
          GetAuthenticationcodeImport3, ImportCertificateWebView, topView);
    }
    // The name is resolved from the root's Resources, so the message shows the package, type and
    // entry of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
