/*
 * Binds the crypto_xecure_smart_cert_mgr_copy_simple layout: a single TextView simpleCnum and an
 * XTopView under a LinearLayout root. inflate inflates the layout unattached, adds it to a parent
 * when asked, and passes it to bind, which requires both children before building the binding.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;

public final class CryptoXecureSmartCertMgrCopySimpleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView simpleCnum;

    @NonNull
    public final XTopView topView;

    private CryptoXecureSmartCertMgrCopySimpleBinding(@NonNull LinearLayout rootView, @NonNull TextView simpleCnum,
            @NonNull XTopView topView) {
        this.rootView = rootView;
        this.simpleCnum = simpleCnum;
        this.topView = topView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CryptoXecureSmartCertMgrCopySimpleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CryptoXecureSmartCertMgrCopySimpleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied after inflation rather than by the inflater. A true flag with
        // a null parent therefore fails at addView.
        View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_mgr_copy_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CryptoXecureSmartCertMgrCopySimpleBinding bind(@NonNull View rootView) {
        int id;
        // simple_cnum is looked up first, so if both views are missing only simple_cnum is
        // reported.
        missingId: {
            id = R.id.simple_cnum;
            TextView simpleCnum = ViewBindings.findChildViewById(rootView, id);
            if (simpleCnum != null) {
                id = R.id.top_view;
                XTopView topView = ViewBindings.findChildViewById(rootView, id);
                if (topView != null) {
                    // Reached only when both lookups succeeded. The root must be a LinearLayout or
                    // the cast throws ClassCastException.
                    return new CryptoXecureSmartCertMgrCopySimpleBinding((LinearLayout) rootView, simpleCnum,
                            topView);
                }
            }
            // Reached only when a lookup returned null. The message uses the resource name of
            // whichever id was checked last.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }
}
