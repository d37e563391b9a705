// Stand-in for the XecureSmart crypto core's CMP client (a native library, not served). Nothing
// in the app starts the CMP screens (the web page's script API that would is not in the code), so
// no CA is spoken to: every request fails with the core's error, and the screens report it.
package com.nortevia.xecure.crypto;

import com.nortevia.xecure.core.CoreWrapper;

public class CMPMgr {
    private static final int ERR_CMP = 22000031;

    public int requestCertificateEx(int port, String addr, int mediaID, String refNum, String authCode, int caType,
                                    byte[] password, int option, String caName, String raName) {
        return unavailable(addr, port);
    }

    public int requestCertificateEx(int port, String addr, int mediaID, String refNum, String authCode, int caType,
                                    byte[] random, String encrypted, int option, String caName, String raName) {
        return unavailable(addr, port);
    }

    public int renewCertificateEx(int port, String addr, String subjectDN, int mediaID, int caType,
                                  byte[] oldPassword, byte[] newPassword, int option) {
        return unavailable(addr, port);
    }

    public int renewCertificateEx(int port, String addr, String subjectDN, int mediaID, int caType,
                                  byte[] random, String encrypted, String newEncrypted, int option) {
        return unavailable(addr, port);
    }

    public int reissueCertificate(int port, String addr, int mediaID, String refNum, String authCode, int caType, byte[] password) {
        return unavailable(addr, port);
    }

    public int reissueCertificate(int port, String addr, int mediaID, String refNum, String authCode, int caType,
                                  byte[] random, String encrypted) {
        return unavailable(addr, port);
    }

    private static int unavailable(String addr, int port) {
        return CoreWrapper.error(ERR_CMP, "CA(" + addr + ":" + port + ")와 CMP 통신을 할 수 없습니다.");
    }
}
