package internal;

import android.app.Activity;

/** Runs the keypad of the serial number keypad screen (NFilterSerialNum). */
public class KeypadController extends Controller {
    public KeypadController(Activity activity, String packageName, StringTable table) {
        super(activity, packageName, table);
    }
}
