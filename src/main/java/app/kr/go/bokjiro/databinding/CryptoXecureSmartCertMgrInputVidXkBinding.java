/*
 * Binds the crypto_xecure_smart_cert_mgr_input_vid_xk layout: an XTopView and an XKEditText
 * vidEdittext under a LinearLayout root, plus xkKeypadRootLayout. inflate inflates the layout
 * unattached, adds it to a parent when asked, and calls bind. bind looks up the two child views by
 * id but takes xkKeypadRootLayout from the root itself, so only two ids can cause a failure.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecurekeypad.XKEditText;

public final class CryptoXecureSmartCertMgrInputVidXkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final XTopView topView;

    @NonNull
    public final XKEditText vidEdittext;

    /**
     * Unlike the other fields, this one is not found among the children. bind fills it with the
     * root view.
     */
    @NonNull
    public final LinearLayout xkKeypadRootLayout;

    private CryptoXecureSmartCertMgrInputVidXkBinding(@NonNull LinearLayout rootView, @NonNull XTopView topView,
            @NonNull XKEditText vidEdittext, @NonNull LinearLayout xkKeypadRootLayout) {
        this.rootView = rootView;
        this.topView = topView;
        this.vidEdittext = vidEdittext;
        this.xkKeypadRootLayout = xkKeypadRootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CryptoXecureSmartCertMgrInputVidXkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CryptoXecureSmartCertMgrInputVidXkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is honoured by adding the view after inflation. When the flag is true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_mgr_input_vid_xk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CryptoXecureSmartCertMgrInputVidXkBinding bind(@NonNull View rootView) {
        int id;
        // Only top_view and vid_edittext are checked. A layout missing both reports top_view
        // first.
        missingId: {
            id = R.id.top_view;
            XTopView topView = ViewBindings.findChildViewById(rootView, id);
            if (topView != null) {
                id = R.id.vid_edittext;
                XKEditText vidEdittext = ViewBindings.findChildViewById(rootView, id);
                if (vidEdittext != null) {
                    // xkKeypadRootLayout is the root view itself, cast again, so it and getRoot()
                    // refer to the same LinearLayout object.
                    LinearLayout xkKeypadRootLayout = (LinearLayout) rootView;
                    return new CryptoXecureSmartCertMgrInputVidXkBinding((LinearLayout) rootView,
                            topView, vidEdittext, xkKeypadRootLayout);
                }
            }
            // Reached only when one of the two lookups returned null. The message names that id
            // via getResourceName.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }
}
