/*
 * Binds the crypto_xecure_smart_cert_mgr_input_vid layout: an XTopView and a plain EditText
 * vidEdittext under a LinearLayout root. inflate inflates the layout unattached, optionally adds
 * it to the parent, then calls bind, which looks up both children and throws naming the first one
 * missing.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;

public final class CryptoXecureSmartCertMgrInputVidBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final XTopView topView;

    @NonNull
    public final EditText vidEdittext;

    private CryptoXecureSmartCertMgrInputVidBinding(@NonNull LinearLayout rootView, @NonNull XTopView topView,
            @NonNull EditText vidEdittext) {
        this.rootView = rootView;
        this.topView = topView;
        this.vidEdittext = vidEdittext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CryptoXecureSmartCertMgrInputVidBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CryptoXecureSmartCertMgrInputVidBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. The parent only provides layout params, and
        // attaching happens below when the flag is set.
        View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_mgr_input_vid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CryptoXecureSmartCertMgrInputVidBinding bind(@NonNull View rootView) {
        int id;
        // top_view is checked before vid_edittext. For example, a layout lacking both reports
        // top_view, and fixing that then reveals vid_edittext.
        missingId: {
            id = R.id.top_view;
            XTopView topView = ViewBindings.findChildViewById(rootView, id);
            if (topView != null) {
                id = R.id.vid_edittext;
                EditText vidEdittext = ViewBindings.findChildViewById(rootView, id);
                if (vidEdittext != null) {
                    // Reached only when both lookups succeeded. The root is cast to LinearLayout,
                    // which the layout's root element must be.
                    return new CryptoXecureSmartCertMgrInputVidBinding((LinearLayout) rootView, topView,
                            vidEdittext);
                }
            }
            // Reached only after a failed lookup. The id variable still holds that lookup's id,
            // which getResourceName turns into a readable name.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }
}
