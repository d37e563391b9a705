package internal;

import com.melvivio.nfilter.NFilterNum;

/** Lays the number keypad's keys out for portrait once its screen is drawn, then shows them again. */
public class PortraitPostTask implements Runnable {
    private final NFilterNum numpad;

    public PortraitPostTask(NFilterNum numpad) {
        this.numpad = numpad;
    }

    @Override
    public void run() {
        NFilterNum.getKeypadLayout(numpad).applyPortraitLegacy(NFilterNum.getLayoutHelper(numpad).getLayoutSpec());
        LayoutRunnable.showAgain(numpad, NFilterNum.getAppPackage(numpad), NFilterNum.getOverlayView(numpad));
    }
}
