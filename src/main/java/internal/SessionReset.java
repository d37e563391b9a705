package internal;

import android.app.Activity;

import com.melvivio.nfilter.util.NFilterUtils;

/** Drops the keypad's in-process keys (NFilterUtils), so that what was encrypted under them cannot be read again. */
public class SessionReset {
    public SessionReset(Activity activity) {
    }

    public void reset(boolean reset) {
        if (reset) {
            NFilterUtils.getInstance().reset();
        }
    }

    public void execute(boolean reset) {
        reset(reset);
    }
}
