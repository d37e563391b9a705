/*
 * Binds R.layout.crypto_xecure_smart_config to typed references for twenty-one views: two Buttons,
 * three ToggleButtons, five TextViews, three RadioGroups, seven RadioButtons and one XTopView.
 * inflate builds the tree and calls bind. bind looks up each view by id in a fixed nested order,
 * and only when all are found does it call the private constructor. A missing view stops binding
 * with a NullPointerException naming the first missing id in that order. The binding holds no
 * state of its own: toggle states, radio selections and texts live in the views. Reading a field
 * therefore always gives the widget's current state.
 */
package app.kr.go.bokjiro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;

/**
 * No field aliases the root here. Every public field is a separately found child, and getRoot is
 * the only way to reach the root.
 */
public final class CryptoXecureSmartConfigBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot. It is cast to LinearLayout in bind only after every child
     * lookup has succeeded.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The Button and TextView fields have separate ids and are looked up one by one. A layout that
     * has a button but not the text next to it in the list still fails binding.
     */
    @NonNull
    public final Button changePkcs11PasswordBtn;

    @NonNull
    public final TextView changePkcs11PasswordTxt;

    @NonNull
    public final Button changeSdcardPathBtn;

    @NonNull
    public final TextView changeSdcardPathTxt;

    /**
     * Binding neither reads nor sets the checked state of the ToggleButton fields. Their initial
     * state is whatever the inflated layout gives them.
     */
    @NonNull
    public final ToggleButton connectUsingProxyConfigBtn;

    @NonNull
    public final TextView connectUsingProxyConfigTxt;

    @NonNull
    public final TextView excludeExpireCert;

    @NonNull
    public final ToggleButton excludeExpireCertBtn;

    /**
     * The three RadioGroup fields and the seven RadioButton fields are bound each by its own id.
     * The binding does not record which button sits in which group. Code that needs that relation
     * must compare a group's getCheckedRadioButtonId against the button ids itself.
     */
    @NonNull
    public final RadioGroup keypadUseFirstSelector;

    @NonNull
    public final RadioGroup keypadUseSecondSelector;

    @NonNull
    public final RadioGroup mediaUseSelector;

    @NonNull
    public final RadioButton selectAppdata;

    @NonNull
    public final RadioButton selectAppdataSdcard;

    @NonNull
    public final RadioButton selectBasicKeytype;

    @NonNull
    public final RadioButton selectSdcard;

    @NonNull
    public final RadioButton selectTranskeytype;

    @NonNull
    public final RadioButton selectXkkeytypeFullview;

    @NonNull
    public final RadioButton selectXkkeytypeNormalview;

    /**
     * Typed as XTopView. The generic lookup result is cast at its assignment in bind, so a view of
     * another class under top_view fails there with ClassCastException.
     */
    @NonNull
    public final XTopView topView;

    @NonNull
    public final ToggleButton verifyCertDestroyConfigBtn;

    @NonNull
    public final TextView verifyCertDestroyConfigTxt;

    /**
     * Private and reached only through bind, which guarantees all twenty-one references are
     * non-null before calling. The constructor just stores them.
     */
    private CryptoXecureSmartConfigBinding(@NonNull LinearLayout rootView, @NonNull Button changePkcs11PasswordBtn,
            @NonNull TextView changePkcs11PasswordTxt, @NonNull Button changeSdcardPathBtn,
            @NonNull TextView changeSdcardPathTxt, @NonNull ToggleButton connectUsingProxyConfigBtn,
            @NonNull TextView connectUsingProxyConfigTxt, @NonNull TextView excludeExpireCert,
            @NonNull ToggleButton excludeExpireCertBtn, @NonNull RadioGroup keypadUseFirstSelector,
            @NonNull RadioGroup keypadUseSecondSelector, @NonNull RadioGroup mediaUseSelector,
            @NonNull RadioButton selectAppdata, @NonNull RadioButton selectAppdataSdcard,
            @NonNull RadioButton selectBasicKeytype, @NonNull RadioButton selectSdcard,
            @NonNull RadioButton selectTranskeytype, @NonNull RadioButton selectXkkeytypeFullview,
            @NonNull RadioButton selectXkkeytypeNormalview, @NonNull XTopView topView,
            @NonNull ToggleButton verifyCertDestroyConfigBtn, @NonNull TextView verifyCertDestroyConfigTxt) {
        this.rootView = rootView;
        this.changePkcs11PasswordBtn = changePkcs11PasswordBtn;
        this.changePkcs11PasswordTxt = changePkcs11PasswordTxt;
        this.changeSdcardPathBtn = changeSdcardPathBtn;
        this.changeSdcardPathTxt = changeSdcardPathTxt;
        this.connectUsingProxyConfigBtn = connectUsingProxyConfigBtn;
        this.connectUsingProxyConfigTxt = connectUsingProxyConfigTxt;
        this.excludeExpireCert = excludeExpireCert;
        this.excludeExpireCertBtn = excludeExpireCertBtn;
        this.keypadUseFirstSelector = keypadUseFirstSelector;
        this.keypadUseSecondSelector = keypadUseSecondSelector;
        this.mediaUseSelector = mediaUseSelector;
        this.selectAppdata = selectAppdata;
        this.selectAppdataSdcard = selectAppdataSdcard;
        this.selectBasicKeytype = selectBasicKeytype;
        this.selectSdcard = selectSdcard;
        this.selectTranskeytype = selectTranskeytype;
        this.selectXkkeytypeFullview = selectXkkeytypeFullview;
        this.selectXkkeytypeNormalview = selectXkkeytypeNormalview;
        this.topView = topView;
        this.verifyCertDestroyConfigBtn = verifyCertDestroyConfigBtn;
        this.verifyCertDestroyConfigTxt = verifyCertDestroyConfigTxt;
    }

    /**
     * Returns the same LinearLayout that bind received. It is never copied or wrapped.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach. The caller is responsible for placing getRoot
     * in a container.
     */
    @NonNull
    public static CryptoXecureSmartConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach false, because attach true would make LayoutInflater return the
     * parent instead of the new root. The root is then added by hand when attachToParent is set,
     * which requires a non-null parent. In every case bind receives the new root.
     */
    @NonNull
    public static CryptoXecureSmartConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.crypto_xecure_smart_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes an already inflated tree and inflates nothing itself. It succeeds only if all
     * twenty-one ids are present and the root is a LinearLayout.
     */
    @NonNull
    public static CryptoXecureSmartConfigBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a null result it still names the view that
        // was not found. Example: if both media_use_selector and select_sdcard are absent, the
        // message names media_use_selector. It is checked earlier, and the break happens on the
        // first null.
        missingId: {
            id = R.id.change_pkcs11_password_btn;
            Button changePkcs11PasswordBtn = ViewBindings.findChildViewById(rootView, id);
            if (changePkcs11PasswordBtn != null) {
                id = R.id.change_pkcs11_password_txt;
                TextView changePkcs11PasswordTxt = ViewBindings.findChildViewById(rootView, id);
                if (changePkcs11PasswordTxt != null) {
                    id = R.id.change_sdcard_path_btn;
                    Button changeSdcardPathBtn = ViewBindings.findChildViewById(rootView, id);
                    if (changeSdcardPathBtn != null) {
                        id = R.id.change_sdcard_path_txt;
                        TextView changeSdcardPathTxt = ViewBindings.findChildViewById(rootView, id);
                        if (changeSdcardPathTxt != null) {
                            id = R.id.connect_using_proxy_config_btn;
                            ToggleButton connectUsingProxyConfigBtn = ViewBindings.findChildViewById(rootView, id);
                            if (connectUsingProxyConfigBtn != null) {
                                id = R.id.connect_using_proxy_config_txt;
                                TextView connectUsingProxyConfigTxt = ViewBindings.findChildViewById(rootView, id);
                                if (connectUsingProxyConfigTxt != null) {
                                    id = R.id.exclude_expire_cert;
                                    TextView excludeExpireCert = ViewBindings.findChildViewById(rootView, id);
                                    if (excludeExpireCert != null) {
                                        id = R.id.exclude_expire_cert_btn;
                                        ToggleButton excludeExpireCertBtn = ViewBindings.findChildViewById(rootView, id);
                                        if (excludeExpireCertBtn != null) {
                                            id = R.id.keypad_use_first_selector;
                                            RadioGroup keypadUseFirstSelector = ViewBindings.findChildViewById(rootView, id);
                                            if (keypadUseFirstSelector != null) {
                                                id = R.id.keypad_use_second_selector;
                                                RadioGroup keypadUseSecondSelector = ViewBindings.findChildViewById(rootView, id);
                                                if (keypadUseSecondSelector != null) {
                                                    id = R.id.media_use_selector;
                                                    RadioGroup mediaUseSelector = ViewBindings.findChildViewById(rootView, id);
                                                    if (mediaUseSelector != null) {
                                                        id = R.id.select_appdata;
                                                        RadioButton selectAppdata = ViewBindings.findChildViewById(rootView, id);
                                                        if (selectAppdata != null) {
                                                            id = R.id.select_appdata_sdcard;
                                                            RadioButton selectAppdataSdcard = ViewBindings.findChildViewById(rootView, id);
                                                            if (selectAppdataSdcard != null) {
                                                                id = R.id.select_basic_keytype;
                                                                RadioButton selectBasicKeytype = ViewBindings.findChildViewById(rootView, id);
                                                                if (selectBasicKeytype != null) {
                                                                    id = R.id.select_sdcard;
                                                                    RadioButton selectSdcard = ViewBindings.findChildViewById(rootView, id);
                                                                    if (selectSdcard != null) {
                                                                        id = R.id.select_transkeytype;
                                                                        RadioButton selectTranskeytype = ViewBindings.findChildViewById(rootView, id);
                                                                        if (selectTranskeytype != null) {
                                                                            id = R.id.select_xkkeytype_fullview;
                                                                            RadioButton selectXkkeytypeFullview = ViewBindings.findChildViewById(rootView, id);
                                                                            if (selectXkkeytypeFullview != null) {
                                                                                id = R.id.select_xkkeytype_normalview;
                                                                                RadioButton selectXkkeytypeNormalview = ViewBindings.findChildViewById(rootView, id);
                                                                                if (selectXkkeytypeNormalview != null) {
                                                                                    id = R.id.top_view;
                                                                                    // findChildViewById is generic, so the cast to
                                                                                    // XTopView happens at this assignment. A view of
                                                                                    // another class under top_view throws
                                                                                    // ClassCastException here rather than the missing-id
                                                                                    // exception.
                                                                                    XTopView topView = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (topView != null) {
                                                                                        id = R.id.verify_cert_destroy_config_btn;
                                                                                        ToggleButton verifyCertDestroyConfigBtn = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (verifyCertDestroyConfigBtn != null) {
                                                                                            id = R.id.verify_cert_destroy_config_txt;
                                                                                            TextView verifyCertDestroyConfigTxt = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (verifyCertDestroyConfigTxt != null) {
                                                                                                // The root cast runs only after every lookup has
                                                                                                // passed. A missing child is therefore reported
                                                                                                // before a wrong root type is noticed.
                                                                                                return new CryptoXecureSmartConfigBinding((LinearLayout) rootView, changePkcs11PasswordBtn, changePkcs11PasswordTxt, changeSdcardPathBtn, changeSdcardPathTxt, connectUsingProxyConfigBtn, connectUsingProxyConfigTxt, excludeExpireCert, excludeExpireCertBtn, keypadUseFirstSelector, keypadUseSecondSelector, mediaUseSelector, selectAppdata, selectAppdataSdcard, selectBasicKeytype, selectSdcard, selectTranskeytype, selectXkkeytypeFullview, selectXkkeytypeNormalview, topView, verifyCertDestroyConfigBtn, verifyCertDestroyConfigTxt);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only a null lookup result leads here; success returns from inside the innermost if.
            break missingId;
        }
        // Converts the integer id into its package:type/entry resource name for a readable
        // message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId2);
    }
}
