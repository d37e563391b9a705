/*
 * Binds the export_cert_with_certshare2 layout to typed final fields. The LinearLayout root holds
 * a WebView, three EditTexts, an icon, a main message, three sub-message TextViews and an
 * XTopView. inflate produces the tree and passes it to bind, which checks ten children in a fixed
 * order. bind returns a binding only if every child is found, and otherwise throws, naming the
 * first missing one.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;

public final class ExportCertWithCertshare2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names come from the resource ids with underscores removed and the next letter
   * capitalised, so R.id.ExportCertificate_WebView becomes ExportCertificateWebView and these
   * fields keep the capital first letter of their ids.
   */
  @NonNull
  public final WebView ExportCertificateWebView;

  @NonNull
  public final EditText GetAuthenticationcodeExport1;

  @NonNull
  public final EditText GetAuthenticationcodeExport2;

  @NonNull
  public final EditText GetAuthenticationcodeExport3;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mainMsg;

  @NonNull
  public final TextView subMsg1;

  @NonNull
  public final TextView subMsg2;

  @NonNull
  public final TextView subMsg3;

  @NonNull
  public final XTopView topView;

  private ExportCertWithCertshare2Binding(@NonNull LinearLayout rootView,
      @NonNull WebView ExportCertificateWebView,
      @NonNull EditText GetAuthenticationcodeExport1,
      @NonNull EditText GetAuthenticationcodeExport2,
      @NonNull EditText GetAuthenticationcodeExport3, @NonNull ImageView icon,
      @NonNull TextView mainMsg, @NonNull TextView subMsg1, @NonNull TextView subMsg2,
      @NonNull TextView subMsg3, @NonNull XTopView topView) {
    this.rootView = rootView;
    this.ExportCertificateWebView = ExportCertificateWebView;
    this.GetAuthenticationcodeExport1 = GetAuthenticationcodeExport1;
    this.GetAuthenticationcodeExport2 = GetAuthenticationcodeExport2;
    this.GetAuthenticationcodeExport3 = GetAuthenticationcodeExport3;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.subMsg1 = subMsg1;
    this.subMsg2 = subMsg2;
    this.subMsg3 = subMsg3;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportCertWithCertshare2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportCertWithCertshare2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout's own root; when attachToParent is
    // true, parent must be non-null because addView is called on it next.
    View root = inflater.inflate(R.layout.export_cert_with_certshare2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportCertWithCertshare2Binding bind(@NonNull View rootView) {
    int id;
    // Each step saves its id before the lookup, so a break out of this block carries the missing
    // view's id to the error. For example, if the WebView and the first two code fields exist but
    // GetAuthenticationcode_Export3 does not, the later seven lookups are skipped and the message
    // ends in id/GetAuthenticationcode_Export3.
    missingId: {
      id = R.id.ExportCertificate_WebView;
      WebView ExportCertificateWebView = ViewBindings.findChildViewById(rootView, id);
      if (ExportCertificateWebView == null) {
        break missingId;
      }

      // The three code fields are looked up one by one under separate ids; each must be present,
      // and a view under one of these ids that is not an EditText throws ClassCastException at its
      // assignment.
      id = R.id.GetAuthenticationcode_Export1;
      EditText GetAuthenticationcodeExport1 = ViewBindings.findChildViewById(rootView, id);
      if (GetAuthenticationcodeExport1 == null) {
        break missingId;
      }

      id = R.id.GetAuthenticationcode_Export2;
      EditText GetAuthenticationcodeExport2 = ViewBindings.findChildViewById(rootView, id);
      if (GetAuthenticationcodeExport2 == null) {
        break missingId;
      }

      id = R.id.GetAuthenticationcode_Export3;
      EditText GetAuthenticationcodeExport3 = ViewBindings.findChildViewById(rootView, id);
      if (GetAuthenticationcodeExport3 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.main_msg;
      TextView mainMsg = ViewBindings.findChildViewById(rootView, id);
      if (mainMsg == null) {
        break missingId;
      }

      id = R.id.sub_msg1;
      TextView subMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (subMsg1 == null) {
        break missingId;
      }

      id = R.id.sub_msg2;
      TextView subMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (subMsg2 == null) {
        break missingId;
      }

      id = R.id.sub_msg3;
      TextView subMsg3 = ViewBindings.findChildViewById(rootView, id);
      if (subMsg3 == null) {
        break missingId;
      }

      id = R.id.top_view;
      XTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a non-LinearLayout root throws ClassCastException here
      // after all ten lookups have passed.
      return new ExportCertWithCertshare2Binding((LinearLayout) rootView, ExportCertificateWebView,
          GetAuthenticationcodeExport1, GetAuthenticationcodeExport2,
          GetAuthenticationcodeExport3, icon, mainMsg, subMsg1, subMsg2, subMsg3, topView);
    }
    // Only a break reaches this point; getResourceName expands id into package:type/entry so the
    // NullPointerException names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
