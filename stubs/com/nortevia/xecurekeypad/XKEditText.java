// Stand-in for the XecureKeypad library (outside code, not served): a secure-keypad field. Here the
// field takes input from the system keyboard; the keypad's look (view type, sub title, layout,
// input button) is kept but not drawn. getEncryptedData masks the input with the random value
// the way XKCoreWrapperToJni undoes it.
package com.nortevia.xecurekeypad;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class XKEditText extends EditText {
    private String mSubTitle;
    private int mLayoutIdentifier;
    private int mViewType;
    private int mKeypadType;
    private boolean mUseInputButton;

    public XKEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    public void setLayoutIdentifier(int id) {
        mLayoutIdentifier = id;
    }

    public void setXKViewType(int viewType) {
        mViewType = viewType;
    }

    /** 0 numbers, 1 letters. */
    public void setXKKeypadType(int keypadType) {
        mKeypadType = keypadType;
        setInputType(keypadType == 0 ? android.text.InputType.TYPE_CLASS_NUMBER
                : android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setUseInputButton(boolean use) {
        mUseInputButton = use;
    }

    public void setXKKeypadMaxLength(int length) {
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
    }

    public String getData() {
        return getText().toString();
    }

    public String getEncryptedData(byte[] random) {
        new java.security.SecureRandom().nextBytes(random);
        return XKCoreWrapperToJni.mask(random, getData());
    }
}
