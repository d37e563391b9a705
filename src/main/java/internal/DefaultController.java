package internal;

import android.app.Activity;

/** Runs the keypad of the number keypad screen (NFilterNum). */
public class DefaultController extends Controller {
    public DefaultController(Activity activity, String packageName, StringTable table) {
        super(activity, packageName, table);
    }
}
