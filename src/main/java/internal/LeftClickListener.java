package internal;

import android.view.View;

import com.melvivio.nfilter.NFilterSerialNum;

/** The serial number keypad screen's left button: cancels the screen as the back key does. */
public class LeftClickListener implements View.OnClickListener {
    private final NFilterSerialNum keypad;

    public LeftClickListener(NFilterSerialNum keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View v) {
        keypad.onBackPressed();
    }
}
