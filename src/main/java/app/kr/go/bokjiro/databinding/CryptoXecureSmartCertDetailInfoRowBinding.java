/*
 * Binds a row layout with two TextViews, keyText and valueText, to typed fields so callers skip
 * repeated findViewById lookups. Either inflate overload inflates the layout and passes it to
 * bind, which looks up both children, throws if either is absent, and wraps them together with the
 * LinearLayout root.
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

public final class CryptoXecureSmartCertDetailInfoRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView keyText;

    @NonNull
    public final TextView valueText;

    private CryptoXecureSmartCertDetailInfoRowBinding(@NonNull LinearLayout rootView, @NonNull TextView keyText,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.keyText = keyText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CryptoXecureSmartCertDetailInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CryptoXecureSmartCertDetailInfoRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater. The parent only supplies layout params
        // here, and attaching is done by hand below, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_detail_info_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CryptoXecureSmartCertDetailInfoRowBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so the exception names the view that was actually
        // missing. For example, a row with key_text but no value_text reports value_text.
        missingId: {
            id = R.id.key_text;
            TextView keyText = ViewBindings.findChildViewById(rootView, id);
            if (keyText != null) {
                id = R.id.value_text;
                TextView valueText = ViewBindings.findChildViewById(rootView, id);
                if (valueText != null) {
                    // The root is cast to LinearLayout, so a layout whose root is another type
                    // fails here with ClassCastException.
                    return new CryptoXecureSmartCertDetailInfoRowBinding((LinearLayout) rootView, keyText,
                            valueText);
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }
}
