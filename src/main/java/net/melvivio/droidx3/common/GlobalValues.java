package net.melvivio.droidx3.common;

import java.util.HashMap;

import net.melvivio.droidx3.engine.ScanResult;

/**
 * The library's settings and findings. The defaults are the engine's own (BEngineHelper: full
 * scan, no pattern sync before an update, 8 seconds an update). The findings are kept in four
 * stores: 1 and 3 hold apps by package, 2 and 4 files by path.
 */
public class GlobalValues {
    private static int fastscanMode = 0;
    private static int updateMode = 0;
    private static int updateMaxTime = 8000;
    private static boolean packageInstallReceiverOption = true;
    private static boolean sdCardMountReceiverOption = true;
    private static String embeddedPatternVersion;
    private static final HashMap<String, ScanResult>[] malwareStores = new HashMap[] {
            null, new HashMap<String, ScanResult>(), new HashMap<String, ScanResult>(),
            new HashMap<String, ScanResult>(), new HashMap<String, ScanResult>() };

    public static int getFastscanMode() {
        return fastscanMode;
    }

    public static int getUpdateMode() {
        return updateMode;
    }

    public static int getUpdateMaxTime() {
        return updateMaxTime;
    }

    public static boolean getPackageInstallReceiverOption() {
        return packageInstallReceiverOption;
    }

    public static boolean getSDCardMountReceiverOption() {
        return sdCardMountReceiverOption;
    }

    public static void setEmbeddedPatternVersion(String version) {
        embeddedPatternVersion = version;
    }

    public static HashMap<String, ScanResult> getMalwareStore(int store) {
        return malwareStores[store];
    }
}
