/*
 * Wraps the crypto_xecure_smart_cert_mgr_menu layout, whose binding exposes only its LinearLayout
 * root and no child views. inflate inflates the layout unattached, adds it to a parent when asked,
 * and passes it to bind, which only checks and casts the root.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.kr.go.bokjiro.R;

public final class CryptoXecureSmartCertMgrMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private CryptoXecureSmartCertMgrMenuBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CryptoXecureSmartCertMgrMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CryptoXecureSmartCertMgrMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_mgr_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CryptoXecureSmartCertMgrMenuBinding bind(@NonNull View rootView) {
        // @NonNull is a lint hint, not a runtime check, so a null root is rejected here with a
        // NullPointerException carrying the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Because no children are looked up, any view tree with a LinearLayout root binds
        // successfully. Any other root type throws ClassCastException.
        return new CryptoXecureSmartCertMgrMenuBinding((LinearLayout) rootView);
    }
}
