package net.melvivio.d3o.li;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.melvivio.droidx3.common.Constants;
import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.library.commonlibrary.DroidXLibraryService;

/**
 * Takes the actions handed to the service (its start intents, the receivers, client apps). The
 * library's table of actions is not in the code, so it logs each action it gets.
 */
public class EventHandler extends Handler {
    private final DroidXLibraryService service;

    public EventHandler(DroidXLibraryService service, Looper looper) {
        super(looper != null ? looper : Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        DXLog.LOGD(DroidXLibraryService.getClassName(service),
                Constants.DX_ACTION + " " + msg.getData().getInt(Constants.DX_ACTION));
    }
}
