package app.kr.go.bokjiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belnelor.engine.config.ScanReport;
import com.belnelor.engine.data.IgnoreListStore;
import com.belnelor.engine.service.MalwareEntry;
import com.belnelor.mobilesdk_inapp.demo.LoadingActivity;
import com.belnelor.security.inapp.ui.IxAlertDialogActivity;
import com.belnelor.security.inapp.ui.IxScanResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private static final byte[] DEX_SIGNATURE = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
    private static final byte[] EXCEPTED_SIGNATURE = {9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};

    /** Installs an app whose APK holds a classes.dex with the given SHA-1 signature field. */
    private static void install(String packageName, byte[] signature) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.write("dex\n035\0".getBytes("US-ASCII"));
        zip.write(new byte[4]);
        zip.write(signature);
        zip.write(new byte[80]);
        zip.close();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Plants the pattern databases an update would bring: one pattern by package name, one by dex signature. */
    private static void plantPatterns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getDatabasePath("x").getParentFile().mkdirs();
        SQLiteDatabase common = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("zix_common.db"), null);
        common.execSQL("CREATE TABLE malkind(_id integer primary key, kind text)");
        common.execSQL("CREATE TABLE malname(_id integer primary key, name text)");
        common.execSQL("CREATE TABLE malexception(dhash blob, flag integer)");
        common.execSQL("INSERT INTO malkind VALUES(1, 'Trojan')");
        common.execSQL("INSERT INTO malname VALUES(1, 'FakeBank'), (2, 'SmsSpy')");
        common.execSQL("INSERT INTO malexception VALUES(?, 1)", new Object[] {EXCEPTED_SIGNATURE});
        common.setVersion(1);
        common.close();
        SQLiteDatabase patterns = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("mobptn.db"), null);
        patterns.execSQL("CREATE TABLE malpattern(_id integer primary key, dhash blob not null, diag text not null)");
        patterns.execSQL("INSERT INTO malpattern VALUES(1, ?, '1/1/A')", new Object[] {ScanReport.md5OfString("com.example.fakebank")});
        patterns.execSQL("INSERT INTO malpattern VALUES(2, ?, '1/2/B')", new Object[] {DEX_SIGNATURE});
        patterns.execSQL("INSERT INTO malpattern VALUES(3, ?, '1/2/C')", new Object[] {EXCEPTED_SIGNATURE});
        patterns.setVersion(5);
        patterns.close();
        FileWriter config = new FileWriter(app.getFileStreamPath("zix_config.xml"));
        config.write("1\n" + ScanReport.md5SkipHeader(app.getDatabasePath("mobptn.db")) + "\n");
        config.close();
    }

    @Test
    public void scanAtStartShowsPlantedSamplesAndNeitherCleanNorExceptedApps() throws Exception {
        plantPatterns();
        install("com.example.fakebank", new byte[20]);
        install("com.example.smsspy", DEX_SIGNATURE);
        install("com.example.clean", new byte[20]);
        install("com.example.excepted", EXCEPTED_SIGNATURE);
        Application app = RuntimeEnvironment.getApplication();
        Activity loading = Robolectric.buildActivity(LoadingActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();

        assertEquals(IntroView.class.getName(), StartTest.runSplash(loading).getComponent().getClassName());
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(IxAlertDialogActivity.class.getName(), alert.getComponent().getClassName());

        Robolectric.buildActivity(IxAlertDialogActivity.class, alert).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent results = shadowOf(app).getNextStartedActivity();
        IxScanResultActivity screen = Robolectric.buildActivity(IxScanResultActivity.class, results).setup().get();
        ListAdapter list = screen.getListAdapter();
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            MalwareEntry entry = (MalwareEntry) list.getItem(i);
            found.add(entry.getPackageName() + " " + entry.getMalwareName());
        }
        found.sort(null);
        assertEquals(List.of("com.example.fakebank Trojan/Android.FakeBank.A", "com.example.smsspy Trojan/Android.SmsSpy.B"), found);
        assertEquals("발견된 악성코드: 2", ((TextView) screen.findViewById(R.id.tv_find_num)).getText().toString());
    }

    @Test
    public void anAppOnTheIgnoreListIsNotReported() throws Exception {
        plantPatterns();
        install("com.example.ignored", DEX_SIGNATURE);
        Application app = RuntimeEnvironment.getApplication();
        IgnoreListStore.getInstance(app).add("com.example.ignored");
        Activity loading = Robolectric.buildActivity(LoadingActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();

        assertEquals(IntroView.class.getName(), StartTest.runSplash(loading).getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void patternDatabaseChangedSinceItsUpdateIsWipedAndNotScanned() throws Exception {
        plantPatterns();
        install("com.example.fakebank", new byte[20]);
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase patterns = SQLiteDatabase.openDatabase(app.getDatabasePath("mobptn.db").getPath(), null, 0);
        patterns.execSQL("DELETE FROM malpattern WHERE _id = 1");
        patterns.close();
        Activity loading = Robolectric.buildActivity(LoadingActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();

        assertEquals(IntroView.class.getName(), StartTest.runSplash(loading).getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(app.getFileStreamPath("zix_config.xml").exists());
        assertFalse(app.getDatabasePath("zix_common.db").exists());
    }
}
