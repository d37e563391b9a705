// Stand-in for the XecureSmart crypto core's settings (a native library, not served): the
// certificate-validity check mode and proxy use, kept for the process.
package com.nortevia.xecure.crypto;

public class ConfigMgr {
    private static int sValidChkMode;
    private static int sProxyUsage;

    public int getValidChkMode() {
        return sValidChkMode;
    }

    public void setValidChkMode(int mode) {
        sValidChkMode = mode;
    }

    public int getProxyUsage() {
        return sProxyUsage;
    }

    public void setProxyUsage(int usage) {
        sProxyUsage = usage;
    }
}
