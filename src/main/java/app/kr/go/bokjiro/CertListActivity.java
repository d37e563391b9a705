/*
 * Lists the device's certificates and, when one is tapped, stores its position as the selected
 * index and starts a sign path chosen by the popup flag read from the launching intent. Flag 1
 * sets up a keypad object and registers it against the list view through reflection. Flag 2 opens
 * CertLoginActivity for request code 999. onActivityResult handles request codes 1 and 999: it
 * signs with the selected certificate and the returned password, base64-encodes the signature and
 * the VID data into the result intent, and finishes. The XSignTester is created in onResume and
 * released in onDestroy, so every list load and signing call depends on onResume having run.
 */
package app.kr.go.bokjiro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltato.magicxsign.MagicXSign_Exception;
import com.soltato.xsign.XSignBaseActivity;
import com.soltato.xsign.XSignCertDetailActivity;
import com.soltato.xsign.XSignDialog;
import com.soltato.xsign.XSignTester;
import com.melvivio.nfilter.NFilter;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import common.cert.support.CertListAdapter;
import common.cert.support.StringDecoder;

public class CertListActivity extends XSignBaseActivity {
    /**
     * Built only in the flag-1 branch of startSignFlow, and used again when request code 1 comes
     * back in onActivityResult, so that branch depends on startSignFlow having run first.
     */
    private NFilter nfilterEx = null;
    private String transKeyString;
    /**
     * Values copied from the result intent for request code 1; they are kept as public fields
     * after the result is handled.
     */
    public String tmp_str = null;
    public int tmp_index = 0;
    public String tmp_alias = null;
    public String tmp_plain = null;
    public String encryptedpwd = null;
    /**
     * Holds the decrypted password bytes only briefly: they are copied into orgPwd and then
     * overwritten with zeros.
     */
    public byte[] decryptedpwd = null;
    private TextView noCertText;
    /**
     * A value of 1 selects the keypad path and 2 the login-activity path; any other value (0 when
     * the extra is missing) means a tap only changes the selected index.
     */
    private int popupFlag;
    private ListView certListView;
    private ArrayList<XSignTester.CertDetailInfo> certList;
    private XSignTester tester;
    /**
     * Read only for flag 2, and only forwarded as an extra to CertLoginActivity.
     */
    private String loginMsg;
    /**
     * The password string recovered from the keypad result, passed to both certSignData and
     * certVIDData.
     */
    private String orgPwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cert_list);

        noCertText = (TextView) findViewById(R.id.no_cert_text);

        Intent it = getIntent();

        // Defaults to 0 when the extra is absent, which leaves startSignFlow with nothing to do.
        this.popupFlag = it.getIntExtra(StringDecoder.decode(""), 0);
        Log.d(XSignDialog.a(""), StringDecoder.decode("") + popupFlag);

        // A flag of 2 can only come from an extra, so getExtras() has a bundle here.
        if (this.popupFlag == 2) {
            this.loginMsg = it.getExtras().getString(XSignDialog.a(""));
            Log.d(StringDecoder.decode(""), XSignDialog.a("") + this.loginMsg);
        }

        showFunctionListTitle(this.getFunctionMode());
        certListView = (ListView) findViewById(R.id.lst_cert_list);

        // The position is stored before the flow starts because both result branches later sign
        // with getSelectedCertIndex().
        certListView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // 선택된 인증서로 변경
                setSelectedCertIndex(position);

                startSignFlow();
            }
        });
    }

    @Override
    public void onResume() {
        // The tester is created once and reused across resumes; loadCertList calls it, so it must
        // exist before that call.
        if (tester == null) {
            tester = new XSignTester(baseContext, getDebugSettingValue());
        }
        // The list is reloaded on every resume, so it reflects the certificate store at that
        // moment.
        loadCertList();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The null check covers an activity that is destroyed before onResume ever ran.
        if (tester != null) {
            tester.finish();
        }
        super.onDestroy();
    }

    /**
     * Function mode 5 asks for makeCertList(2) and every other mode for the default list. On a
     * library error it logs the code and message and returns, leaving the previous list and
     * adapter untouched (certList stays null on the first load).
     */
    private void loadCertList() {
        try {
            if (this.getFunctionMode() == 5) {
                certList = tester.makeCertList(2);
            } else {
                certList = tester.makeCertList();
            }
        } catch (MagicXSign_Exception e) {
            Log.e(TAG, XSignDialog.a("") + e.getErrorCode());
            Log.e(TAG, StringDecoder.decode("") + e.getErrorMessage());
            e.printStackTrace();
            return;
        }

        // An empty list only shows the no-certificate text; an adapter that is already set is not
        // removed.
        if (certList.size() > 0) {
            noCertText.setVisibility(View.INVISIBLE);
            certListView.setAdapter(new CertListAdapter(this, baseContext, R.layout.cert_list_row, certList));
        } else {
            noCertText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the flag is neither 1 nor 2, nothing happens beyond the index change made by the caller.
     */
    private void startSignFlow() {
        if (this.popupFlag == 1) {
            nfilterEx = new NFilter(this);
            NFilterLOG.debug = false;
            nfilterEx.setPublicKey(XSignDialog.a(""));
            nfilterEx.setNoPadding(true);
            nfilterEx.setPlainDataEnable(true);

            try {
                // The methods are looked up by name at runtime, so a missing method throws here.
                // The catch below only prints the error, and the tap then has no visible effect.
                nfilterEx.getClass().getMethod(StringDecoder.decode(""), String.class).invoke(nfilterEx, XSignDialog.a(""));
                nfilterEx.getClass().getMethod(StringDecoder.decode(""), int.class).invoke(nfilterEx, 30);
                Log.e(XSignDialog.a(""), StringDecoder.decode(""));
                nfilterEx.getClass().getMethod(XSignDialog.a(""), boolean.class).invoke(nfilterEx, true);
                nfilterEx.getClass().getMethod(StringDecoder.decode(""), boolean.class).invoke(nfilterEx, true);
                Method registerMehtod = nfilterEx.getClass().getMethod(XSignDialog.a(""), View.class, long.class, int.class);

                // getDeclaredField searches only the keypad class itself, not its superclasses;
                // its long value becomes the second registration argument.
                Field fieldNFilterRegisterEditText = nfilterEx.getClass().getDeclaredField(StringDecoder.decode(""));
                registerMehtod.invoke(nfilterEx, certListView, fieldNFilterRegisterEditText.getLong(nfilterEx), 1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.popupFlag == 2) {
            Intent intent = new Intent(baseContext, CertLoginActivity.class);
            intent.putExtra(XSignDialog.a(""), this.loginMsg);
            // Request code 999 sends the password returned by the login screen into the second
            // branch of onActivityResult.
            startActivityForResult(intent, 999);
        }
    }

    /**
     * Packs the certificate's subject, issuer, OID, key usage and validity range as extras and
     * starts the detail screen from baseContext.
     */
    private void showCertDetail(XSignTester.CertDetailInfo cert) {
        Intent it = new Intent(baseContext, XSignCertDetailActivity.class);
        it.putExtra(StringDecoder.decode(""), cert.getSubjectDN());
        it.putExtra(XSignDialog.a(""), cert.getIssur());
        it.putExtra(StringDecoder.decode(""), cert.getOID());
        it.putExtra(XSignDialog.a(""), cert.getKeyUsage());
        it.putExtra(StringDecoder.decode(""), cert.getExpirationFrom());
        it.putExtra(XSignDialog.a(""), cert.getExpirationTo());
        baseContext.startActivity(it);
    }

    /**
     * The certificate removed is the one at getSelectedCertIndex(), not the cert argument, which
     * is only displayed. A user cancel is silent, other library errors show a message, and the
     * dialog is dismissed on every path.
     */
    private void showDeleteCertDialog(final XSignTester.CertDetailInfo cert) {
        XSignDialog.processShowCert(baseContext, cert,
                R.string.function_list_cert_delete,
                R.string.dialog_confirm_delete,
                new XSignDialog.DialogButtonClickListener() {
                    public void onButtonClick(Dialog dialog, int buttonNo, EditText... editTexts) {
                        if (buttonNo == AlertDialog.BUTTON_POSITIVE) {
                            try {
                                tester.removeCert(getSelectedCertIndex());
                            } catch (MagicXSign_Exception e) {
                                if (e.getErrorCode() == XSignConstants.ERR_USER_CANCEL) {
                                    // 사용자 취소는 별도로 알리지 않는다.
                                } else {
                                    XSignDialog.processMessage(baseContext, R.string.sign_exception, XSignDialog.XSIGN_ICON_STATUS_INFO, null).show();
                                }
                            }
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The first field is read as the VID and the second as the certificate password; checkCertVID
     * compares them for the selected certificate and the outcome is shown as Equal or Not Equal.
     */
    private void showCheckVidDialog() {
        XSignDialog.processInputTwoEdit(baseContext, R.string.function_list_cert_check_vid,
                R.string.dialog_input_vid,
                R.string.dialog_input_cert_password,
                new XSignDialog.DialogButtonClickListener() {
                    public void onButtonClick(Dialog dialog, int buttonNo, EditText... editTexts) {
                        if (buttonNo == AlertDialog.BUTTON_POSITIVE) {
                            String vid = editTexts[0].getText().toString();
                            String password = editTexts[1].getText().toString();
                            try {
                                boolean result = tester.checkCertVID(getSelectedCertIndex(), password, vid);

                                XSignDialog.processMessage(CertListActivity.this.baseContext, "인증서 VID", (result) ? "Equal" : "Not Equal", 0, null).show();
                            } catch (MagicXSign_Exception e) {
                                if (e.getErrorCode() == XSignConstants.ERR_USER_CANCEL) {
                                    // 사용자 취소는 별도로 알리지 않는다.
                                } else {
                                    XSignDialog.processMessage(baseContext, R.string.sign_exception, XSignDialog.XSIGN_ICON_STATUS_INFO, null).show();
                                }
                            }
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Round-trips the plain text through CMS enveloped data. The selected certificate's DER is
     * fetched with the password and base64-encoded, then used for encryption. The output goes
     * through makeDecodeBase64 and is decrypted with the same index and password, and the
     * recovered message is decoded again before it is shown in a toast.
     */
    private void showCmsEncDecDialog() {
        XSignDialog.processInputTwoEdit(baseContext, R.string.function_list_cert_cms_enc_dec,
                R.string.dialog_input_plainText,
                R.string.dialog_input_cert_password,
                new XSignDialog.DialogButtonClickListener() {
                    public void onButtonClick(Dialog dialog, int buttonNo, EditText... editTexts) {
                        if (buttonNo == AlertDialog.BUTTON_POSITIVE) {
                            String plain = editTexts[0].getText().toString();
                            String password = editTexts[1].getText().toString();
                            String certBase64 = null;
                            String plainBase64 = null;
                            try {
                                certBase64 = tester.certGetCertDER(getSelectedCertIndex(), password);
                                certBase64 = tester.makeEncodeBase64(certBase64.getBytes());
                                String envelopedDataEncBase64
                                        = new String(tester.CMSEnvelopedDataEnc(plain.getBytes(), certBase64));

                                String envelopedData = tester.makeDecodeBase64(envelopedDataEncBase64);
                                CMSEnvelopedDataInfo envelopedDataInfo
                                        = tester.CMSEnvelopedDataDec(getSelectedCertIndex(), password, envelopedData.getBytes());
                                plainBase64 = tester.makeDecodeBase64(envelopedDataInfo.getPlainMsg());
                            } catch (MagicXSign_Exception e) {
                                if (e.getErrorCode() == XSignConstants.ERR_USER_CANCEL) {
                                    // 사용자 취소는 별도로 알리지 않는다.
                                } else {
                                    XSignDialog.processMessage(baseContext, R.string.sign_exception, XSignDialog.XSIGN_ICON_STATUS_INFO, null).show();
                                }
                                // Returning here skips dismiss, so the dialog stays open after an
                                // error.
                                return;
                            }
                            Toast.makeText(baseContext, "plaingTest = " + plainBase64,
                                    Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Encrypts the plain text with the selected certificate's key, passes the result through
     * makeDecodeBase64, decrypts it with the same index and password, and decodes once more before
     * showing it in a toast.
     */
    private void showAsymmetricEncDecDialog() {
        XSignDialog.processInputTwoEdit(baseContext, R.string.function_list_cert_asymmetric_enc_dec,
                R.string.dialog_input_plainText,
                R.string.dialog_input_cert_password,
                new XSignDialog.DialogButtonClickListener() {
                    public void onButtonClick(Dialog dialog, int buttonNo, EditText... editTexts) {
                        if (buttonNo == AlertDialog.BUTTON_POSITIVE) {
                            String plain = editTexts[0].getText().toString();
                            String password = editTexts[1].getText().toString();
                            String plainBase64 = null;
                            try {
                                String encMsg = new String(tester.certEncMsgAsymmetric(getSelectedCertIndex(), password, plain.getBytes()));
                                encMsg = tester.makeDecodeBase64(encMsg);
                                String decMsg = new String(tester.certDecMsgAsymmetric(getSelectedCertIndex(), password, encMsg.getBytes()));
                                plainBase64 = tester.makeDecodeBase64(decMsg);
                            } catch (MagicXSign_Exception e) {
                                if (e.getErrorCode() == XSignConstants.ERR_USER_CANCEL) {
                                    // 사용자 취소는 별도로 알리지 않는다.
                                } else {
                                    XSignDialog.processMessage(baseContext, R.string.sign_exception, XSignDialog.XSIGN_ICON_STATUS_INFO, null).show();
                                }
                                // As in the CMS dialog, an error returns before dismiss and the
                                // dialog stays open.
                                return;
                            }
                            Toast.makeText(baseContext, "plaingTest = " + plainBase64,
                                    Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Only RESULT_OK is handled; any other result code leaves the activity open with no result
     * set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The extras for request code 1 carry the password as a base64 encrypted string, which
            // is decrypted with the keypad utility into orgPwd.
            if (requestCode == 1) {
                // This reads nfilterEx, which exists only if startSignFlow took its flag-1 branch.
                nfilterEx.setPlainDataEnable(true);
                String strReturn = data.getStringExtra(XSignDialog.a(""));
                tmp_str = strReturn;
                tmp_index = data.getIntExtra(StringDecoder.decode(""), 0);
                tmp_alias = data.getStringExtra(XSignDialog.a(""));
                tmp_plain = data.getStringExtra(StringDecoder.decode(""));

                Log.e(XSignDialog.a(""), StringDecoder.decode("") + data.getStringExtra(XSignDialog.a("")));
                encryptedpwd = data.getStringExtra(StringDecoder.decode(""));
                decryptedpwd = NFilterUtils.getInstance().nSaferDecryptWithBase64(encryptedpwd);
                orgPwd = new String(decryptedpwd);

                // 복호화된 비밀번호 버퍼를 지운다.
                for (int i = 0; i < decryptedpwd.length; i++) {
                    decryptedpwd[i] = 0x00;
                }

                byte[] signedData = null;
                try {
                    // The data argument is an empty string and the password is the recovered one;
                    // the signature is base64-encoded and stored in the result intent.
                    signedData = tester.certSignData(getSelectedCertIndex(), "", orgPwd);
                    String signBase64 = tester.makeEncodeBase64(signedData);

                    Log.d(XSignDialog.a(""), StringDecoder.decode("") + signBase64);
                    data.putExtra(XSignDialog.a(""), signBase64);

                    // The VID data is produced with the same index and password, base64-encoded
                    // into data, and then the activity finishes with RESULT_OK.
                    byte[] signedPlain = tester.certVIDData(getSelectedCertIndex(), orgPwd);
                    Log.d(StringDecoder.decode(""), XSignDialog.a("") + signedPlain);
                    String signPlainBase64 = tester.makeEncodeBase64(signedPlain);

                    data.putExtra(StringDecoder.decode(""), signPlainBase64);
                    setResult(RESULT_OK, data);
                    finish();

                } catch (MagicXSign_Exception e) {
                    // A null signedData means certSignData itself failed, which is shown as a
                    // password-retry toast. If a later step failed instead, the raw signature and
                    // error message go into data, but setResult is not called and the activity
                    // stays open.
                    if (signedData == null) {
                        Toast.makeText(baseContext, R.string.password_retry, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    data.putExtra(XSignDialog.a(""), signedData);
                    data.putExtra(StringDecoder.decode(""), e.getErrorMessage());
                    e.printStackTrace();
                }
            } else if (requestCode == 999) {
                // Runs the same sign-then-VID sequence as request code 1, but the password comes
                // directly from the login screen's result extras.
                byte[] signedData = null;
                try {
                    signedData = tester.certSignData(getSelectedCertIndex(), "", data.getExtras().getString(XSignDialog.a("")));
                    String signBase64 = tester.makeEncodeBase64(signedData);

                    Log.d(StringDecoder.decode(""), XSignDialog.a("") + signBase64);
                    data.putExtra(StringDecoder.decode(""), signBase64);

                    byte[] signedPlain = tester.certVIDData(getSelectedCertIndex(), data.getExtras().getString(XSignDialog.a("")));
                    Log.d(StringDecoder.decode(""), XSignDialog.a("") + signedPlain);
                    String signPlainBase64 = tester.makeEncodeBase64(signedPlain);

                    data.putExtra(StringDecoder.decode(""), signPlainBase64);
                    // Three more values are copied from one extra key to another in data before it
                    // is returned.
                    data.putExtra(XSignDialog.a(""), data.getExtras().getString(StringDecoder.decode("")));
                    data.putExtra(XSignDialog.a(""), data.getExtras().getString(StringDecoder.decode("")));
                    data.putExtra(XSignDialog.a(""), data.getExtras().getString(StringDecoder.decode("")));
                    setResult(RESULT_OK, data);
                    finish();

                } catch (MagicXSign_Exception e) {
                    // Same rule as request code 1: only a failed signing call shows the retry
                    // toast, and other failures leave the activity open without a result.
                    if (signedData == null) {
                        Toast.makeText(baseContext, R.string.password_retry, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    data.putExtra(XSignDialog.a(""), signedData);
                    data.putExtra(StringDecoder.decode(""), e.getErrorMessage());
                    e.printStackTrace();
                }

            }
        }
    }
}
