package internal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvivio.nfilter.NFilterNum;

/** The number keypad screen's done button: hands the input's encrypted forms back to the caller. */
public class ButtonClickListener implements View.OnClickListener {
    private final NFilterNum numpad;

    public ButtonClickListener(NFilterNum numpad) {
        this.numpad = numpad;
    }

    @Override
    public void onClick(View v) {
        finishWith(numpad, NFilterNum.intentOf(numpad), numpad.encData, numpad.plainData, numpad.dummyData,
                numpad.plainLength, NFilterNum.getFieldNameBytes(numpad), NFilterNum.getAesEncData(numpad),
                NFilterNum.getPlainNormalText(numpad));
    }

    // Puts the input's forms on the screen's intent (under their hidden names) and returns it
    static void finishWith(Activity activity, Intent intent, String encData, String plainData, String dummyData,
                           int plainLength, byte[] fieldName, String aesEncData, String plainNormalData) {
        intent.putExtra(KeyDecoder.decode(""), encData);
        intent.putExtra(KeyDecoder.decode(""), plainData);
        intent.putExtra(KeyDecoder.decode(""), dummyData);
        intent.putExtra(KeyDecoder.decode(""), plainLength);
        intent.putExtra(KeyDecoder.decode(""), fieldName != null ? new String(fieldName) : null);
        intent.putExtra(KeyDecoder.decode(""), aesEncData);
        intent.putExtra(KeyDecoder.decode(""), plainNormalData);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
