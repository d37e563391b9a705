package net.melvivio.d3o.li;

import android.content.Context;
import android.os.Bundle;

import net.melvivio.droidx3.library.commonlibrary.DroidXLibraryService;

/**
 * What the engine, the receivers and the dialogs hand the running service
 * (ServiceCallbackController).
 */
public class ServiceCallback {
    /** The engine's update server as {url, host, port}; null keeps the engine's own. */
    public String[] onBEngineHelperInitializeSetUrl() {
        return null;
    }

    public void onPackageInstallReceiverOnReceive(Context context, Bundle data) {
        sendToService(data);
    }

    public void onSDCardMountedReceiverOnReceive(Context context, Bundle data, String mountPath) {
        sendToService(data);
    }

    /** The file findings left after the remove dialogs go to the client app's listener. */
    public void onDialogRemoveFileRemoveNextFile(boolean appType) {
        DroidXLibraryService service = DroidXLibraryService.getCurrentService();
        if (service != null)
            DroidXLibraryService.triggerMalwareCallback(service, appType, 0, DroidXLibraryService.getResultType(service));
    }

    /** The apps left after the uninstall dialogs go to the client app's listener. */
    public void onDialogUninstallRemoveNextAppFinished(boolean appType, String invoke) {
        DroidXLibraryService service = DroidXLibraryService.getCurrentService();
        if (service != null)
            DroidXLibraryService.triggerMalwareCallback(service, appType, 17, DroidXLibraryService.getResultType(service));
    }

    private void sendToService(Bundle data) {
        DroidXLibraryService service = DroidXLibraryService.getCurrentService();
        if (service != null)
            service.sendMessage(data);
    }
}
