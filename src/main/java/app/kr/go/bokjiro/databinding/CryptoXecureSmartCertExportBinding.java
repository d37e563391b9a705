/*
 * Binds the crypto_xecure_smart_cert_export layout: an icon ImageView, a main message, two
 * sub-messages, three EditTexts and an XTopView, all exposed as final fields under a LinearLayout
 * root. Callers reach it through inflate, which inflates the layout unattached, adds it to the
 * given parent only when asked, and then calls bind. bind can also be used on its own with a view
 * inflated elsewhere. bind looks up each child in a fixed order and builds the binding only when
 * all eight are found; otherwise it throws before any binding object exists.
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

public final class CryptoXecureSmartCertExportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView mainMsg;

    @NonNull
    public final EditText newPasswordConfirmEdittext;

    @NonNull
    public final EditText newPasswordEdittext;

    @NonNull
    public final EditText passwordEdittext;

    @NonNull
    public final TextView subMsg1;

    @NonNull
    public final TextView subMsg2;

    @NonNull
    public final XTopView topView;

    private CryptoXecureSmartCertExportBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextView mainMsg, @NonNull EditText newPasswordConfirmEdittext, @NonNull EditText newPasswordEdittext,
            @NonNull EditText passwordEdittext, @NonNull TextView subMsg1, @NonNull TextView subMsg2,
            @NonNull XTopView topView) {
        this.rootView = rootView;
        this.icon = icon;
        this.mainMsg = mainMsg;
        this.newPasswordConfirmEdittext = newPasswordConfirmEdittext;
        this.newPasswordEdittext = newPasswordEdittext;
        this.passwordEdittext = passwordEdittext;
        this.subMsg1 = subMsg1;
        this.subMsg2 = subMsg2;
        this.topView = topView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CryptoXecureSmartCertExportBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater cannot generate layout params for the root, so the
        // root's layout_width and layout_height attributes have no effect until it is added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CryptoXecureSmartCertExportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attachToParent is true. Adding the view separately lets the
        // parent contribute layout params while bind still receives the inflated root itself
        // rather than the parent.
        View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_export, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CryptoXecureSmartCertExportBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block exists only to group the lookups. Any null result falls through the
        // nested ifs to the throw, and id still holds the id that failed.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.main_msg;
                TextView mainMsg = ViewBindings.findChildViewById(rootView, id);
                if (mainMsg != null) {
                    // Lookups run in the ids' alphabetical order, and only the first missing one
                    // is reported. For example, if both password_edittext and top_view are absent,
                    // the message names password_edittext.
                    id = R.id.new_password_confirm_edittext;
                    EditText newPasswordConfirmEdittext = ViewBindings.findChildViewById(rootView, id);
                    if (newPasswordConfirmEdittext != null) {
                        id = R.id.new_password_edittext;
                        EditText newPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
                        if (newPasswordEdittext != null) {
                            id = R.id.password_edittext;
                            EditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
                            if (passwordEdittext != null) {
                                id = R.id.sub_msg1;
                                TextView subMsg1 = ViewBindings.findChildViewById(rootView, id);
                                if (subMsg1 != null) {
                                    id = R.id.sub_msg2;
                                    TextView subMsg2 = ViewBindings.findChildViewById(rootView, id);
                                    if (subMsg2 != null) {
                                        id = R.id.top_view;
                                        XTopView topView = ViewBindings.findChildViewById(rootView, id);
                                        if (topView != null) {
                                            // Reached only after every lookup succeeded. The root
                                            // is cast to LinearLayout, so a different root type
                                            // throws ClassCastException here.
                                            return new CryptoXecureSmartCertExportBinding((LinearLayout) rootView, icon,
                                                    mainMsg, newPasswordConfirmEdittext, newPasswordEdittext, passwordEdittext,
                                                    subMsg1, subMsg2, topView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null, because every complete path returns above.
            // getResourceName turns the numeric id into its package:type/name form for the
            // message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }
}
