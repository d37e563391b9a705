package net.melvivio.d3o.li;

import android.os.Binder;

/** The binder a client app gets when it binds the library's service. */
public class LocalBinder extends Binder {
    private final MessageReceiver service;

    public LocalBinder(MessageReceiver service) {
        this.service = service;
    }
}
