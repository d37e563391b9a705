/*
 * Builds the per-certificate action buttons of a sliding menu panel and runs the chosen action for
 * the list screen that asked last. A list activity calls getInstance with itself, then
 * setCertOperationMenu. That call stores the media ID, certificate data and menu type in shared
 * fields and fills the panel with buttons picked by the type. Click handlers read those fields
 * only when clicked, so a later setCertOperationMenu call changes what an already built button
 * acts on. Most actions start another activity for a result; delete confirms in a dialog, deletes
 * through CertMgr and then casts the caller to its list class to refresh it.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.keypad.XecureSmartChangePasswordWithXK;
import com.nortevia.xecure.keypad.XecureSmartMoveCertificateToAppDataWithXK;
import com.nortevia.xecure.keypad.XecureSmartVerifyVidWithXK;
import com.nortevia.xecure.ui.menu.XSlideMenuPanel;
import com.nortevia.xecure.util.CallBack;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XSLog;

import java.util.ArrayList;

public class XecureSmartCertMgrMenu {
    /**
     * Shared instance, written in getInstance and cleared in the destroy callback, both while
     * holding the class lock.
     */
    private static volatile XecureSmartCertMgrMenu mUniqueXecureSmartCertMgrMenuInstance = null;
    /**
     * Must be the list activity matching mCertType, because deleteCert casts it to that class to
     * refresh the list.
     */
    private Activity  mCallerContext = null;

    /** List to hold the imageButtons. */
    ArrayList<ImageButton> mPanelMenuList = null;

    /**
     * Menu type from CertMenuType; deleteCert switches on it to pick which list activity to
     * refresh.
     */
    private int     mCertType;
    /**
     * Media ID of the selected certificate; 401 routes delete through PKCS11Password and blocks
     * password change.
     */
    private int     mMediaID;
    private int     mPosition;
    /**
     * Parsed data of the selected certificate; its value array goes to the detail, verify,
     * change-password and move screens, and delete uses field 7.
     */
    private XDetailData mPassedCertData;

    /**
     * With no arguments the Handler binds to the looper of the thread that builds the instance,
     * and showToast posts there.
     */
    public Handler  mHandler = new Handler();


    /**
     * Button type codes passed to addImageButton; initializePanelMenus decides which ones each
     * menu type shows.
     */
    private final int mSeeDetail = 1;
    private final int mDelete = 2;
    private final int mVerifyOwner = 3;
    private final int mChangePassword = 4;
    private final int mExport = 5;
    private final int mImport = 6;
    private final int mVerifyRoot = 7;
    private final int mCertCopy = 8;
    private final int mMoveCert = 9;

    /**
     * Menu types accepted by setCertOperationMenu; a value outside these four leaves the panel
     * with no buttons.
     */
    public static class CertMenuType {
        public static final int PUBLIC = 1;
        public static final int ROOT = 2;
        public static final int USER_APPDATA = 3;
        public static final int USER_SDCARD = 0;
    }

    /**
     * Registers a lifecycle callback on the caller's Application so the singleton does not outlive
     * the activity it is currently bound to.
     */
    private XecureSmartCertMgrMenu(Activity callerContext) {
        mCallerContext = callerContext;
        final Application app = callerContext.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            public void onActivityDestroyed(Activity activity) {
                // Compared with the field, not the constructor argument, so after getInstance
                // rebinds the instance, destroying an older caller leaves it in place.
                if (activity != mCallerContext) {
                    return;
                }
                // Same monitor as the static synchronized getInstance, so clearing cannot
                // interleave with creation or rebinding.
                synchronized (XecureSmartCertMgrMenu.class) {
                    // Clears only when the slot still holds this instance, so a newer instance
                    // created after an earlier clear is left alone.
                    if (mUniqueXecureSmartCertMgrMenuInstance == XecureSmartCertMgrMenu.this) {
                        mUniqueXecureSmartCertMgrMenuInstance = null;
                    }
                }
                // Removes the callback once it has fired, since the registered callback references
                // this instance.
                app.unregisterActivityLifecycleCallbacks(this);
            }
        });
    }

    /**
     * The instance is created when none exists and dropped once its current caller is destroyed,
     * and every call rebinds it to the given activity. Dialogs,
     * intents, toasts and the refresh cast in deleteCert all use the most recent caller.
     */
    public static synchronized XecureSmartCertMgrMenu getInstance(Activity context) {
        // Creation happens once per instance lifetime, and the lifecycle callback is registered
        // only then, on the first caller's Application.
        if (mUniqueXecureSmartCertMgrMenuInstance == null) {
            mUniqueXecureSmartCertMgrMenuInstance = new XecureSmartCertMgrMenu(context);
        }
        // Runs on every call, including right after creation.
        mUniqueXecureSmartCertMgrMenuInstance.mCallerContext = context;
        return mUniqueXecureSmartCertMgrMenuInstance;
    }


    /**
     * Call after getInstance with the current activity, because the buttons are created with
     * mCallerContext. The three fields are set before the buttons are built and hold until the
     * next call.
     */
    public void setCertOperationMenu(int mediaID, XDetailData certData, int certType, XSlideMenuPanel panel) {
        mMediaID = mediaID;
        mPassedCertData = certData;
        mCertType = certType;

        initializePanelMenus(certType, panel);
        panel.setMenuItems(mPanelMenuList);

        return;
    }

    /**
     * Reuses one list object across calls and clears it first, so buttons from the previous
     * selection never remain.
     */
    private void initializePanelMenus(int certType, XSlideMenuPanel panel) {
        if (mPanelMenuList == null) {
            mPanelMenuList = new ArrayList<ImageButton>();
        }
        else {
            mPanelMenuList.clear();
        }

        // For example, a USER_SDCARD certificate gets detail, delete, verify-owner and
        // change-password, plus move when mSDCardAppDataUse is on, so four or five buttons;
        // APPDATA, PUBLIC and ROOT each get two.
        if (CertMenuType.USER_SDCARD == certType) {
            mPanelMenuList.add(addImageButton(mSeeDetail, panel));
            mPanelMenuList.add(addImageButton(mDelete, panel));
            mPanelMenuList.add(addImageButton(mVerifyOwner, panel));
            mPanelMenuList.add(addImageButton(mChangePassword, panel));
            if( EnvironmentConfig.mSDCardAppDataUse )
                mPanelMenuList.add(addImageButton(mMoveCert, panel));
        }
        else if (CertMenuType.USER_APPDATA == certType) {
            mPanelMenuList.add(addImageButton(mDelete, panel));
            mPanelMenuList.add(addImageButton(mChangePassword, panel));
        }
        else if (CertMenuType.PUBLIC == certType) {
            mPanelMenuList.add(addImageButton(mSeeDetail, panel));
            mPanelMenuList.add(addImageButton(mDelete, panel));
        }
        else if (CertMenuType.ROOT == certType) {
            mPanelMenuList.add(addImageButton(mSeeDetail, panel));
            mPanelMenuList.add(addImageButton(mVerifyRoot, panel));
        }

        return;
    }

    /**
     * Each type gets an image, a click handler and a label. The verify-root type comes back as a
     * bare button.
     */
    private ImageButton addImageButton(int buttonType, final XSlideMenuPanel panel) {
        // The button is tied to the caller bound at build time, while its click handler reads
        // mCallerContext and the selection fields when clicked.
        ImageButton imageButton = new ImageButton(mCallerContext);

        if (mDelete == buttonType) {
            imageButton.setImageResource(R.drawable.cert_delete);

            imageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Hides the panel before the confirmation dialog appears; the other handlers
                    // leave the panel as it is.
                    panel.hide();
                    deleteCert();
                }
            });

            // Label
            imageButton.setContentDescription("삭제");
        }
        else if (mSeeDetail == buttonType) {
            imageButton.setImageResource(R.drawable.cert_detail);
            imageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent detailIntent = new Intent(mCallerContext, XecureSmartCertDetailInfo.class);
                    // Sends the whole value array and the media ID under the detail screen's own
                    // extra keys.
                    detailIntent.putExtra(XecureSmartCertDetailInfo.mParsedXDetailDataKey, mPassedCertData.getValueArray());
                    detailIntent.putExtra(XecureSmartCertDetailInfo.mCertLocationKey, mMediaID);
                    mCallerContext.startActivity(detailIntent);
                }
            });
            imageButton.setContentDescription("상세보기");
        }
        else if (mVerifyOwner == buttonType) {
            imageButton.setImageResource(R.drawable.cert_verify_owner);
            imageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // mBasicKeyUsage picks the plain verify screen, otherwise the keypad variant;
                    // both get extras under XecureSmartVerifyVid keys and the same request code,
                    // so the caller's onActivityResult sees one code either way.
                    Intent verifyIntent = new Intent(mCallerContext, EnvironmentConfig.mBasicKeyUsage
                            ? XecureSmartVerifyVid.class : XecureSmartVerifyVidWithXK.class);
                    verifyIntent.putExtra(XecureSmartVerifyVid.mMediaIDKey, mMediaID);
                    verifyIntent.putExtra(XecureSmartVerifyVid.mSelectedCertDataKey, mPassedCertData.getValueArray());
                    mCallerContext.startActivityForResult(verifyIntent, XecureSmartVerifyVid.mXecureSmartVerifyVidID);
                }
            });
            imageButton.setContentDescription("본인확인");
        }
        else if (mMoveCert == buttonType) {
            imageButton.setImageResource(R.drawable.cert_move);
            imageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    moveCert();
                }
            });
            imageButton.setContentDescription("앱데이터로 이동");
        }
        else if(mChangePassword == buttonType) {
            imageButton.setImageResource(R.drawable.cert_change_password);

            imageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    changePasswordCert();
                }
            });

            // Label
            imageButton.setContentDescription("암호변경");
        }


        return imageButton;
    }

    /**
     * Modal notice for actions not offered on the current media; OK only dismisses it.
     */
    private void alertNotSupport()
    {
        new AlertDialog.Builder(mCallerContext)
                .setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
                .setMessage(R.string.not_supported_function)
                .setCancelable(false)
                .setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    private void deleteCert() {

        // Nothing is deleted until the user confirms; cancel just closes the dialog.
        new AlertDialog.Builder(mCallerContext)
                .setTitle(R.string.xecure_smart_cert_mgr_confirm_caution)
                .setMessage(R.string.xecure_smart_cert_mgr_confirm_window)
                .setCancelable(false)
                .setPositiveButton(R.string.xecure_smart_cert_mgr_confirm_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The callback reads mMediaID, mCertType, mPassedCertData and
                        // mCallerContext when it runs, so a deferred run acts on whatever they
                        // hold at that time.
                        CallBack callBack = new CallBack() {
                            public void onCallBack() {
                                // A result of 0 counts as success and refreshes the list; any
                                // other value shows a toast instead.
                                int result = CertMgr.getInstance().deleteCertificateWithSubjectDN(mMediaID, 3, mPassedCertData.getValue(7));
                                XSLog.d(getClass().getName() + "::DeleteCert result : " + result);
                                if( result == 0 ) {
                                    // Both user types refresh XecureSmartCertMgrUser; a type
                                    // outside the switch refreshes nothing.
                                    switch (mCertType) {
                                        case CertMenuType.USER_SDCARD:
                                            ((XecureSmartCertMgrUser)mCallerContext).refreshCertList();
                                            break;

                                        case CertMenuType.USER_APPDATA:
                                            ((XecureSmartCertMgrUser)mCallerContext).refreshCertList();
                                            break;

                                        case CertMenuType.ROOT:
                                            ((XecureSmartCertMgrRoot)mCallerContext).refreshCertList();
                                            break;

                                        case CertMenuType.PUBLIC:
                                            ((XecureSmartCertMgrPublic)mCallerContext).refreshCertList();
                                            break;
                                    }
                                }
                                else {
                                    // Posted through mHandler, so the toast is shown on the
                                    // handler's looper even if the callback ran on another thread.
                                    showToast(mPassedCertData.getValue(7)+"\n" + "인증서 삭제에 실패하였습니다.");
                                }
                            }
                        };

                        // Media 401 needs the PKCS#11 password before deleting
                        if( mMediaID == 401 ) {
                            // Stores the callback in ActivityData.parameters under its hash code
                            // string and passes that key as the callback extra so the password
                            // screen can find and run it.
                            ActivityData.parameters.put(String.valueOf(callBack.hashCode()), callBack);
                            Intent pkcs11Intent = new Intent(mCallerContext, PKCS11Password.class);
                            pkcs11Intent.putExtra("callback", String.valueOf(callBack.hashCode()));
                            mCallerContext.startActivityForResult(pkcs11Intent, PKCS11Password.mPKCS11PasswordID);
                        }else {
                            // Without the password step the deletion runs at once, inside the
                            // dialog click.
                            callBack.onCallBack();
                        }
                    }
                })
                .setNegativeButton(R.string.xecure_smart_cert_mgr_confirm_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Media 401 gets the not-supported notice instead of a password screen.
     */
    private void changePasswordCert() {
        if( mMediaID == 401 ) {
            alertNotSupport();
            return;
        }

        Intent changePwIntent = null;
        // mBasicKeyUsage wins over the keypad flags; with none of them set no screen opens and the
        // click does nothing.
        if( EnvironmentConfig.mBasicKeyUsage ) {
            changePwIntent = new Intent(mCallerContext, XecureSmartChangePassword.class);
        }
        else if( EnvironmentConfig.mXecureKeypadFullViewUsage || EnvironmentConfig.mXecureKeypadNormalViewUsage ){
            changePwIntent = new Intent(mCallerContext, XecureSmartChangePasswordWithXK.class);
        }

        if (changePwIntent == null)
            return;
        changePwIntent.putExtra("xecure_smart_changepw_media_id_key", mMediaID);
        changePwIntent.putExtra("xecure_smart_changepw_data_key", mPassedCertData.getValueArray());
        // The request code comes from XecureSmartChangePassword for both variants.
        mCallerContext.startActivityForResult(changePwIntent, XecureSmartChangePassword.mXecureSmartChangePasswordID);
    }

    /**
     * Follows the same flag order as changePasswordCert: plain screen first, keypad variant
     * second, nothing when neither applies.
     */
    public void moveCert() {
        Intent moveCertIntent = null;
        if( EnvironmentConfig.mBasicKeyUsage ) {
            moveCertIntent = new Intent(mCallerContext, XecureSmartMoveCertificateToAppData.class);
        }
        else if( EnvironmentConfig.mXecureKeypadFullViewUsage || EnvironmentConfig.mXecureKeypadNormalViewUsage ){
            moveCertIntent = new Intent(mCallerContext, XecureSmartMoveCertificateToAppDataWithXK.class);
        }

        if (moveCertIntent == null)
            return;
        // Source and destination media IDs are fixed and do not depend on mMediaID.
        moveCertIntent.putExtra("mSrcMediaID", 101);
        moveCertIntent.putExtra("mDstMediaID", 1401);
        moveCertIntent.putExtra("sign_cert_password_selected_cert_data_key", mPassedCertData.getValueArray());
        mCallerContext.startActivityForResult(moveCertIntent, XecureSmartMoveCertificateToAppData.mXecureSmartMoveCertofocateToAppDataID);
    }

    /**
     * Reads mCallerContext when the posted runnable runs, so the toast uses the caller bound at
     * that time.
     */
    private void showToast(final String message) {
        mHandler.post(new Runnable() {
            public void run() {
                Toast.makeText(mCallerContext, message, Toast.LENGTH_LONG).show();
            }
        });
    }

}
