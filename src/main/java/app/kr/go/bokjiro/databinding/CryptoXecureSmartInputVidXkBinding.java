/*
 * Binds R.layout.crypto_xecure_smart_input_vid_xk. It makes the same two lookups in the same order
 * as the input_vid binding, top_view then vid_edittext, but types the second as XKEditText. It
 * also exposes the root a second time as xkKeypadRootLayout. A missing id stops binding with a
 * NullPointerException naming it.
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

public final class CryptoXecureSmartInputVidXkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final XTopView topView;

    @NonNull
    public final XKEditText vidEdittext;

    /**
     * Not a child lookup: bind stores the root itself here, so this field and getRoot return the
     * same LinearLayout.
     */
    @NonNull
    public final LinearLayout xkKeypadRootLayout;

    private CryptoXecureSmartInputVidXkBinding(@NonNull LinearLayout rootView, @NonNull XTopView topView,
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
    public static CryptoXecureSmartInputVidXkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false so LayoutInflater returns the new root rather than the parent. It
     * then adds the root by hand when attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static CryptoXecureSmartInputVidXkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.crypto_xecure_smart_input_vid_xk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CryptoXecureSmartInputVidXkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is stored before its lookup, so at the break id names the view that was not
            // found. Example: a layout lacking vid_edittext produces a message naming
            // vid_edittext.
            id = R.id.top_view;
            XTopView topView = ViewBindings.findChildViewById(rootView, id);
            if (topView != null) {
                id = R.id.vid_edittext;
                XKEditText vidEdittext = ViewBindings.findChildViewById(rootView, id);
                if (vidEdittext != null) {
                    // The root is cast here and again in the constructor call. A root that is not
                    // a LinearLayout throws ClassCastException at this line, only after both
                    // children were found.
                    LinearLayout xkKeypadRootLayout = (LinearLayout) rootView;
                    return new CryptoXecureSmartInputVidXkBinding((LinearLayout) rootView, topView, vidEdittext, xkKeypadRootLayout);
                }
            }
            break missingId;
        }
        // Resolves the integer id to its full resource name so the thrown message is readable.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId2);
    }
}
