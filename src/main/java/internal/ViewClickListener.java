package internal;

import android.view.View;

import com.melvivio.nfilter.NFilterNum;

/** The number keypad screen's close view: cancels the screen as the back key does. */
public class ViewClickListener implements View.OnClickListener {
    private final NFilterNum keypad;

    public ViewClickListener(NFilterNum keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View v) {
        keypad.onBackPressed();
    }
}
