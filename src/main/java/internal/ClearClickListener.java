package internal;

import android.view.View;

import com.melvivio.nfilter.NFilterChar;

/** The character keypad screen's clear button: forgets what was typed. */
public class ClearClickListener implements View.OnClickListener {
    private final NFilterChar keypad;

    public ClearClickListener(NFilterChar keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View v) {
        keypad.controller.clear();
    }
}
