/*
 * An Activity that shows a numeric keypad to confirm an existing passcode. Each digit button
 * appends to the field. Once four characters are present, the field is cleared and the entry is
 * checked with PinManager. The Activity then finishes with RESULT_OK and a bundle whose
 * userverification flag carries the outcome. A wrong passcode also finishes the Activity, so each
 * launch allows one attempt.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import com.dorrivik.xpass.lib.sdk.R;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

public class UserPassCodeConfirmAuthenticator extends Activity implements PassCodeConstants {
	private final String TAG = "UserPassCodeConfirmAuthenticator";
	
	protected EditText mPinCodeField = null;
	protected InputFilter[] filters = null;
	
	/**
	 * Rejects any insert longer than one character, such as a paste, and lets deletions through. A
	 * single digit maps to itself, so "7" stays "7", while a non-digit such as "a" becomes "" and
	 * is dropped.
	 */
	private InputFilter onlyNumber = new InputFilter() {
    	
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        	String result_string = "";
        	if (source.length() > 1) //copy & paste is not allowed.
                return result_string;
            if (source.length() == 0) { //deleting is allowed
                return null;
            }
            try {
                int n = Integer.parseInt(source.toString());
                n = Math.max(n, 0);
                n = Math.min(n, 9);
                return String.valueOf(n);
            }
            catch (NumberFormatException nfe){
				
			}
            return result_string;
        }
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.app_passcode_keyboard);
        
        // single-digit, numeric-only input filters
        filters = new InputFilter[2];
        filters[0] = new InputFilter.LengthFilter(1);
        filters[1] = onlyNumber;
        
        mPinCodeField = (EditText)this.findViewById(R.id.pin_field);
        
        findViewById(R.id.button0).setOnClickListener(defaultButtonListener);	
        findViewById(R.id.button1).setOnClickListener(defaultButtonListener);
        findViewById(R.id.button2).setOnClickListener(defaultButtonListener);
        findViewById(R.id.button3).setOnClickListener(defaultButtonListener);
        findViewById(R.id.button4).setOnClickListener(defaultButtonListener);
        findViewById(R.id.button5).setOnClickListener(defaultButtonListener);
        findViewById(R.id.button6).setOnClickListener(defaultButtonListener);
        findViewById(R.id.button7).setOnClickListener(defaultButtonListener);
        findViewById(R.id.button8).setOnClickListener(defaultButtonListener);
        findViewById(R.id.button9).setOnClickListener(defaultButtonListener);
        findViewById(R.id.button_erase).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				String text = mPinCodeField.getText().toString();
				// An erase press on an empty field is ignored.
				if(text.length() > 0){
					mPinCodeField.setText(text.substring(0, text.length() - 1));
					mPinCodeField.setSelection(mPinCodeField.length());
				}
			}
		});
	}
	
	private View.OnClickListener defaultButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String text = "";
			// value stays -1 only for a view id outside the ten digit buttons, and this listener
			// is registered only on those.
			int value = -1;
			
			int id = v.getId();
			if (id == R.id.button0)
				value = 0;
			else if (id == R.id.button1)
				value = 1;
			else if (id == R.id.button2)
				value = 2;
			else if (id == R.id.button3)
				value = 3;
			else if (id == R.id.button4)
				value = 4;
			else if (id == R.id.button5)
				value = 5;
			else if (id == R.id.button6)
				value = 6;
			else if (id == R.id.button7)
				value = 7;
			else if (id == R.id.button8)
				value = 8;
			else if (id == R.id.button9)
				value = 9;
			
			text = mPinCodeField.getText()+ String.valueOf(value);
			mPinCodeField.setText(text);
			mPinCodeField.setSelection(mPinCodeField.length());
			
			// Fires as soon as the fourth digit lands. For example, after 1, 2, 3 and 4 the string
			// "1234" is checked.
			if(mPinCodeField.length()>= 4)
				onPinLockInserted();
		}
	};
	
	private void onPinLockInserted() {
		String pin_number = mPinCodeField.getText().toString();
		// The field is cleared before verification, so it is empty whatever the outcome.
		mPinCodeField.setText("");
		LogUtil.d(TAG, "Confirm PassCode");
		verifyPassCode(pin_number);
	}
	
	private void verifyPassCode(String pincode_value)
	{
		// Gives the shared PinManager this Activity's application context before the check.
		// getBytes() encodes the digits with the platform default charset.
		PinManager.getInstance().setContext(getApplicationContext());
		if(PinManager.getInstance().authConfirmPinCode(pincode_value.getBytes()))
			sendResult(false, false, true);
		else {
			sendResult(false, false, false);
		}
	}
	
    /**
     * Always returns RESULT_OK with internalError false. Unlike PinModuleNoExtendsActivity, it
     * carries no error code key, so callers read only the three flags.
     */
    private void sendResult(boolean userCancel, boolean internalError, boolean userVerification)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("usercancel", userCancel);
        bundle.putBoolean("internalerror", internalError);
        bundle.putBoolean("userverification", userVerification);
        intent.putExtra("bundle_uvresult", bundle);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }
	
}
