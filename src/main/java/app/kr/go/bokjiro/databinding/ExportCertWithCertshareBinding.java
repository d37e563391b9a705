/*
 * Gives typed access to the nine child views of the export_cert_with_certshare layout. Both
 * inflate overloads create the layout and pass its root to bind. bind looks up every child by id
 * and either returns a fully populated instance or throws. Since the constructor is private, every
 * instance comes from bind, so all public fields are non-null once an object exists.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ExportCertWithCertshareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final TextView textView3;

  /**
   * XTopView is a custom view class, and the generic lookup in bind casts to it on assignment, so
   * a top_view of any other class throws ClassCastException there.
   */
  @NonNull
  public final XTopView topView;

  private ExportCertWithCertshareBinding(@NonNull LinearLayout rootView,
      @NonNull EditText GetAuthenticationcodeExport1, @NonNull EditText GetAuthenticationcodeExport2,
      @NonNull EditText GetAuthenticationcodeExport3, @NonNull ImageView icon,
      @NonNull TextView mainMsg, @NonNull TextView subMsg1, @NonNull TextView subMsg2,
      @NonNull TextView textView3, @NonNull XTopView topView) {
    this.rootView = rootView;
    this.GetAuthenticationcodeExport1 = GetAuthenticationcodeExport1;
    this.GetAuthenticationcodeExport2 = GetAuthenticationcodeExport2;
    this.GetAuthenticationcodeExport3 = GetAuthenticationcodeExport3;
    this.icon = icon;
    this.mainMsg = mainMsg;
    this.subMsg1 = subMsg1;
    this.subMsg2 = subMsg2;
    this.textView3 = textView3;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportCertWithCertshareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_* attributes on the XML root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportCertWithCertshareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, because with attach set to true it returns the
    // parent rather than the layout's root, and bind needs that root.
    View root = inflater.inflate(R.layout.export_cert_with_certshare, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportCertWithCertshareBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the error path below with id still holding the missing view's
    // id; the block itself only exits by returning.
    missingId: {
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

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.top_view;
      XTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      return new ExportCertWithCertshareBinding((LinearLayout) rootView,
          GetAuthenticationcodeExport1, GetAuthenticationcodeExport2, GetAuthenticationcodeExport3,
          icon, mainMsg, subMsg1, subMsg2, textView3, topView);
    }
    // Only the first missing view in lookup order is reported. If Export2 and icon are both
    // absent, the break happens with id at R.id.GetAuthenticationcode_Export2, and the message
    // names that id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
