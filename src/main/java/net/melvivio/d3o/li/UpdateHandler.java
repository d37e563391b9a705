package net.melvivio.d3o.li;

import android.os.Handler;
import android.os.Looper;

import net.melvivio.droidx3.library.commonlibrary.DroidXLibraryService;

/**
 * The service's timer for pattern updates (message 0) and malware scans (message 5); nothing in the
 * service sends it either message.
 */
public class UpdateHandler extends Handler {
    private final DroidXLibraryService service;

    public UpdateHandler(DroidXLibraryService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }
}
