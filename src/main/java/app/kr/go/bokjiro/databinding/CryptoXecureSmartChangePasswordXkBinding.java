/*
 * Binds R.layout.crypto_xecure_smart_change_password_xk to typed view references. inflate builds
 * the view tree and hands its root to bind. bind looks up fourteen required child views by id in a
 * fixed order and passes them, with the root, to the private constructor. The first lookup that
 * finds nothing stops binding with a NullPointerException naming that id, so a partly filled
 * binding is never returned. Once built, the object only holds final references; callers read its
 * public fields and getRoot.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecurekeypad.XKEditText;

/**
 * Every public field is assigned once in the constructor and refers to a view taken from the tree
 * whose root getRoot returns.
 */
public final class CryptoXecureSmartChangePasswordXkBinding implements ViewBinding {
    /**
     * The root LinearLayout is kept private and reached through getRoot, which the ViewBinding
     * interface requires.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnTop;

    @NonNull
    public final Button centerButton;

    @NonNull
    public final Button exitButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView mainMsg;

    @NonNull
    public final TextView newPasswordCheckAlertTextview;

    /**
     * The three XKEditText fields come from three separate id lookups, and bind fails if any one
     * is absent, so code using them can dereference them without null checks.
     */
    @NonNull
    public final XKEditText newPasswordConfirmEdittext;

    @NonNull
    public final XKEditText newPasswordEdittext;

    @NonNull
    public final XKEditText passwordEdittext;

    @NonNull
    public final TextView subMsg1;

    @NonNull
    public final TextView subMsg2;

    @NonNull
    public final FrameLayout topContainer;

    @NonNull
    public final RelativeLayout topMainLayout;

    @NonNull
    public final TextView topSubjectText;

    /**
     * This field is not a child lookup: bind assigns the root view itself here, so this field and
     * getRoot return the same LinearLayout object.
     */
    @NonNull
    public final LinearLayout xkKeypadRootLayout;

    /**
     * Private, so instances come only from bind, which has found every argument before calling;
     * the constructor stores the references without further checks.
     */
    private CryptoXecureSmartChangePasswordXkBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnTop,
            @NonNull Button centerButton, @NonNull Button exitButton, @NonNull ImageView icon,
            @NonNull TextView mainMsg, @NonNull TextView newPasswordCheckAlertTextview,
            @NonNull XKEditText newPasswordConfirmEdittext, @NonNull XKEditText newPasswordEdittext,
            @NonNull XKEditText passwordEdittext, @NonNull TextView subMsg1, @NonNull TextView subMsg2,
            @NonNull FrameLayout topContainer, @NonNull RelativeLayout topMainLayout,
            @NonNull TextView topSubjectText, @NonNull LinearLayout xkKeypadRootLayout) {
        this.rootView = rootView;
        this.btnTop = btnTop;
        this.centerButton = centerButton;
        this.exitButton = exitButton;
        this.icon = icon;
        this.mainMsg = mainMsg;
        this.newPasswordCheckAlertTextview = newPasswordCheckAlertTextview;
        this.newPasswordConfirmEdittext = newPasswordConfirmEdittext;
        this.newPasswordEdittext = newPasswordEdittext;
        this.passwordEdittext = passwordEdittext;
        this.subMsg1 = subMsg1;
        this.subMsg2 = subMsg2;
        this.topContainer = topContainer;
        this.topMainLayout = topMainLayout;
        this.topSubjectText = topSubjectText;
        this.xkKeypadRootLayout = xkKeypadRootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent: the root gets no layout parameters from a container and is not
     * attached, so the caller must add getRoot somewhere itself.
     */
    @NonNull
    public static CryptoXecureSmartChangePasswordXkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed so the root's layout parameters are resolved against it, but inflation
     * always uses attach false. With attach true, LayoutInflater would return the parent rather
     * than the new root, so bind would get the wrong view. The root is therefore added by hand.
     * attachToParent true needs a non-null parent, since parent.addView is called directly.
     */
    @NonNull
    public static CryptoXecureSmartChangePasswordXkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.crypto_xecure_smart_change_password_xk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Does no inflating itself, so it can bind a view inflated elsewhere, as long as that view
     * contains every required id and its root is a LinearLayout.
     */
    @NonNull
    public static CryptoXecureSmartChangePasswordXkBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id it is about to look up before calling findChildViewById. When a
        // lookup returns null, control falls out of the nested ifs with id still holding the
        // missing one. Example: btn_top and center_button are found but exit_button is not, so id
        // is R.id.exit_button at the break and the message names it.
        missingId: {
            id = R.id.btn_top;
            ImageView btnTop = ViewBindings.findChildViewById(rootView, id);
            if (btnTop != null) {
                id = R.id.center_button;
                Button centerButton = ViewBindings.findChildViewById(rootView, id);
                if (centerButton != null) {
                    id = R.id.exit_button;
                    Button exitButton = ViewBindings.findChildViewById(rootView, id);
                    if (exitButton != null) {
                        id = R.id.icon;
                        ImageView icon = ViewBindings.findChildViewById(rootView, id);
                        if (icon != null) {
                            id = R.id.main_msg;
                            TextView mainMsg = ViewBindings.findChildViewById(rootView, id);
                            if (mainMsg != null) {
                                id = R.id.new_password_check_alert_textview;
                                TextView newPasswordCheckAlertTextview = ViewBindings.findChildViewById(rootView, id);
                                if (newPasswordCheckAlertTextview != null) {
                                    id = R.id.new_password_confirm_edittext;
                                    XKEditText newPasswordConfirmEdittext = ViewBindings.findChildViewById(rootView, id);
                                    if (newPasswordConfirmEdittext != null) {
                                        id = R.id.new_password_edittext;
                                        XKEditText newPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
                                        if (newPasswordEdittext != null) {
                                            id = R.id.password_edittext;
                                            XKEditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
                                            if (passwordEdittext != null) {
                                                id = R.id.sub_msg1;
                                                TextView subMsg1 = ViewBindings.findChildViewById(rootView, id);
                                                if (subMsg1 != null) {
                                                    id = R.id.sub_msg2;
                                                    TextView subMsg2 = ViewBindings.findChildViewById(rootView, id);
                                                    if (subMsg2 != null) {
                                                        id = R.id.top_container;
                                                        FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
                                                        if (topContainer != null) {
                                                            id = R.id.top_main_layout;
                                                            RelativeLayout topMainLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (topMainLayout != null) {
                                                                id = R.id.top_subject_text;
                                                                TextView topSubjectText = ViewBindings.findChildViewById(rootView, id);
                                                                if (topSubjectText != null) {
                                                                    // The root is cast to LinearLayout only after all
                                                                    // fourteen lookups succeed. A root of another type
                                                                    // therefore fails here with ClassCastException, not
                                                                    // with the missing-id message.
                                                                    LinearLayout xkKeypadRootLayout = (LinearLayout) rootView;
                                                                    return new CryptoXecureSmartChangePasswordXkBinding((LinearLayout) rootView, btnTop, centerButton, exitButton, icon, mainMsg, newPasswordCheckAlertTextview, newPasswordConfirmEdittext, newPasswordEdittext, passwordEdittext, subMsg1, subMsg2, topContainer, topMainLayout, topSubjectText, xkKeypadRootLayout);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; on success the method returns from
            // inside the innermost if.
            break missingId;
        }
        // getResourceName turns the integer id into its full package:type/entry name, so the
        // message shows a readable id instead of a number.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId2);
    }
}
