/*
 * Binds the crypto_xecure_smart_cert_mgr_copy layout: a TextView cnum, a LinearLayout, ProgressBar
 * and TextView for the rest-time display, and an XTopView, all under a LinearLayout root. inflate
 * inflates it unattached, adds it to the parent when asked, and delegates to bind. bind looks up
 * the five children in order and builds the binding only when every one is present.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;

public final class CryptoXecureSmartCertMgrCopyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cnum;

    @NonNull
    public final LinearLayout restTimeLayout;

    @NonNull
    public final ProgressBar restTimeProgressbar;

    @NonNull
    public final TextView restTimeText;

    @NonNull
    public final XTopView topView;

    private CryptoXecureSmartCertMgrCopyBinding(@NonNull LinearLayout rootView, @NonNull TextView cnum,
            @NonNull LinearLayout restTimeLayout, @NonNull ProgressBar restTimeProgressbar,
            @NonNull TextView restTimeText, @NonNull XTopView topView) {
        this.rootView = rootView;
        this.cnum = cnum;
        this.restTimeLayout = restTimeLayout;
        this.restTimeProgressbar = restTimeProgressbar;
        this.restTimeText = restTimeText;
        this.topView = topView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CryptoXecureSmartCertMgrCopyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CryptoXecureSmartCertMgrCopyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params. Attachment is done
        // explicitly afterwards, so bind always receives the inflated root.
        View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_mgr_copy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CryptoXecureSmartCertMgrCopyBinding bind(@NonNull View rootView) {
        int id;
        // Each null check guards the next lookup, so the first missing child ends the search. For
        // example, if cnum and rest_time_text are both missing, the exception names cnum.
        missingId: {
            id = R.id.cnum;
            TextView cnum = ViewBindings.findChildViewById(rootView, id);
            if (cnum != null) {
                // rest_time_layout is required like the others, so a layout without the rest-time
                // container cannot bind, even if its ProgressBar and TextView exist.
                id = R.id.rest_time_layout;
                LinearLayout restTimeLayout = ViewBindings.findChildViewById(rootView, id);
                if (restTimeLayout != null) {
                    id = R.id.rest_time_progressbar;
                    ProgressBar restTimeProgressbar = ViewBindings.findChildViewById(rootView, id);
                    if (restTimeProgressbar != null) {
                        id = R.id.rest_time_text;
                        TextView restTimeText = ViewBindings.findChildViewById(rootView, id);
                        if (restTimeText != null) {
                            id = R.id.top_view;
                            XTopView topView = ViewBindings.findChildViewById(rootView, id);
                            if (topView != null) {
                                // Reached only after all five lookups succeeded. The cast requires
                                // the layout's root to be a LinearLayout.
                                return new CryptoXecureSmartCertMgrCopyBinding((LinearLayout) rootView, cnum,
                                        restTimeLayout, restTimeProgressbar, restTimeText, topView);
                            }
                        }
                    }
                }
            }
            // Reached only through a failed lookup. getResourceName renders the id held in id in
            // package:type/name form for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }
}
