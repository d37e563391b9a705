package net.melvivio.d3o.li;

import android.os.Bundle;

import net.melvivio.droidx3.manager.DroidXCallbackListenerV2;

/** What a client app hands the library's service: actions, and its listener for the findings. */
public interface MessageReceiver {
    void sendMessage(Bundle bundle);

    void setDXCallbackListener(DroidXCallbackListenerV2 listener);
}
