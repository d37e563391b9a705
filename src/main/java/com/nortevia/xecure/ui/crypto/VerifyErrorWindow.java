/*
 * Shows why a certificate failed verification and lets the user continue, stop, or view the
 * certificate's details. onCreate parses the certificate string from the intent, keeps only the
 * first parsed entry, and fills in the subject, issuer and error text; the blocker parameter also
 * comes from the intent. Continue records RESULT_OK with result value 0 and stop records
 * RESULT_CANCELED with -1. Both then finish, which passes the parameter back through
 * BlockerActivityUtil. The details button opens another activity and leaves this one open without
 * recording a result.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XDetailDataParser;

public class VerifyErrorWindow extends Activity {

    public static final int mVerifyErrorWindowID = 70000;

    public static final String mCertInfoKey = "cert_info_key";
    public static final String mErrorMsgKey = "error_msg_key";

    /**
     * Extra key for the result value put by continue (0) and stop (-1).
     */
    public static final String mResultValueKey = "result_value_key";

    private Button mSeeServerInfoBtn;
    private Button mContinueBtn;
    private Button mStopBtn;
    private TextView mCertNameTxtV;
    private TextView mIssuerNameTxtV;
    private TextView mErrMsgTxtV;

    private String mCertInfo;
    private String mErrorMsg;
    private XDetailData mXDetailData;
    private BlockerActivityResult mBlockerParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView and its drawable set after it,
        // so these three calls keep this order.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.verify_error_window);
        setFeatureDrawable(Window.FEATURE_LEFT_ICON, getResources().getDrawable(R.drawable.cert_verify_error));
        
        // Runs after setContentView so the view lookups succeed; its listeners use mBlockerParam,
        // which is assigned further down but before any click can arrive.
        initializeGUIComponent();
        
        Intent intent = getIntent();
        mCertInfo = intent.getStringExtra(VerifyErrorWindow.mCertInfoKey);
        mErrorMsg = intent.getStringExtra(VerifyErrorWindow.mErrorMsgKey);

        // Parsing and Current Cert Info
        List<XDetailData> xdetailList = XDetailDataParser.parse(mCertInfo, 0);
        // An empty parse result makes get(0) throw, so the certificate string must yield at least
        // one entry.
        mXDetailData = xdetailList.get(0);
        
        mBlockerParam = BlockerActivityUtil.getParam(this, intent);
        
        // 7: subject name, 4: issuer name
        mCertNameTxtV.setText(mXDetailData.getValue(7));
        mIssuerNameTxtV.setText(mXDetailData.getValue(4));
        mErrMsgTxtV.setText(mErrorMsg);

    }

    private void initializeGUIComponent() {
        mSeeServerInfoBtn = (Button) findViewById(R.id.verify_error_window_see_server_btn);
        mContinueBtn = (Button) findViewById(R.id.verify_error_window_continue_btn);
        mStopBtn = (Button) findViewById(R.id.verify_error_window_stop_btn);
        mCertNameTxtV = (TextView) findViewById(R.id.verify_error_window_cert_name_txtv);
        mIssuerNameTxtV = (TextView) findViewById(R.id.verify_error_window_issuer_name_txtv);
        mErrMsgTxtV = (TextView) findViewById(R.id.verify_error_window_err_msg_txtv);
        

        mSeeServerInfoBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onSeeServerBtnClick(v);
            }
        });

        mContinueBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onContinueBtnClick(v);
                // Called after the result is recorded so finish() passes it on.
                finish();
            }
        });

        mStopBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onStopBtnClick(v);
                finish();
            }
        });
    }

    private void onSeeServerBtnClick(View v) {
        Intent intent = new Intent(this, XecureSmartCertDetailInfo.class);
        // Passes the whole parsed value array, not just the subject and issuer shown here.
        intent.putExtra("parsed_xdetail_data_key", mXDetailData.getValueArray());
        startActivity(intent);
    }

    private void onContinueBtnClick(View v) {
        Intent intent = new Intent();
        intent.putExtra(mResultValueKey, 0);
        mBlockerParam.setBlockerResult(Activity.RESULT_OK,intent);
    }

    private void onStopBtnClick(View v) {
        Intent intent = new Intent();
        intent.putExtra(mResultValueKey, -1);
        mBlockerParam.setBlockerResult(Activity.RESULT_CANCELED, intent);
    }

    @Override
    public void finish() {
    	// Every close path, both buttons and any other call to finish, reports through here first.
    	BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
    	super.finish();
    }
}
