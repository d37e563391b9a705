package internal;

import android.view.View;

import com.melvivio.nfilter.NFilterChar;

/** The character keypad screen's submit button: hands the input's encrypted forms back to the caller. */
public class SubmitClickListener implements View.OnClickListener {
    private final NFilterChar keypad;

    public SubmitClickListener(NFilterChar keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View v) {
        ButtonClickListener.finishWith(keypad, NFilterChar.getActivityIntent(keypad), NFilterChar.getEncData(keypad),
                NFilterChar.getPlainData(keypad), NFilterChar.getDummyData(keypad), NFilterChar.getPlainLength(keypad),
                NFilterChar.getFieldName(keypad), NFilterChar.getAesEncData(keypad),
                NFilterChar.getPlainNormalData(keypad));
    }
}
