package internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.melvivio.nfilter.NFilterNum;

/**
 * Masks the number keypad screen's last shown digit two seconds after it was typed: message 100 in
 * the (front) input, 200 in the back input of a resident number.
 */
public class TimerHandler extends Handler {
    private final NFilterNum numpad;

    public TimerHandler(NFilterNum numpad) {
        super(Looper.getMainLooper());
        this.numpad = numpad;
    }

    @Override
    public void handleMessage(Message msg) {
        KeypadLayout layout = NFilterNum.getKeypadLayout(numpad);
        if (layout != null) {
            maskLast(msg.what == 200 ? layout.backInput : layout.frontInput);
        }
    }

    static void maskLast(EditText field) {
        if (field != null && field.getText().length() != 0) {
            String text = field.getText().toString();
            field.setText(text.substring(0, text.length() - 1) + '\u2022');
            field.setSelection(field.getText().length());
        }
    }
}
