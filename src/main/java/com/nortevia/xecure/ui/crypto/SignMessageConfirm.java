/*
 * Shows a plain message to be signed and waits for the user to confirm it with the top-right
 * button. The message text and the blocker parameter both come from the launching intent.
 * Confirming records RESULT_OK on that parameter, and every finish hands the parameter back
 * through BlockerActivityUtil before the activity closes.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;

public class SignMessageConfirm extends Activity {
    public static final int mSignMessageConfirmID = 70520;

    public static final String mPlainMessageKey = "sign_message_confirm_plain_message_key";
    
    private BlockerActivityResult mBlockerParam;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_message_confirm_window);
        
        Intent intent = getIntent();
        TextView tv = (TextView)findViewById(com.dorrivik.R.id.SignMsgTextView);
        tv.setText(intent.getStringExtra(mPlainMessageKey));	
        
        // Read before any click or finish can happen, since both of those use it.
        mBlockerParam = BlockerActivityUtil.getParam(this, intent);
        setTopButtonListner();
    }
    
    private void setTopButtonListner() {
        final SignMessageConfirm activity = this;

		
		Button topButton = (Button)findViewById(R.id.top_right_button);

		topButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.onClickTopButton();
			}
		});
	}
    
    private void onClickTopButton()
    {
        // Set first so the result is already in place when finish() passes the parameter on.
        mBlockerParam.setBlockerResult(Activity.RESULT_OK);
        finish();
    }
    
    @Override
    public void finish() {
    	BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
    	super.finish();
    }
}
