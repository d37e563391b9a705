package internal;

import android.app.Activity;

import java.io.File;

/** Tells whether the device is rooted (an su binary on the path) or was reported so before. */
public class EnvironmentChecker {
    private boolean detected;

    public EnvironmentChecker(Activity activity) {
    }

    public boolean check() {
        String path = System.getenv("PATH");
        for (String dir : (path != null ? path : "").split(":")) {
            if (new File(dir, "su").exists()) {
                detected = true;
            }
        }
        return detected;
    }

    public void setDetected(boolean detected) {
        this.detected = detected;
    }

    public void reportFailure(boolean detected) {
        setDetected(detected);
    }
}
