package net.melvivio.droidx3.moduleinterface;

import net.melvivio.d3o.li.ServiceCallback;

/**
 * Holds the callback through which the engine, the receivers and the dialogs reach the service,
 * and reads the strings the library keeps hidden: the hidden forms are not part of this source, so
 * each one is handed back as it stands.
 */
public class ServiceCallbackController {
    private static ServiceCallback serviceCallback;

    public static ServiceCallback getServiceCallback() {
        return serviceCallback;
    }

    public static void setServiceCallback(ServiceCallback callback) {
        serviceCallback = callback;
    }

    public static String decode(String hidden) {
        return hidden;
    }

    public static String decodeString(String hidden) {
        return hidden;
    }
}
