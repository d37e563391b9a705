/*
 * Binds R.layout.crypto_xecure_smart_info. inflate builds the tree and bind wraps its LinearLayout
 * root without any child lookups, so the root is the binding's only view.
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

public final class CryptoXecureSmartInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout widget28;

    private CryptoXecureSmartInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout widget28) {
        this.rootView = rootView;
        this.widget28 = widget28;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CryptoXecureSmartInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CryptoXecureSmartInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.crypto_xecure_smart_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CryptoXecureSmartInfoBinding bind(@NonNull View rootView) {
        // An explicit check is needed because no child lookup runs that would otherwise fail on a
        // null root. The message is only the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // widget28 is the root itself, so it and getRoot return the same object. Any LinearLayout
        // root binds, whatever its children are.
        LinearLayout widget28 = (LinearLayout) rootView;
        return new CryptoXecureSmartInfoBinding((LinearLayout) rootView, widget28);
    }
}
