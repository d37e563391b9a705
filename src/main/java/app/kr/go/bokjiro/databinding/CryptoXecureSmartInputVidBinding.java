/*
 * Binds R.layout.crypto_xecure_smart_input_vid. inflate builds the tree, and bind looks up the
 * XTopView at top_view and then the EditText at vid_edittext before calling the private
 * constructor. If either is absent, bind throws a NullPointerException naming the first missing
 * id. The root must be a LinearLayout for the final cast.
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

public final class CryptoXecureSmartInputVidBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final XTopView topView;

    /**
     * A plain EditText, whereas the _xk layout's binding types the same id as XKEditText.
     */
    @NonNull
    public final EditText vidEdittext;

    private CryptoXecureSmartInputVidBinding(@NonNull LinearLayout rootView, @NonNull XTopView topView,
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
    public static CryptoXecureSmartInputVidBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CryptoXecureSmartInputVidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.crypto_xecure_smart_input_vid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CryptoXecureSmartInputVidBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup and so names the view that came back null. Example:
        // top_view is found but vid_edittext is not, so id is R.id.vid_edittext at the break and
        // the message reports it.
        missingId: {
            id = R.id.top_view;
            XTopView topView = ViewBindings.findChildViewById(rootView, id);
            if (topView != null) {
                id = R.id.vid_edittext;
                EditText vidEdittext = ViewBindings.findChildViewById(rootView, id);
                if (vidEdittext != null) {
                    // The root cast happens only after both lookups succeed, so a missing child is
                    // reported before a wrong root type.
                    return new CryptoXecureSmartInputVidBinding((LinearLayout) rootView, topView, vidEdittext);
                }
            }
            break missingId;
        }
        // Turns the integer id into its package:type/entry name for the exception message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId2);
    }
}
