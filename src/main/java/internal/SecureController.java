package internal;

import android.app.Activity;

/** Runs the keypad of the character keypad screen (NFilterChar). */
public class SecureController extends Controller {
    public SecureController(Activity activity, String packageName, StringTable table) {
        super(activity, packageName, table);
    }
}
