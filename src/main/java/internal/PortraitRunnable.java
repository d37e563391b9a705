package internal;

import com.melvivio.nfilter.NFilterChar;
import com.melvivio.nfilter.NFilterSerialNum;

/** Lays the character or serial number keypad's keys out for portrait once its screen is drawn, then shows them again. */
public class PortraitRunnable implements Runnable {
    private final NFilterChar charKeypad;
    private final NFilterSerialNum serialKeypad;

    public PortraitRunnable(NFilterChar keypad) {
        this.charKeypad = keypad;
        this.serialKeypad = null;
    }

    public PortraitRunnable(NFilterSerialNum keypad) {
        this.charKeypad = null;
        this.serialKeypad = keypad;
    }

    @Override
    public void run() {
        if (charKeypad != null) {
            NFilterChar.getKeypad(charKeypad).layoutPortraitCompat(NFilterChar.getScreenHelper(charKeypad).getLayoutInfo());
            LayoutRunnable.showAgain(charKeypad, NFilterChar.getPackageName2(charKeypad), NFilterChar.getHiddenView(charKeypad));
        } else {
            NFilterSerialNum.getKeypadView(serialKeypad).applyShortLayout(NFilterSerialNum.getKeypad(serialKeypad).getLayoutParams());
            LayoutRunnable.showAgain(serialKeypad, NFilterSerialNum.getAppPackageName(serialKeypad), NFilterSerialNum.getPendingView(serialKeypad));
        }
    }
}
