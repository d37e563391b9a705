package internal;

import android.content.Context;
import android.view.View;

/** The keypad NFilter inflates for the caller to place in its screen itself. */
public class DynamicKeypad extends InlineKeypad {
    public DynamicKeypad(Context context, StringTable table) {
        super(context, table);
    }

    public View getView() {
        return keypad;
    }
}
