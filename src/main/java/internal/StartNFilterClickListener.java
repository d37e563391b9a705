package internal;

import android.view.View;

import com.melvivio.nfilter.NFilter;

/** Opens the keypad screen of the given type for a field (the touched view when none is given) when it is touched. */
public class StartNFilterClickListener implements View.OnClickListener {
    private final NFilter nfilter;
    private final View src;
    private final long type;
    private final String field;
    private final int max;
    private final String text;
    private final String desc;
    private final int size;
    private final int errCode;

    public StartNFilterClickListener(NFilter nfilter, View src, long type, String field, int max, String text, String desc, int size, int errCode) {
        this.nfilter = nfilter;
        this.src = src;
        this.type = type;
        this.field = field;
        this.max = max;
        this.text = text;
        this.desc = desc;
        this.size = size;
        this.errCode = errCode;
    }

    @Override
    public void onClick(View v) {
        NFilter.callStartActivity(nfilter, src != null ? src : v, type, field, "" + max, text, desc, size, true, false, -1, errCode);
    }
}
