package internal;

import android.view.View;

import com.melvivio.nfilter.NFilterSerialNum;

/** The serial number keypad screen's right (done) button: hands the input's encrypted forms back. */
public class RightClickListener implements View.OnClickListener {
    private final NFilterSerialNum keypad;

    public RightClickListener(NFilterSerialNum keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View v) {
        ButtonClickListener.finishWith(keypad, NFilterSerialNum.getLaunchIntent(keypad), keypad.encData,
                keypad.plainData, keypad.dummyData, keypad.plainLength, NFilterSerialNum.getFieldName(keypad),
                NFilterSerialNum.getAesEncData(keypad), NFilterSerialNum.getPlainNormalData(keypad));
    }
}
