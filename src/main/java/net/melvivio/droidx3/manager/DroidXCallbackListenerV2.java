package net.melvivio.droidx3.manager;

import java.util.HashMap;

import net.melvivio.droidx3.engine.ScanResult;

/** The client app's listener for the findings (MessageReceiver.setDXCallbackListener). */
public interface DroidXCallbackListenerV2 {
    void callbackMalwareResult(int resultType, int result, HashMap<String, ScanResult> malware);
}
