// Stand-in for the XecureSmart crypto core (a native library, not served): where the certificate
// media live, the last error, copying a certificate between media and the PKCS#11 software token's
// PIN. Keys are PKCS#8 files under password-based SEED encryption (the Pkcs5 stand-in, through
// CertMgr).
package com.nortevia.xecure.core;

import android.content.Context;
import android.os.Environment;

import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecurekeypad.XKCoreWrapperToJni;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

public class CoreWrapper {
    public static final int ERR_NOT_FOUND = 22000001;
    public static final int ERR_WRONG_PASSWORD = 22000003;
    public static final int ERR_FILE = 22000005;
    public static final int ERR_VERIFY = 22000007;
    public static final int ERR_TOKEN = 22000009;

    static File sAppDataDir;
    static String sExternalPath = "";
    static int sLastErrCode;
    static String sLastErrMsg = "";

    public static void initialize(Context context) {
        sAppDataDir = context.getFilesDir();
    }

    public static String getExternalPath() {
        return sExternalPath;
    }

    public static void setExternalPath(String path) {
        sExternalPath = path;
    }

    /**
     * The folder of a medium: 1 the CA store, 101 the SD card (the path the user set, else the
     * device's), 401 the software token, 1401 app data.
     */
    public static File mediaDir(int mediaID) {
        switch (mediaID) {
            case 1: return new File(sAppDataDir, "XecureSmart/CA");
            case 101: return new File(sExternalPath.length() > 0 ? sExternalPath : Environment.getExternalStorageDirectory().getPath(), "NPKI");
            case 401: return new File(sAppDataDir, "XecureSmart/PKCS11/NPKI");
            case 1401: return new File(sAppDataDir, "NPKI");
            default: return null;
        }
    }

    public static int error(int code, String message) {
        sLastErrCode = code;
        sLastErrMsg = message;
        return code;
    }

    public static int lastErrCode() {
        return sLastErrCode;
    }

    public static String lastErrMsg() {
        return sLastErrMsg;
    }

    public static void resetError() {
        error(0, "");
    }

    /** Copies the certificate and its key to another medium once the password opens the key. */
    public static int saveCert(String subjectDN, byte[] password, int srcMediaID, int certType, int searchType, int dstMediaID) {
        CertMgr certMgr = CertMgr.getInstance();
        if (certMgr.verifyPassword(srcMediaID, searchType, subjectDN, new String(password, StandardCharsets.UTF_8)) != 0) return sLastErrCode;
        File folder = certMgr.findCertFolder(srcMediaID, subjectDN);
        try {
            File dst = new File(mediaDir(dstMediaID), mediaDir(srcMediaID).toPath().relativize(folder.toPath()).toString());
            dst.mkdirs();
            for (String name : new String[] { "signCert.der", "signPri.key" })
                Files.write(new File(dst, name).toPath(), Files.readAllBytes(new File(folder, name).toPath()));
            return 0;
        } catch (Exception e) {
            return error(ERR_FILE, e.toString());
        }
    }

    /** saveCert for keypad input masked with the random value. */
    public static int saveCertWithKDF(String subjectDN, byte[] random, String encrypted, int srcMediaID, int certType, int searchType, int dstMediaID) {
        return saveCert(subjectDN, XKCoreWrapperToJni.unmask(random, encrypted).getBytes(StandardCharsets.UTF_8),
                srcMediaID, certType, searchType, dstMediaID);
    }

    /** The token's PIN is kept as a SHA-256 hash; the first login sets it. A locked token refuses. */
    public static int loginPKCS11(String tokenName, String pin) {
        File pinFile = new File(mediaDir(401).getParentFile(), "pin");
        if (isSoftwareTokenPINLocked()) return error(ERR_TOKEN, tokenName + " 보안토큰이 잠겼습니다.");
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8));
            if (!pinFile.exists()) {
                pinFile.getParentFile().mkdirs();
                Files.write(pinFile.toPath(), hash);
                return 0;
            }
            if (MessageDigest.isEqual(hash, Files.readAllBytes(pinFile.toPath()))) return 0;
            return error(ERR_TOKEN, tokenName + " PIN이 올바르지 않습니다.");
        } catch (Exception e) {
            return error(ERR_FILE, e.toString());
        }
    }

    public static int changeSoftwareTokenPIN(String oldPin, String newPin) {
        if (loginPKCS11("PKCS#11", oldPin) != 0) return sLastErrCode;
        try {
            Files.write(new File(mediaDir(401).getParentFile(), "pin").toPath(),
                    MessageDigest.getInstance("SHA-256").digest(newPin.getBytes(StandardCharsets.UTF_8)));
            return 0;
        } catch (Exception e) {
            return error(ERR_FILE, e.toString());
        }
    }

    public static boolean isSoftwareTokenPINLocked() {
        return new File(mediaDir(401).getParentFile(), "locked").exists();
    }

    public static void lockSoftwareTokenPIN() {
        try {
            mediaDir(401).getParentFile().mkdirs();
            new File(mediaDir(401).getParentFile(), "locked").createNewFile();
        } catch (Exception e) {
            error(ERR_FILE, e.toString());
        }
    }

    /** Empties the token: its certificates, PIN and lock go. */
    public static int initSoftwareToken() {
        return deleteTree(mediaDir(401).getParentFile()) ? 0 : error(ERR_FILE, "보안토큰을 초기화하지 못했습니다.");
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) deleteTree(children[i]);
        return !file.exists() || file.delete();
    }
}
