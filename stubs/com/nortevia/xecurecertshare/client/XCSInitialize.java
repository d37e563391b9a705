// Stand-in for the XecureCertShare library's loader (outside code, not served): it names the app
// to the library; the certificate-share screens do their own work.
package com.nortevia.xecurecertshare.client;

public class XCSInitialize {
    private String mPackageName;

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void initializeLibrary() {
    }
}
