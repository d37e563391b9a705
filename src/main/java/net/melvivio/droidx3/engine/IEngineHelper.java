package net.melvivio.droidx3.engine;

import android.content.Context;

import java.util.ArrayList;

/** An anti-malware engine: its setup, scans, rooting check and pattern update. */
public interface IEngineHelper {
    void initialize(Context context, EngineResultObserver observer);

    void removeObserver(EngineResultObserver observer);

    void registerObserver(EngineResultObserver observer);

    String getCurrentServerEngineVersion();

    boolean checkRooting();

    ScanResult scanOnePackage(String packageName, boolean isEverything);

    boolean scanRunningApp(boolean isIgnoreSignedPackages);

    ScanResult scanOneFile(String targetPath);

    boolean scanOneDirectory(String targetPath);

    boolean scanDirectories(ArrayList<String> pathList);

    boolean updateEngine();

    boolean actionStop();

    boolean scanInstalledPackages(boolean isEverything);

    String getCurrentLocalEngineVersion();

    boolean scanAllFiles();
}
