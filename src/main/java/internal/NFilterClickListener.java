package internal;

import android.view.View;

import com.melvivio.nfilter.NFilter;

/** Opens the keypad screen for a field when it is touched: the number keypad for TYPE_NUM_CODE, else the character one. */
public class NFilterClickListener implements View.OnClickListener {
    private final NFilter nfilter;
    private final int index;
    private final String field;
    private final int max;
    private final String text;
    private final String desc;
    private final int size;
    private final int errCode;

    public NFilterClickListener(NFilter nfilter, int index, String field, int max, String text, String desc, int size, int errCode) {
        this.nfilter = nfilter;
        this.index = index;
        this.field = field;
        this.max = max;
        this.text = text;
        this.desc = desc;
        this.size = size;
        this.errCode = errCode;
    }

    @Override
    public void onClick(View v) {
        long type = index == NFilter.TYPE_NUM_CODE ? NFilter.KEYPADNUM : NFilter.KEYPADCHAR;
        NFilter.callStartActivity(nfilter, v, type, field, "" + max, text, desc, size, true, false, -1, errCode);
    }
}
