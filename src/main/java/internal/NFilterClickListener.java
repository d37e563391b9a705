package internal;

import com.melvivio.nfilter.NFilter;

/** Opens the keypad screen for the field that is touched: the number keypad for TYPE_NUM_CODE, else the character one. */
public class NFilterClickListener extends StartNFilterClickListener {
    public NFilterClickListener(NFilter nfilter, int index, String field, int max, String text, String desc, int size, int errCode) {
        super(nfilter, null, index == NFilter.TYPE_NUM_CODE ? NFilter.KEYPADNUM : NFilter.KEYPADCHAR, field, max, text, desc, size, errCode);
    }
}
