/*
 * Collects a 13-character identification number through the secure keypad edit text and returns it
 * to the calling activity as a byte array. onCreate sets up the keypad through setKeyPad and wires
 * the top-right button to onOKButtonClick. That handler checks the length and either shows an
 * error in the top view or sets RESULT_OK with the bytes and finishes. A back press returns
 * RESULT_CANCELED instead. Both the OK and back paths reset the buffer held in mVid afterwards.
 */
package com.nortevia.xecure.keypad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dorrivik.R;
import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.ui.browser.TBrowser;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XUtil;
import com.nortevia.xecurekeypad.XKConstants;
import com.nortevia.xecurekeypad.XKEditText;

public class XecureSmartCertMgrInputVIDWithXK extends Activity {

    /**
     * Extra name under which the entered bytes are put on the result intent; the receiver must
     * read them with this same key.
     */
    public static final String mXecureSmartCertMgrInputVIDKey = "xecure_smart_cert_mgr_input_vid_key";

    public static final int mXecureSmartCertMgrInputVidID = 72600;

    private byte[] mVid = null;
    private XKEditText mVidTextView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crypto_xecure_smart_cert_mgr_input_vid_xk);

        setKeyPad();

        Button okButton = (Button) findViewById(app.kr.go.bokjiro.R.id.top_right_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOKButtonClick(v);
            }
        });
    }


    private void setKeyPad() {
        mVidTextView = (XKEditText) findViewById(app.kr.go.bokjiro.R.id.vid_edittext);

        // 0 selects the normal keypad view and 1 the full view; the full-view flag is checked
        // first, so it wins when both config flags are set.
        int viewType = 0;
        if (EnvironmentConfig.mXecureKeypadFullViewUsage) {
            viewType = 1;

            mVidTextView.setSubTitle("주민등록번호");
        } else if (EnvironmentConfig.mXecureKeypadNormalViewUsage) {
            mVidTextView.setLayoutIdentifier(app.kr.go.bokjiro.R.id.xk_keypad_root_layout);
        }

        /*
        *	XK Keypad 관련 Field를 설정합니다.
        *
        *	setXKViewType				: 키패드의 형태를 정합니다.
        *	setXKKeypadType 			: 키패드의 종류를 정합니다.
        *	setXKKeypadMaxLength		: 키패드가 입력 제한하는 길이를 정합니다.
        */
        mVidTextView.setXKViewType(viewType);
        mVidTextView.setXKKeypadType(0);

        if (viewType == 1) {
            // FullView 의 경우 입력완료 Button 사용 가능하게 함.
            mVidTextView.setUseInputButton(true);

            // FullView 에서는 제목을 설정 가능함
            mVidTextView.setSubTitle(getString(app.kr.go.bokjiro.R.string.identification_number));
        }

        // Caps input at 13 characters, matching the minimum enforced in onOKButtonClick, so
        // accepted input is exactly 13 characters when each encodes to one byte.
        mVidTextView.setXKKeypadMaxLength(13);
    }


    private void onOKButtonClick(View v) {
        XTopView topView = (XTopView) findViewById(app.kr.go.bokjiro.R.id.top_view);

        mVid = mVidTextView.getData().getBytes();

        // The do-while(false) lets break skip the result and finish on invalid input, while both
        // paths still reach the buffer reset below. For example, 12 entered characters give 12
        // bytes, fail the length check, show the wrong-number message and leave the activity open.
        do {
            // Nullcheck & Length check

            if ((mVid == null) || (mVid.length == 0)) {
                topView.setDescription(getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_wrong_vid));
                break;
            } else if(mVid.length < 13) {
                topView.setDescription(getString(app.kr.go.bokjiro.R.string.xecure_smart_cert_mgr_copy_wrong_vid));
                break;
            }

            Intent intent = new Intent(this, TBrowser.class);
            intent.putExtra(mXecureSmartCertMgrInputVIDKey, mVid);
            setResult(RESULT_OK, intent);

            finish();
        } while(false);

        // Reset secure buffer
        XUtil.resetByteArray(new byte[][]{mVid});
    }


    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would not
        // receive RESULT_CANCELED.
        setResult(RESULT_CANCELED, new Intent(this, TBrowser.class));

        super.onBackPressed();

        // Reset secure buffer
        XUtil.resetByteArray(new byte[][]{mVid});
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the keypad's request code are handled: a cancel is ignored and result
        // code 200000 shows a short failure toast.
        if (requestCode == XKConstants.XKKeypadRequestCode && resultCode == RESULT_CANCELED) {
            // do nothing
        }
        else if (requestCode == XKConstants.XKKeypadRequestCode && resultCode == 200000) {
            Toast.makeText(XecureSmartCertMgrInputVIDWithXK.this, "인덱스 생성에 실패하였습니다.", Toast.LENGTH_SHORT).show();
        }
    }


}
