package internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The keypad NFilter lays into the caller's own screen (its view found in the caller's layout by a
 * hidden name): it binds the keys at once and hands each key's result to the caller's listener.
 */
public class InlineKeypad extends Controller {
    public InlineKeypad(Context context, StringTable table) {
        super(context, context.getPackageName(), table);
        if (configure(new DeviceInfo((Activity) context))) {
            start();
        }
    }

    // Lays the keys out again for the new orientation
    public void onConfigurationChanged() {
        configure(new DeviceInfo((Activity) context));
    }

    // The keys stop typing
    public void stop() {
        if (keypad != null) {
            bind(keypad, null);
        }
    }

    public void close() {
        if (keypad != null) {
            keypad.setVisibility(View.GONE);
        }
    }

    // Forgets the input
    public void release() {
        forget();
    }
}
