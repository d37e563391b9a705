package app.kr.go.bokjiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void mainActivityClosesTheAppWhenRootCheckerServiceFindsTheDeviceTampered() {
        // Not an emulator, so the checks run on the host, where su runs as root: tampered.
        IBinder binder = Robolectric.buildService(RootCheckerService.class).create().get().onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RootCheckerService.class), binder);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void inAppBrowserOpensFromTheMenuAndItsBridgeHandsTheResultBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Activity main = StartTest.start();
        ListView screens = main.findViewById(R.id.listview1);
        shadowOf(screens).performItemClick(0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        Activity browser = Robolectric.buildActivity(InappBrowser.class, opened).setup().get();
        WebView webView = browser.findViewById(R.id.inAppBrowserWebView);
        assertEquals("file:///android_asset/home.html", shadowOf(webView).getLastLoadedUrl());

        ((InappBrowser.WebAppInterface) shadowOf(webView).getJavascriptInterface("BokjiroInAppBrowserInterface"))
                .APP_ANDROIDINAPPBROWSERCLOSE_CALL("done", "onClose");
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertEquals("\"done\"", shadowOf(browser).getResultIntent().getStringExtra("resultData"));
        assertTrue(browser.isFinishing());
    }
}
