// Stand-in for the TouchEn anti-capture library (outside code, not served). Its licence check
// always refuses (no licence server here); starting it keeps the screen out of captures with
// FLAG_SECURE. The rooting, emulator and mirroring blocks are recorded only.
package com.raonsecure.touchen_anticapture.manager;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class AntiCaptureManager {
    public static final int ERROR_NO_LICENSE = -1;
    private static AntiCaptureManager sInstance;
    private boolean mBlockRooting;
    private boolean mBlockEmulator;
    private boolean mBlockMirroring;

    public static synchronized AntiCaptureManager getInstance(Context context) {
        if (sInstance == null) sInstance = new AntiCaptureManager();
        return sInstance;
    }

    public int checkLicense(Context context) {
        return ERROR_NO_LICENSE;
    }

    public void setBlockRootingDevice(boolean block) {
        mBlockRooting = block;
    }

    public void setBlockEmulatorDevice(boolean block) {
        mBlockEmulator = block;
    }

    public void setBlockRemoteAndkMirroring(boolean block) {
        mBlockMirroring = block;
    }

    public void antiCaptureStart(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
