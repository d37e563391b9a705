package app.kr.go.bokjiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;


import com.barun.appiron.android.service.AppIronService;
import com.belnelor.engine.service.IxAlarmForegroundService;
import com.belnelor.mobilesdk_inapp.demo.LoadingActivity;
import com.belnelor.security.inapp.ui.IxSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Starts the launcher activity the way Android does and follows it to the screen it opens, on a
     * device whose user allowed the app's notifications.
     */
    static Activity start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        bindRootChecker();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        Activity intro = Robolectric.buildActivity(IntroView.class, runSplash(loading)).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(intro).getNextStartedActivity();
        }
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        Activity permission = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
        Intent main = shadowOf(permission).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /**
     * Runs the splash screen the loading screen opens, with the command service that the splash starts, until the
     * service ends; hands the splash result back and returns the screen the loading screen opens next.
     */
    static Intent runSplash(Activity loading) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent splash = shadowOf(loading).getNextStartedActivity();
        Activity splashActivity = Robolectric.buildActivity(IxSplashActivity.class, splash).setup().get();
        Robolectric.buildService(IxAlarmForegroundService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        for (int i = 0; i < 500 && !splashActivity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(loading).receiveResult(splash, shadowOf(splashActivity).getResultCode(), shadowOf(splashActivity).getResultIntent());
        return shadowOf(loading).getNextStartedActivity();
    }

    /**
     * Hands bindService the real RootCheckerService and AppIronService binders, as Android does, on a device that
     * names itself an emulator: the host that Robolectric runs on has su and counts as rooted.
     */
    static void bindRootChecker() {
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64");
        Application app = RuntimeEnvironment.getApplication();
        RootCheckerService service = Robolectric.buildService(RootCheckerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, RootCheckerService.class),
                new ComponentName(app, RootCheckerService.class), service.onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AppIronService.class),
                new ComponentName(app, AppIronService.class), Robolectric.buildService(AppIronService.class).create().get().onBind(null));
    }

    @Test
    public void launcherReachesMainActivityOnceCallPermissionIsGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity main = start();
        assertEquals(MainActivity.class, main.getClass());
        assertFalse(main.isFinishing());
    }
}
