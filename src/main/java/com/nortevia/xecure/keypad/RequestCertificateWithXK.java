/*
 * Shows a password-and-confirmation screen built on two secure keypad fields. When the top-right
 * button is pressed it checks the pair, then returns the media ID and password material to the
 * caller through the blocker-activity result. onCreate reads the media ID and blocker parameters
 * from the launching intent, hides the media spinner, makes a per-screen random value when keypad
 * encryption is on, and sets up both keypad fields. onOKButtonClick reads either encrypted strings
 * or raw bytes, depending on that same encryption flag, and runs the matching check. It then
 * either shows an error in the top view or sets the result and finishes, and finish and
 * onBackPressed overwrite held byte arrays first.
 */
package com.nortevia.xecure.keypad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.XTopView;
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.ui.ImageTextSpinnerAdapter;
import com.nortevia.xecure.util.XUtil;
import com.nortevia.xecurekeypad.XKConstants;
import com.nortevia.xecurekeypad.XKEditText;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

public class RequestCertificateWithXK extends Activity {

    /**
     * Public keys and ID shared with code that launches this screen and reads its result extras.
     */
    public static final int mRequestCertificateWindowID             = 77000;
    public static final String mMediaIDKey                          = "request_cert_window_mediaid_key";
    public static final String m_P_assW_ordKey                      = "request_cert_window_password_key";
    public static final String mRandomValueKey                      = "request_cert_window_password_key";
    public static final String mE_ncryptedDataKey                   = "request_cert_window_e_ncrypted_data_key";

    private static final int MEDIA_SDCARD  = 0;
    private static final int MEDIA_PKCS11  = 1;
    /**
     * Local result codes, kept apart from the codes 1 to 5 that the switch in onOKButtonClick maps
     * to format errors.
     */
    private final int mResultForNotExistPassword   = 10;
    private final int mResultForNotCorrectPassword = 11;

    /**
     * Replaced in onCreate by the intent extra, which yields -1 when the caller sent none;
     * setSpinner's listener can also set it.
     */
    private int     mMediaID  = 1401;
    /**
     * Raw password bytes, used only when keypad encryption is off; filled in onOKButtonClick and
     * later overwritten through XUtil.resetByteArray.
     */
    private byte[]  passwordBytes = null;
    private byte[]  passwordConfirmBytes = null;
    private XKEditText passwordTextView = null;
    private XKEditText passwordConfirmTextView = null;

    /**
     * Encrypted keypad output, used only when keypad encryption is on; the two strings are
     * compared for equality to confirm the password.
     */
    private String mEncryptedData = null;
    private String mConfirmEncryptedData = null;
    /**
     * Randomized once per screen in onCreate when encryption is on, so both fields encrypt against
     * the same value and their outputs can be compared.
     */
    private byte[] mRandomValue = new byte[20];

    /**
     * Blocker handle from BlockerActivityUtil, used to deliver the result and to close out in
     * finish.
     */
    private BlockerActivityResult mBlockerParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_certificate_window_xk);

        Intent intent = getIntent();
        mMediaID = intent.getIntExtra(mMediaIDKey, -1);
        mBlockerParam = BlockerActivityUtil.getParam(this, intent);
        
        // The spinner is hidden and given zero size so it takes no space in the layout.
        Spinner spinner  = ((Spinner)findViewById(R.id.select_media));
        spinner.setVisibility(View.INVISIBLE);
        spinner.setLayoutParams(new LinearLayout.LayoutParams(0,0));

        if(EnvironmentConfig.mXecureKeypadEncryptionUsage == true){
            new SecureRandom().nextBytes(mRandomValue);
        }

        // Keypads are configured before the done button is wired, so a click always finds both
        // fields assigned.
        setKeyPad();

        Button doneButton = (Button)findViewById(R.id.top_right_button);
        doneButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOKButtonClick(v);
                    }
                });
    }

    /**
     * Fills the spinner with two image-and-text entries and maps the picked position to a media
     * ID: position 0 sets 101 and shows the password view, position 1 sets 1401 and hides it.
     */
    private void setSpinner(){
        Spinner spinner  = ((Spinner)findViewById(R.id.select_media));
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("image", R.drawable.sdcard);
        map.put("text", "SDCard");
        data.add(map);
        
        map = new HashMap<String, Object>();
        map.put("image", R.drawable.pkcs11);
        map.put("text", "보안토큰");
        data.add(map);

        spinner.setAdapter(new ImageTextSpinnerAdapter(this, data));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                switch (position) {
                case MEDIA_SDCARD:
                    mMediaID = 101;
                    findViewById(R.id.password_input_view).setVisibility(View.VISIBLE);
                    break;
                case MEDIA_PKCS11:
                    mMediaID = 1401;
                    findViewById(R.id.password_input_view).setVisibility(View.GONE);
                    break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Starts on position 0, the SDCard entry.
        spinner.setSelection(0);
    }

    /**
     * Chooses view type 1 when the full-view flag is set, else 0; the normal-view branch also
     * binds both fields to the keypad root layout. With neither flag set the type stays 0 and no
     * layout identifier is set.
     */
    private void setKeyPad() {
        passwordTextView = (XKEditText)findViewById(R.id.password_edittext);
        passwordConfirmTextView = (XKEditText)findViewById(R.id.password_confirm_edittext);

        int inputType = 0;
        if(EnvironmentConfig.mXecureKeypadFullViewUsage == true) {
            inputType = 1;
            passwordTextView.setSubTitle("비밀번호");
            passwordConfirmTextView.setSubTitle("비밀번호 확인");
        } else if (EnvironmentConfig.mXecureKeypadNormalViewUsage == true) {
            inputType = 0;
            passwordTextView.setLayoutIdentifier(R.id.xk_keypad_root_layout);
            passwordConfirmTextView.setLayoutIdentifier(R.id.xk_keypad_root_layout);
        }

        // In full view the resource subtitles replace the literal ones set just above, and each
        // field gets an input button.
        if(inputType == 1) {
            passwordTextView.setUseInputButton(true);
            passwordConfirmTextView.setUseInputButton(true);
            passwordTextView.setSubTitle(getString(R.string.password));
            passwordConfirmTextView.setSubTitle(getString(R.string.password_confirm));
        }

        passwordTextView.setXKViewType(inputType);
        passwordTextView.setXKKeypadType(1);
        passwordConfirmTextView.setXKViewType(inputType);
        passwordConfirmTextView.setXKKeypadType(1);
    }

    /**
     * Returns 0 when the encrypted pair is accepted. An empty first field gives 10, any nonzero
     * code from XUtil.checkPassword is passed through unchanged, and a missing or differing
     * confirmation gives 11. Format is checked before matching, so a badly formed password reports
     * its format error even if the confirmation also differs.
     */
    private int checkInputPasswordWithEncryption(){
        if(mEncryptedData == null || mEncryptedData.length() == 0) {
            return mResultForNotExistPassword;
        }
        else {
            int result = XUtil.checkPassword(mEncryptedData, mRandomValue, 2);
            if(result != 0){
                return result;
            }

            if(mConfirmEncryptedData == null     ||
               mConfirmEncryptedData.length() == 0 ||
               !mEncryptedData.equals(mConfirmEncryptedData)) {
                return mResultForNotCorrectPassword;
            }
        }

        return 0;
    }
    
    /**
     * Same order as the encrypted check but on raw bytes: empty gives 10, a nonzero code from
     * newCheckPasswordFormat is returned as is, then length and byte-by-byte comparison give 11.
     * Example: "abc1!" against "abc1?" passes the length test and fails at index 4.
     */
    private int checkInputPassword(){
        
        if( passwordBytes == null ||
                passwordBytes.length == 0 ) {
            return mResultForNotExistPassword;
        }
        else {
            int result = XUtil.newCheckPasswordFormat(passwordBytes);
            if(result != 0){
                return result;
            }

            if(passwordConfirmBytes == null     ||
               passwordConfirmBytes.length == 0 ||
               passwordBytes.length != passwordConfirmBytes.length) {
                return mResultForNotCorrectPassword;
            }
            else {
                for(int i=0; i < passwordBytes.length; i++) {
                    if(passwordBytes[i] != passwordConfirmBytes[i]) {
                        return mResultForNotCorrectPassword;
                    }
                }
            }
        }
        
        return 0;
    }

    /**
     * Reads both fields in the form that matches the encryption flag before checking, so the check
     * helpers always see data from this click.
     */
    private void onOKButtonClick(View view) {
        Intent intent = new Intent();
        XTopView topView = (XTopView)findViewById(R.id.top_view);
        if(EnvironmentConfig.mXecureKeypadEncryptionUsage == true){
            mEncryptedData = passwordTextView.getEncryptedData(mRandomValue);
            mConfirmEncryptedData = passwordConfirmTextView.getEncryptedData(mRandomValue);
        }
        else {
            // Both fields convert with the same default charset, so their bytes can be compared
            // directly.
            passwordBytes = passwordTextView.getData().getBytes();
            passwordConfirmBytes = passwordConfirmTextView.getData().getBytes();
        }

        int result = -1;
        if(EnvironmentConfig.mXecureKeypadEncryptionUsage == true){
            result = checkInputPasswordWithEncryption();
        }
        else {
            result = checkInputPassword();
        }
        // Codes 1 to 5 each show their own message in the top view and leave the screen open for
        // another try. Any code not listed, including 0, falls to default and completes the
        // screen.
        switch(result){
        case 1:
            topView.setDescription(getString(R.string.password_length_error));
            break;
        case 2:
            topView.setDescription(getString(R.string.password_syntax_error));
            break;
        case 3:
            topView.setDescription(getString(R.string.newpassword_length_error));
            break;
        case 4:
            topView.setDescription(getString(R.string.newpassword_syntax_error));
            break;
        case 5:
            topView.setDescription(getString(R.string.newpassword_invalid_error));
            break;
        case mResultForNotExistPassword:
            topView.setDescription(getString(R.string.plugin_input_nothing));
            break;
        case mResultForNotCorrectPassword:
            topView.setDescription(getString(R.string.incorrect_confirm_password));
            break;
            
        default:
            // With encryption on, the random value goes out with the encrypted string so the
            // receiver has both; otherwise the raw bytes are sent.
            intent.putExtra(mMediaIDKey, mMediaID);
            if(EnvironmentConfig.mXecureKeypadEncryptionUsage == true){
                intent.putExtra(m_P_assW_ordKey, mRandomValue);
                intent.putExtra(mE_ncryptedDataKey, mEncryptedData);
            }
            else {
                intent.putExtra(m_P_assW_ordKey, passwordBytes);
            }

            // The result is set on the blocker handle before finish, which then closes it through
            // finishBlockerActivity.
            mBlockerParam.setBlockerResult(RESULT_OK, intent);
            finish();
            break;
        }
    }
    
    @Override
    public void finish() {
        // Clears the confirmation copy before the blocker is closed.
        XUtil.resetByteArray(passwordConfirmBytes);
        BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
        super.finish();
    }
    
    @Override
    public void onBackPressed() {
        // Clears every held byte array on this path; super.onBackPressed then calls finish, which
        // closes the blocker without a result having been set.
        XUtil.resetByteArray(passwordBytes, passwordConfirmBytes, mRandomValue);
        super.onBackPressed();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the keypad request code is handled: a cancel needs no action, code 200000 shows a
        // short toast, and any other result is ignored.
        if(requestCode == XKConstants.XKKeypadRequestCode && Activity.RESULT_CANCELED == resultCode) {
            // 취소됨, 처리 없음
        }
        else if( requestCode == XKConstants.XKKeypadRequestCode &&
                resultCode == 200000) {
            // 인덱스 생성에 실패함
            Toast.makeText(this, "인덱스 생성에 실패하였습니다.", Toast.LENGTH_SHORT).show();
        }
    }
    
}
