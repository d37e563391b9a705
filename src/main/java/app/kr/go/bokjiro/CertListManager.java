/*
 * Lists the device's certificates for management; a tap stores the position as the selected index
 * and opens CertDetailManager with that index and certificate fields. onResume creates the tester
 * once and reloads the list every time, and onDestroy releases the tester, so the list and every
 * tester call depend on onResume having run.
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

import com.soltato.magicxsign.MagicXSign_Exception;
import com.soltato.xsign.XSignBaseActivity;
import com.soltato.xsign.XSignDialog;
import com.soltato.xsign.XSignTester;

import java.util.ArrayList;

import common.cert.support.CertManagerAdapter;
import common.cert.support.LiteralDecoder;
import common.cert.support.TextDecoder;

public class CertListManager extends XSignBaseActivity {
    private ListView certListView;
    private TextView noCertText;
    private ArrayList<XSignTester.CertDetailInfo> certList;
    private XSignTester tester;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_list);

        showFunctionListTitle(getFunctionMode());
        noCertText = (TextView)findViewById(R.id.no_cert_text);
        certListView = (ListView)findViewById(R.id.lst_cert_list);
        certListView.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                setSelectedCertIndex(position);
                // certList.get(position) lines up with the tapped row because the adapter is built
                // from this same list.
                openCertDetail(certList.get(position));
            }
        });
    }

    @Override
    public void onResume() {
        if (tester == null) tester = new XSignTester(baseContext, getDebugSettingValue());
        loadCertList();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (tester != null) tester.finish();
        super.onDestroy();
    }

    /**
     * Mode 5 requests makeCertList(2) and every other mode the default list. A library error is
     * logged and the previous list stays shown (null on the first load).
     */
    private void loadCertList() {
        try {
            if (this.getFunctionMode() == 5) {
                certList = tester.makeCertList(2);
            } else {
                certList = tester.makeCertList();
            }
        } catch (MagicXSign_Exception e) {
            Log.e(TAG, LiteralDecoder.decode("") + e.getErrorCode());
            Log.e(TAG, TextDecoder.decode("") + e.getErrorMessage());
            e.printStackTrace();
            return;
        }
        // An empty list only reveals the no-certificate text; an adapter that is already set is
        // left in place.
        if (certList.size() > 0) {
            noCertText.setVisibility(View.INVISIBLE);
            certListView.setAdapter(
                    new CertManagerAdapter(this, baseContext, R.layout.cert_list_row, certList));
        }
        else {
            noCertText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The index from the tap handler is sent along with the OID, subject, expiry end and issuer,
     * so the detail screen receives both the position and the displayed fields.
     */
    private void openCertDetail(XSignTester.CertDetailInfo cert) {
        Intent it = new Intent(baseContext, CertDetailManager.class);
        it.putExtra(TextDecoder.decode(""), getSelectedCertIndex());
        it.putExtra(LiteralDecoder.decode(""), cert.getOID());
        it.putExtra(TextDecoder.decode(""), cert.getSubjectDN());
        it.putExtra(LiteralDecoder.decode(""), cert.getExpirationTo());
        it.putExtra(TextDecoder.decode(""), cert.getIssur());
        baseContext.startActivity(it);
    }

    /**
     * Only the positive button deletes, and it removes the certificate at getSelectedCertIndex(),
     * not the cert argument. A user cancel is silent, other errors show a message, and the dialog
     * is always dismissed.
     */
    private void showDeleteCertDialog(final XSignTester.CertDetailInfo cert) {
        XSignDialog.processShowCert(baseContext, cert,
                R.string.function_list_cert_delete,
                R.string.dialog_confirm_delete,
                new XSignDialog.DialogButtonClickListener() {

                    public void onButtonClick(Dialog dialog, int buttonNo,
                                              EditText... editTexts) {
                        if (buttonNo == AlertDialog.BUTTON_POSITIVE) {
                            try {
                                tester.removeCert(getSelectedCertIndex());
                            } catch (MagicXSign_Exception e) {
                                if (e.getErrorCode() == XSignConstants.ERR_USER_CANCEL) {
                                    // 사용자 취소는 별도로 알리지 않는다.
                                } else {
                                    XSignDialog.processMessage(baseContext,
                                            R.string.sign_exception, XSignDialog.XSIGN_ICON_STATUS_INFO, null).show();
                                }
                            }
                        }
                        dialog.dismiss();
                    }
                }).show();
    }
}
