package internal;

import android.view.View;

import com.melvivio.nfilter.NFilter;

/** Opens the keypad screen for a field when it takes the focus, as a touch does (NFilterClickListener). */
public class NFilterFocusChangeListener implements View.OnFocusChangeListener {
    private final NFilterClickListener opener;

    public NFilterFocusChangeListener(NFilter nfilter, int index, String field, int max, String text, String desc, int size, int errCode) {
        this.opener = new NFilterClickListener(nfilter, index, field, max, text, desc, size, errCode);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            opener.onClick(v);
        }
    }
}
