package internal;

import com.melvivio.nfilter.NFilterNum;

/** Lays the number keypad's keys out for landscape once its screen is drawn, then shows them again. */
public class LandscapePostTask implements Runnable {
    private final NFilterNum numpad;

    public LandscapePostTask(NFilterNum numpad) {
        this.numpad = numpad;
    }

    @Override
    public void run() {
        NFilterNum.getKeypadLayout(numpad).applyLandscapeLegacy(NFilterNum.getLayoutHelper(numpad).getLayoutSpec());
        LayoutRunnable.showAgain(numpad, NFilterNum.getAppPackage(numpad), NFilterNum.getOverlayView(numpad));
    }
}
