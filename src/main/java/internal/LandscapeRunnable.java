package internal;

import com.melvivio.nfilter.NFilterSerialNum;

/** Lays the serial number keypad's keys out for landscape once its screen is drawn, then shows them again. */
public class LandscapeRunnable implements Runnable {
    private final NFilterSerialNum keypad;

    public LandscapeRunnable(NFilterSerialNum keypad) {
        this.keypad = keypad;
    }

    @Override
    public void run() {
        NFilterSerialNum.getKeypadView(keypad).applyFullLayout(NFilterSerialNum.getKeypad(keypad).getLayoutParams());
        LayoutRunnable.showAgain(keypad, NFilterSerialNum.getAppPackageName(keypad), NFilterSerialNum.getPendingView(keypad));
    }
}
