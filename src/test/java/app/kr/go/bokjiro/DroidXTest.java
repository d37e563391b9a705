package app.kr.go.bokjiro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import net.melvivio.ap.AppCommonUtils;
import net.melvivio.droidx3.engine.bengine.BEngineHelper;
import net.melvivio.droidx3.library.commonlibrary.DroidXLibraryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DroidX library: its service starts without the native engine; ap/ finds the app's library folder. */
@RunWith(RobolectricTestRunner.class)
public class DroidXTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void serviceStartsWithoutTheNativeEngine() {
        Robolectric.buildService(DroidXLibraryService.class).create().startCommand(0, 1);
        assertTrue(DroidXLibraryService.getCurrentService() != null);
        assertFalse(BEngineHelper.isResultOk());
    }

    @Test
    public void libraryPathIsUnderTheAppsNativeLibraryFolder() {
        app.getApplicationInfo().nativeLibraryDir = "/data/app/lib/arm64";
        assertTrue(AppCommonUtils.getLibraryPath(app).startsWith("/data/app/lib/arm64"));
    }
}
