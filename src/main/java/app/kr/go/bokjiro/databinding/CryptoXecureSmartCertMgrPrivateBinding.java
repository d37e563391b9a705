/*
 * Binds the crypto_xecure_smart_cert_mgr_private layout: a ListView and an XSlideMenuPanel under a
 * FrameLayout root. inflate inflates the layout unattached, optionally adds it to the parent, and
 * calls bind, which requires both children before building the binding and otherwise throws naming
 * the missing one.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.menu.XSlideMenuPanel;

public final class CryptoXecureSmartCertMgrPrivateBinding implements ViewBinding {
    /**
     * The root here is a FrameLayout, unlike the LinearLayout roots of the other bindings, so
     * getRoot returns a FrameLayout too.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ListView list;

    @NonNull
    public final XSlideMenuPanel xslidePanelMenu;

    private CryptoXecureSmartCertMgrPrivateBinding(@NonNull FrameLayout rootView, @NonNull ListView list,
            @NonNull XSlideMenuPanel xslidePanelMenu) {
        this.rootView = rootView;
        this.list = list;
        this.xslidePanelMenu = xslidePanelMenu;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CryptoXecureSmartCertMgrPrivateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CryptoXecureSmartCertMgrPrivateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation. Attachment follows
        // explicitly when attachToParent is true.
        View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_mgr_private, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CryptoXecureSmartCertMgrPrivateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The list uses the framework id android.R.id.list rather than an app id, so if it is
            // missing the message reads android:id/list.
            id = android.R.id.list;
            ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                id = R.id.xslide_panel_menu;
                XSlideMenuPanel xslidePanelMenu = ViewBindings.findChildViewById(rootView, id);
                if (xslidePanelMenu != null) {
                    // Reached only when both views were found. The root must be a FrameLayout or
                    // the cast throws ClassCastException.
                    return new CryptoXecureSmartCertMgrPrivateBinding((FrameLayout) rootView, list,
                            xslidePanelMenu);
                }
            }
            // Reached only through a failed lookup. The id variable identifies which of the two
            // views was absent.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }
}
