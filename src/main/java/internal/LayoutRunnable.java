package internal;

import android.app.Activity;
import android.view.View;

import com.melvivio.nfilter.NFilterChar;

/** Lays the character keypad's keys out for landscape once its screen is drawn, then shows them again. */
public class LayoutRunnable implements Runnable {
    private final NFilterChar keypad;

    public LayoutRunnable(NFilterChar keypad) {
        this.keypad = keypad;
    }

    @Override
    public void run() {
        NFilterChar.getKeypad(keypad).layoutLandscapeCompat(NFilterChar.getScreenHelper(keypad).getLayoutInfo());
        showAgain(keypad, NFilterChar.getPackageName2(keypad), NFilterChar.getHiddenView(keypad));
    }

    // Shows the view hidden while the keys were laid out and the keypad (by its hidden name)
    static void showAgain(Activity screen, String packageName, View hidden) {
        hidden.setVisibility(View.VISIBLE);
        View keys = KeypadLayout.find(screen, packageName, StringTable.decode(""));
        if (keys != null) {
            keys.setVisibility(View.VISIBLE);
        }
    }
}
