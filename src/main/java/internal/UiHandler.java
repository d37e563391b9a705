package internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melvivio.nfilter.NFilterSerialNum;

/**
 * Masks the serial number keypad screen's last shown digit two seconds after it was typed: message
 * 100 in the input (the front one of a resident number), 200 in the back one.
 */
public class UiHandler extends Handler {
    private final NFilterSerialNum keypad;

    public UiHandler(NFilterSerialNum keypad) {
        super(Looper.getMainLooper());
        this.keypad = keypad;
    }

    @Override
    public void handleMessage(Message msg) {
        StringKeys views = NFilterSerialNum.getKeypadView(keypad);
        if (views != null) {
            TimerHandler.maskLast(msg.what == 200 ? views.secondView : views.numericOnly ? views.firstView : views.inputView);
        }
    }
}
