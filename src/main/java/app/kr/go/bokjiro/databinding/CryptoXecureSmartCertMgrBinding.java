/*
 * Binds the crypto_xecure_smart_cert_mgr layout: a LinearLayout root holding an ImageView, an exit
 * Button, a FrameLayout top container, and a TabHost with its TabWidget and tab-content
 * FrameLayout. The inflate overloads inflate the layout unattached, optionally add it to a parent,
 * and call bind. bind resolves the six children in a fixed order and throws, naming the first one
 * it cannot find.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

public final class CryptoXecureSmartCertMgrBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnTop;

    @NonNull
    public final Button exitButton;

    @NonNull
    public final FrameLayout tabcontent;

    @NonNull
    public final TabHost tabhost;

    @NonNull
    public final TabWidget tabs;

    @NonNull
    public final FrameLayout topContainer;

    private CryptoXecureSmartCertMgrBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnTop,
            @NonNull Button exitButton, @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost,
            @NonNull TabWidget tabs, @NonNull FrameLayout topContainer) {
        this.rootView = rootView;
        this.btnTop = btnTop;
        this.exitButton = exitButton;
        this.tabcontent = tabcontent;
        this.tabhost = tabhost;
        this.tabs = tabs;
        this.topContainer = topContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CryptoXecureSmartCertMgrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CryptoXecureSmartCertMgrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. When attachToParent is true, the parent
        // must be non-null, because the view is added to it by hand just below.
        View root = inflater.inflate(R.layout.crypto_xecure_smart_cert_mgr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CryptoXecureSmartCertMgrBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so at the throw it always identifies the child that
        // came back null.
        missingId: {
            id = R.id.btn_top;
            ImageView btnTop = ViewBindings.findChildViewById(rootView, id);
            if (btnTop != null) {
                id = R.id.exit_button;
                Button exitButton = ViewBindings.findChildViewById(rootView, id);
                if (exitButton != null) {
                    // The three tab views use framework ids from android.R rather than the app's
                    // R. TabHost.setup locates its TabWidget and content FrameLayout by
                    // android.R.id.tabs and android.R.id.tabcontent, so these ids cannot be
                    // renamed in the layout.
                    id = android.R.id.tabcontent;
                    FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
                    if (tabcontent != null) {
                        id = android.R.id.tabhost;
                        TabHost tabhost = ViewBindings.findChildViewById(rootView, id);
                        if (tabhost != null) {
                            id = android.R.id.tabs;
                            TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
                            if (tabs != null) {
                                // top_container is checked last. A layout missing only this view
                                // still fails, even though all the tab views were found.
                                id = R.id.top_container;
                                FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
                                if (topContainer != null) {
                                    // Reached only when all six lookups succeeded. The cast
                                    // requires the layout's root to be a LinearLayout.
                                    return new CryptoXecureSmartCertMgrBinding((LinearLayout) rootView, btnTop, exitButton,
                                            tabcontent, tabhost, tabs, topContainer);
                                }
                            }
                        }
                    }
                }
            }
            // For a missing framework id, getResourceName reports an android package name, for
            // example android:id/tabs, so the message shows which R the id came from.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }
}
