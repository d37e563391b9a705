/*
 * Wraps the crypto_xecure_smart_cert_import layout, whose binding exposes no child views, only its
 * LinearLayout root. inflate inflates the layout unattached, adds it to the parent when asked, and
 * passes it to bind, which only checks and casts the root.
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

public final class CryptoXecureSmartCertImportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private CryptoXecureSmartCertImportBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CryptoXecureSmartCertImportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CryptoXecureSmartCertImportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CryptoXecureSmartCertImportBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so this explicit check turns a null root into a
        // NullPointerException with the message rootView, rather than a failure somewhere later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // No children are looked up, so any view tree with a LinearLayout root binds. A root of
        // another type throws ClassCastException.
        return new CryptoXecureSmartCertImportBinding((LinearLayout) rootView);
    }
}
