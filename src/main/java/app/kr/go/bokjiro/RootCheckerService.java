/*
 * Runs a bound service whose binder reports whether the device shows signs of root access or a
 * modified system. isDeviceTampered checks for an emulator first and answers false if one is seen.
 * Otherwise it runs the private probes in a fixed order and returns true at the first one that
 * fires, after logging which one. The probes look for known file paths, marker strings in this
 * process's /proc mount and memory-map listings, system property values and a working su command.
 * scanFileForMagiskMarkers is shared by several callers, and each one reduces its three-valued
 * result to a boolean.
 */
package app.kr.go.bokjiro;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

public class RootCheckerService extends Service {
    /**
     * One anonymous Stub instance is built with the service. Every probe runs inside this service,
     * so /proc/self below refers to the service's own process, not the caller's.
     */
    private final RootChecker.Stub binder = new RootChecker.Stub() {
        @Override
        public boolean isDeviceTampered() throws RemoteException {
            try {
                if(isEmulator() == true)
                {
                    // Emulator detection takes precedence: on an emulator, even one with su
                    // present, the result is false and no other probe runs.
                    return false;
                }

                // The first true probe ends the chain, so later probes, including the two that
                // start external processes, run only when every earlier one is false.
                if(checkMountInfoForMagisk() == true)
                {
                    Log.e("prApp Rooting","checkMountInfoForMagisk");
                    return true;
                }

                if(checkSuBinary() == true)
                {
                    Log.e("prApp Rooting","checkSuBinary");
                    return true;
                }

                if(checkMagiskArtifacts() == true)
                {
                    Log.e("prApp Rooting","checkMagiskArtifacts");
                    return true;
                }

                if(checkBusyBox() == true)
                {
                    Log.e("prApp Rooting","checkBusyBox");
                    return true;
                }

                if(checkDangerousBuildProps() == true)
                {
                    Log.e("prApp Rooting","checkDangerousBuildProps");
                    return true;
                }

                if(checkSuExec() == true)
                {
                    Log.e("prApp Rooting","checkSuExec");
                    return true;
                }

                if(checkXposedFramework() == true)
                {
                    Log.e("prApp Rooting","checkXposedFramework");
                    return true;
                }
            } catch (Exception e) {
                // An exception escaping any probe skips the remaining probes, and the method
                // answers false instead of passing the error to the client.
                e.printStackTrace();
            }
            return false;
        }
        // Returns scanFileForMagiskMarkers's "Y", "N" or null verdict for mountinfo, not the file text.
        @Override
        public String readMountInfo() throws RemoteException {
            return scanFileForMagiskMarkers("/proc/self/mountinfo");
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same binder instance, which holds no per-client state.
        return binder;
    }

    /**
     * /proc/self/mountinfo 파일을 읽어서 Magisk 관련 문자열이 포함되어 있는지 확인하는 메서드
     */
    private boolean checkMountInfoForMagisk() {
        // scanFileForMagiskMarkers yields "Y", "N" or null. Only "Y" counts, so a missing or unreadable file is
        // treated as no match.
        String res = scanFileForMagiskMarkers("/proc/self/mountinfo");
        if (res != null &&  true == res.equals("Y")) {
            return true; // Magisk 관련 문자열이 포함되어 있음
        }
        return false; // 포함되어 있지 않음
    }

    /**
     * Reads the whole file into memory. Returns "Y" if it contains any of the four marker
     * substrings, "N" if it was read and none matched, and null if the file is missing, unreadable
     * or reading throws.
     */
    private String scanFileForMagiskMarkers(String fileName) {
        BufferedReader reader = null;
        String verdict = null;
        try {
            File f = new File(fileName);
            // Returning null here lets callers tell a file that could not be examined apart from
            // one that was read and had no match ("N").
            if (!f.exists()) return null;
            if (!f.canRead()) return null;

            reader = new BufferedReader(new FileReader(f));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Re-adding the newline keeps the end of one line and the start of the next from
                // joining into a false match.
                sb.append(line).append("\n");
            }
            String str_merge = sb.toString();

            String[] arrStr = {"magisk", "core/mirror", "core/img", "zygisk"};

            // 문자열 포함 여부 확인
            if (str_merge != null) {
                for (String s : arrStr) {
                    // Matching is case-insensitive over the whole text. For example, a mount line
                    // whose path includes "/Core/Mirror" lowercases to contain "core/mirror" and
                    // yields "Y".
                    if (str_merge.toLowerCase().contains(s)) {
                        verdict = "Y";
                        break;
                    }
                }
                if (verdict == null)
                    verdict = "N";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A read failure discards any partial verdict, so the caller sees null, the same as
            // for a missing file.
            verdict = null;
        } finally {
            // Closing in finally releases the file handle on every exit once the reader is open. A
            // failure to close is swallowed, so it cannot change the verdict.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) { }
            }
        }
        return verdict;
    }

    // 1. SU 바이너리 파일 탐지
    private boolean checkSuBinary() {
        // Only existence is checked, not permissions or contents. Some entries are directories or
        // app data folders, and their mere presence counts.
        String[] paths = {
                "/sbin/su",
                "/system/su",
                "/system/bin/su",
                "/system/sbin/su",
                "/system/xbin/su",
                "/system/bin/.ext/su",
                "/system/usr/su-backup",
                "/data/data/com.noshufou.android.su",
                "/system/app/Superuser.apk",
                "/system/app/su.apk",
                "/system/bin/.ext",
                "/system/xbin/.ext",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/vendor/bin/su",
                "/su/bin/su"
        };
        for (String path : paths) {
            if (new File(path).exists()) {
                Log.e("prApp Rooting","su 탐지" );
                return true;
            }
        }
        return false;
    }

    // 2. BusyBox 설치 여부 탐지
    private boolean checkBusyBox() {
        String[] paths = {
                "/system/bin/busybox",
                "/system/xbin/busybox",
                "/sbin/busybox",
                "/vendor/bin/busybox"
        };
        for (String path : paths) {
            if (new File(path).exists()) {
                Log.e("prApp Rooting","busy box 탐지" );
                return true;
            }
        }
        return false;
    }

    // 3. Magisk 흔적 탐지
    private boolean checkMagiskArtifacts() {
        // Files and directories both count here, and any single existing path returns true before
        // the /proc scans run.
        String[] paths = {
                "/data/adb/magisk.db",
                "/data/adb/magisk.log",
                "/data/adb/zygisk",
                "/data/adb/modules",
                "/data/adb/modules_update",
                "/sbin/magisk",
                "/sbin/.magisk",
                "/cache/magisk.log",
                "/init.magisk.rc",
                "/.magisk"
        };
        for (String path : paths) {
            // Each path has its own try, so a throw on one entry skips only that entry.
            try {
                if (new File(path).exists()) {
                    Log.e("prApp Rooting","msgisk1 탐지" );
                    return true;
                }
            } catch (Throwable ex) {
                // ignore
            }
        }
        // mountinfo 보완 확인
        String fileName = "/proc/self/mountinfo";
        // A null or "N" result falls through to the next check.
        String res= scanFileForMagiskMarkers(fileName);
        if (res != null &&  true == res.equals("Y")) {
            Log.e("prApp Rooting","magisk 탐지" );
            return true; // Magisk 관련 문자열이 포함되어 있음
        }
        // /proc/self/maps 검사 (zygisk 문자열 등)
        String mapsPath = "/proc/self/maps";
        // /proc/self/maps lists every file mapped into this process, so a loaded library whose
        // path contains a marker string makes the result "Y".
        String mapsResult = scanFileForMagiskMarkers(mapsPath);
        if (mapsResult != null && mapsResult.equals("Y")) {
            Log.e("prApp Rooting","zygisk/magisk 문자열(메모리 맵된 so 등) 탐지" );
            return true;
        }
        File root_file = new File("/data/adb/modules");
        if (root_file.exists() && root_file.isDirectory()) {
            // listFiles returns null when the directory cannot be listed, and that case is treated
            // as no modules.
            File[] files = root_file.listFiles();
            if (files != null) {
                for (File file : files) {
                    File pFile = new File(file, "module.prop");
                    if (pFile.exists()) {
                        Log.e("prApp Rooting","모듈 메타 탐지" );
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // 4. 위험한 build.prop 값 탐지 (ro.debuggable=1, ro.secure=0)
    private boolean checkDangerousBuildProps() {
        try {
            // getprop prints the property value on its first line, and only that line is read. A
            // value of "1" for ro.debuggable returns true before ro.secure is queried.
            Process process = Runtime.getRuntime().exec(new String[]{"getprop", "ro.debuggable"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            reader.close();
            process.destroy();
            if (line != null && line.trim().equals("1")) {
                Log.e("prApp Rooting","개발자" );
                return true;
            }
            // A second process is started for ro.secure. A value of "0" returns true, while an
            // empty line, as for an unset property, does not.
            process = Runtime.getRuntime().exec(new String[]{"getprop", "ro.secure"});
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            line = reader.readLine();
            reader.close();
            process.destroy();
            if (line != null && line.trim().equals("0")) {
                Log.e("prApp Rooting","위험신호" );
                return true;
            }
        } catch (Exception ignored) {}
        return false;
    }

    // 5. SU 명령 실행 시도
    private boolean checkSuExec() {
        try {
            // Without an su binary, exec throws and the catch yields false. With su present,
            // readLine waits for its first output line. "uid=0(root) gid=0(root)" contains "uid="
            // and returns true, and any uid passes, not only 0.
            Process process = Runtime.getRuntime().exec(new String[]{"su", "-c", "id"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            reader.close();
            process.destroy();
            // "uid=" 문자열 포함 시 su 탐지
            if (line != null && line.toLowerCase().contains("uid=")) {
                Log.e("prApp Rooting","su 명령 시도" );
                return true;
            }
        } catch (Exception ignored) {}
        return false;
    }

    // 6. Xposed Framework 탐지 (파일)
    private boolean checkXposedFramework() {
        String[] xposedFiles = {
                "/system/framework/XposedBridge.jar",
                "/system/lib/libxposed_art.so",
                "/system/lib64/libxposed_art.so"
        };
        for (String path : xposedFiles) {
            if (new File(path).exists()) {
                Log.e("prApp Rooting","xPosed 탐지" );
                return true;
            }
        }
        return false;
    }

    // Magisk 앱 설치 확인 함수
    private boolean checkInstalledMagiskApp() {
        Log.e("prApp Rooting","checkInstalledMagiskApp()");
        Boolean res = false;
        try {
            String[] pkgs = {"com.topjohnwu.magisk", "io.github.vvb2060.magisk", "com.topjohnwu.magisk.debug"};
            for (String pkg : pkgs) {
                try {
                    getPackageManager().getApplicationInfo(pkg, 0);
                    Log.e("prApp Rooting",  "Magisk 앱 설치 탐지: " + pkg);
                    res = true;
                    break;
                } catch (Exception ignored) {}
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return res;
    }

    // 에뮬레이터 확인 함수
    private boolean isEmulator() {
        // Each build field is tested by case-sensitive substring. For example, a product of
        // "sdk_gphone64_arm64" contains "sdk" and returns true. A null field skips only its own
        // test.
        String buildFingerprint = Build.FINGERPRINT;
        String buildModel = Build.MODEL;
        String buildProduct = Build.PRODUCT;
        String buildManufacturer = Build.MANUFACTURER;
        String buildBrand = Build.BRAND;

        if (buildFingerprint != null) {
            if (buildFingerprint.contains("generic") ||
                    buildFingerprint.contains("sdk_gphone") ||
                    buildFingerprint.contains("ranchu") ||
                    buildFingerprint.contains("goldfish")) {
                return true;
            }
        }
        if (buildModel != null) {
            if (buildModel.contains("Android SDK built for") ||
                    buildModel.contains("Emulator")) {
                return true;
            }
        }
        if (buildProduct != null) {
            if (buildProduct.contains("sdk") ||
                    buildProduct.contains("sdk_gphone") ||
                    buildProduct.contains("emulator") ||
                    buildProduct.contains("vbox")) {
                return true;
            }
        }
        if (buildManufacturer != null) {
            if (buildManufacturer.contains("Genymotion") ||
                    buildManufacturer.contains("unknown")) {
                return true;
            }
        }
        if (buildBrand != null) {
            if (buildBrand.contains("generic")) {
                return true;
            }
        }
        // 에뮬레이터 특수 파일 존재 확인 (예: /dev/qemu_pipe, /dev/socket/qemud)
        String[] emulatorFiles = {
                "/dev/qemu_pipe",
                "/dev/socket/qemud"
        };
        for (String path : emulatorFiles) {
            try {
                if (new File(path).exists()) {
                    return true;
                }
            } catch (Throwable ex) {
                // ignore
            }
        }
        return false;
    }
}
