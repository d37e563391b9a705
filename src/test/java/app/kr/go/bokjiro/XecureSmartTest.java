package app.kr.go.bokjiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nortevia.xecure.certshare.ExportCertWithCertShare;
import com.nortevia.xecure.certshare.ImportCertWithCertShare;
import com.nortevia.xecure.certshare.SelectExportCertListWithCertShare;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.StartScreen;
import com.nortevia.xecure.ui.browser.TBrowser;
import com.nortevia.xecure.core.CoreWrapper;
import com.nortevia.xecure.ui.crypto.PKCS11PasswordChange;
import com.nortevia.xecure.ui.crypto.SignCertPasswordWindow;
import com.nortevia.xecure.keypad.XecureSmartVerifyVidWithXK;
import com.nortevia.xecure.ui.crypto.XecureSmartCertDetailInfo;
import com.nortevia.xecure.ui.crypto.XecureSmartConfig;
import com.nortevia.xecure.ui.crypto.XecureSmartMoveCertificateToAppData;
import com.nortevia.xecure.ui.crypto.XecureSmartVerifyVid;
import com.nortevia.xecure.ui.crypto.XecureSmartChangePassword;
import com.nortevia.xecure.ui.crypto.XecureSmartCertMgr;
import com.nortevia.xecure.ui.crypto.XecureSmartCertMgrUser;
import com.nortevia.xecure.ui.menu.XSlideMenuPanel;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecurecertshare.server.CertShareServer;
import com.soltato.dstoolkit.crypto.PrivateKey;
import com.soltato.dstoolkit.pkcs.Pkcs5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DERPrintableString;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.DERTaggedObject;
import org.spongycastle.asn1.DERUTF8String;
import org.spongycastle.asn1.nist.NISTObjectIdentifiers;
import org.spongycastle.asn1.pkcs.Attribute;
import org.spongycastle.asn1.pkcs.PrivateKeyInfo;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class XecureSmartTest {
    static final String SUBJECT = "CN=홍길동()0001,OU=personal,O=TestCA,C=KR";

    static final String IDENTITY_NUMBER = "8001011234567";

    /**
     * A user certificate and its password-encrypted key in the SD card's NPKI folder, with the
     * identity number's virtual ID in the certificate and its random number with the key.
     */
    static void storeCertificate(String password) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        byte[] random = new byte[20];
        new SecureRandom().nextBytes(random);
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        byte[] vid = sha256.digest(sha256.digest(new DERSequence(new ASN1Encodable[] {
                new DERPrintableString(IDENTITY_NUMBER), new DERBitString(random) }).getEncoded()));
        DERSequence identifyData = new DERSequence(new ASN1Encodable[] { new DERUTF8String("홍길동"), new DERSequence(
                new DERSequence(new ASN1Encodable[] { new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256), new DEROctetString(vid) })) });
        GeneralName otherName = new GeneralName(GeneralName.otherName, new DERSequence(new ASN1Encodable[] {
                new ASN1ObjectIdentifier("1.2.410.200004.10.1.1"), new DERTaggedObject(true, 0, identifyData) }));
        byte[] cert = new JcaX509v3CertificateBuilder(new X500Name("CN=Test CA,O=TestCA,C=KR"), BigInteger.TEN,
                new Date(), new Date(System.currentTimeMillis() + 365 * 86_400_000L), new X500Name(SUBJECT), pair.getPublic())
                .addExtension(Extension.subjectAlternativeName, false, new GeneralNames(otherName))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())).getEncoded();
        PrivateKeyInfo plain = PrivateKeyInfo.getInstance(pair.getPrivate().getEncoded());
        byte[] key = new PrivateKeyInfo(plain.getPrivateKeyAlgorithm(), plain.parsePrivateKey(), new DERSet(new Attribute(
                new ASN1ObjectIdentifier("1.2.410.200004.10.1.1.3"), new DERSet(new DERBitString(random))))).getEncoded();
        File folder = new File(Environment.getExternalStorageDirectory(), "NPKI/TestCA/USER/hong");
        folder.mkdirs();
        Files.write(new File(folder, "signCert.der").toPath(), cert);
        Files.write(new File(folder, "signPri.key").toPath(), new Pkcs5().encrypt(new PrivateKey(key), password, "SEED"));
    }

    /** From the launcher through the menu's StartScreen to the browser it opens. */
    static Activity openBrowser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity main = StartTest.start();
        ListView modules = main.findViewById(R.id.listview2);
        shadowOf(modules).performItemClick(6);
        Activity start = Robolectric.buildActivity(StartScreen.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil(start::isFinishing);
        Intent browser = shadowOf(start).getNextStartedActivity();
        assertEquals(TBrowser.class.getName(), browser.getComponent().getClassName());
        return Robolectric.buildActivity(TBrowser.class, browser).setup().get();
    }

    static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Presses a slide menu button of the browser and returns the screen it starts. */
    static Intent menu(Activity browser, int button) {
        XSlideMenuPanel panel = browser.findViewById(R.id.client_sm_panel_menu);
        browser.findViewById(R.id.xbrowser_toolbar_client_sm).performClick();
        ((android.view.ViewGroup) panel.findViewById(R.id.menu_layout)).getChildAt(button).performClick();
        return shadowOf(browser).getNextStartedActivity();
    }

    /** The certificate manager's user list, started as its one tab starts it (Robolectric runs no tab activities). */
    static Activity openUserCertificates(Activity browser) {
        TabActivity manager = Robolectric.buildActivity(XecureSmartCertMgr.class, menu(browser, 1)).setup().get();
        return Robolectric.buildActivity(XecureSmartCertMgrUser.class, new Intent(manager, XecureSmartCertMgrUser.class)).setup().get();
    }

    /** Opens the manager panel of the first certificate, presses a button and returns the screen it starts. */
    static Intent certificateButton(Activity users, int button) {
        shadowOf((ListView) users.findViewById(android.R.id.list)).performItemClick(0);
        XSlideMenuPanel panel = users.findViewById(R.id.xslide_panel_menu);
        ((android.view.ViewGroup) panel.findViewById(R.id.menu_layout)).getChildAt(button).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** From the share export list: the first certificate, its password, and the screen that takes the code. */
    static Activity openExporter(Intent select, String password) {
        Activity list = Robolectric.buildActivity(SelectExportCertListWithCertShare.class, select).setup().get();
        shadowOf((ListView) list.findViewById(android.R.id.list)).performItemClick(0);
        Activity window = Robolectric.buildActivity(SignCertPasswordWindow.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) window.findViewById(R.id.password_edittext)).setText(password);
        window.findViewById(R.id.top_right_button).performClick();
        return Robolectric.buildActivity(ExportCertWithCertShare.class, shadowOf(window).getNextStartedActivity()).setup().get();
    }

    @Test
    public void passwordChangesFromTheCertificateManagerOnlyWithTheRightOldPassword() throws Exception {
        storeCertificate("oldPass1!");
        Activity users = openUserCertificates(openBrowser());
        ListView list = users.findViewById(android.R.id.list);
        shadowOf(list).populateItems();
        assertEquals("홍길동()0001", ((TextView) list.getChildAt(0).findViewById(R.id.main_msg)).getText().toString());

        Intent change = certificateButton(users, 3);
        Activity screen = Robolectric.buildActivity(XecureSmartChangePassword.class, change).setup().get();
        ((EditText) screen.findViewById(R.id.password_edittext)).setText("wrong1234");
        ((EditText) screen.findViewById(R.id.new_password_edittext)).setText("newPass22");
        ((EditText) screen.findViewById(R.id.new_password_confirm_edittext)).setText("newPass22");
        screen.findViewById(R.id.top_right_button).performClick();
        assertEquals("인증서 암호가 올바르지 않습니다.", ((TextView) screen.findViewById(R.id.top_desc_text)).getText().toString());

        ((EditText) screen.findViewById(R.id.password_edittext)).setText("oldPass1!");
        ((EditText) screen.findViewById(R.id.new_password_edittext)).setText("new1");
        screen.findViewById(R.id.top_right_button).performClick();
        assertEquals(screen.getString(R.string.password_length_error), ((TextView) screen.findViewById(R.id.top_desc_text)).getText().toString());

        ((EditText) screen.findViewById(R.id.new_password_edittext)).setText("newPass22");
        screen.findViewById(R.id.top_right_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, CertMgr.getInstance().verifyPassword(101, 14, SUBJECT, "newPass22"));
    }

    @Test
    public void aCertificateGoesFromExportToImportThroughTheShareServerUnderTheShownCode() throws Exception {
        storeCertificate("oldPass1!");
        CertShareServer server = new CertShareServer();
        EnvironmentConfig.mCertShareServerURL = server.url();
        try {
            Activity browser = openBrowser();
            Activity importer = Robolectric.buildActivity(ImportCertWithCertShare.class, menu(browser, 4)).setup().get();
            TextView[] code = { importer.findViewById(R.id.GetAuthenticationcode_Import1),
                    importer.findViewById(R.id.GetAuthenticationcode_Import2), importer.findViewById(R.id.GetAuthenticationcode_Import3) };
            waitUntil(() -> code[2].getText().length() == 4);

            Activity exporter = openExporter(menu(browser, 3), "oldPass1!");
            ((EditText) exporter.findViewById(R.id.GetAuthenticationcode_Export1)).setText(code[0].getText());
            ((EditText) exporter.findViewById(R.id.GetAuthenticationcode_Export2)).setText(code[1].getText());
            ((EditText) exporter.findViewById(R.id.GetAuthenticationcode_Export3)).setText(code[2].getText());
            exporter.findViewById(R.id.top_right_button).performClick();
            waitUntil(exporter::isFinishing);
            assertEquals(TBrowser.mResultForExportCertByXCSOK, shadowOf(exporter).getResultIntent().getIntExtra(TBrowser.mOperationResultKey, 0));

            waitUntil(importer::isFinishing);
            assertEquals(TBrowser.mResultForImportCertByXCSOK, shadowOf(importer).getResultIntent().getIntExtra(TBrowser.mOperationResultKey, 0));
            File imported = new File(Environment.getExternalStorageDirectory(), "NPKI/USER/" + SUBJECT + "/signPri.key");
            new Pkcs5().decrypt(Files.readAllBytes(imported.toPath()), "oldPass1!");
        } finally {
            server.stop();
        }
    }

    @Test
    public void deletingFromTheCertificateManagerEmptiesItsList() throws Exception {
        storeCertificate("oldPass1!");
        Activity users = openUserCertificates(openBrowser());
        certificateButton(users, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) users.findViewById(android.R.id.list)).getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, users.findViewById(R.id.top_main_layout2).getVisibility());
    }

    @Test
    public void theTokenPinChangesFromTheSettingsOnlyWithTheCurrentPin() throws Exception {
        Activity browser = openBrowser();
        Activity settings = Robolectric.buildActivity(XecureSmartConfig.class, menu(browser, 5)).setup().get();
        settings.findViewById(R.id.change_pkcs11_password_btn).performClick();
        Intent pinChange = shadowOf(settings).getNextStartedActivity();
        String[][] tries = { { "token1234", "token5678" }, { "token1234", "token9999" } };
        for (String[] pins : tries) {
            Activity screen = Robolectric.buildActivity(PKCS11PasswordChange.class, pinChange).setup().get();
            ((EditText) screen.findViewById(R.id.password_edittext)).setText(pins[0]);
            ((EditText) screen.findViewById(R.id.new_password_edittext)).setText(pins[1]);
            ((EditText) screen.findViewById(R.id.new_password_confirm_edittext)).setText(pins[1]);
            screen.findViewById(R.id.top_right_button).performClick();
            if (pins[1].equals("token9999")) {
                assertEquals(screen.getString(R.string.pkcs11_incorrect_password), ((TextView) screen.findViewById(R.id.top_desc_text)).getText().toString());
            } else {
                assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
            }
        }
        assertEquals(0, CoreWrapper.loginPKCS11("PKCS#11", "token5678"));
    }

    @Test
    public void theOwnerCheckFromTheManagerPassesOnlyForTheCertificatesIdentityNumber() throws Exception {
        storeCertificate("oldPass1!");
        Activity users = openUserCertificates(openBrowser());
        for (String number : new String[] { "8001011234568", IDENTITY_NUMBER }) {
            Intent check = certificateButton(users, 2);
            Activity screen = Robolectric.buildActivity(XecureSmartVerifyVid.class, check).setup().get();
            ((EditText) screen.findViewById(R.id.password_edittext)).setText("oldPass1!");
            ((EditText) screen.findViewById(R.id.vid_edittext)).setText(number);
            screen.findViewById(R.id.top_right_button).performClick();
            shadowOf(users).receiveResult(check, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            assertEquals(users.getString(number.equals(IDENTITY_NUMBER) ? R.string.xecure_smart_cert_mgr_verify_vid_success
                    : R.string.requested_task_fail), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }

    @Test
    public void withBothMediaChosenInTheSettingsACertificateMovesToAppData() throws Exception {
        storeCertificate("oldPass1!");
        Activity browser = openBrowser();
        Activity settings = Robolectric.buildActivity(XecureSmartConfig.class, menu(browser, 5)).setup().get();
        ((android.widget.RadioButton) settings.findViewById(R.id.select_appdata_sdcard)).performClick();
        Activity users = openUserCertificates(browser);
        shadowOf(Looper.getMainLooper()).idle();
        Activity move = Robolectric.buildActivity(XecureSmartMoveCertificateToAppData.class, certificateButton(users, 4)).setup().get();
        ((EditText) move.findViewById(R.id.password_edittext)).setText("oldPass1!");
        move.findViewById(R.id.top_right_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(move.isFinishing());
        assertEquals("", CertMgr.getInstance().getCertTree(101, 2, 0, 5, "", null));
        assertEquals(0, CertMgr.getInstance().verifyPassword(1401, 14, SUBJECT, "oldPass1!"));
    }

    @Test
    public void withTheSecureKeypadChosenTheOwnerCheckRunsOnTheKeypadScreen() throws Exception {
        storeCertificate("oldPass1!");
        Activity browser = openBrowser();
        Activity settings = Robolectric.buildActivity(XecureSmartConfig.class, menu(browser, 5)).setup().get();
        ((android.widget.RadioButton) settings.findViewById(R.id.select_xkkeytype_normalview)).performClick();
        Activity users = openUserCertificates(browser);
        Activity screen = Robolectric.buildActivity(XecureSmartVerifyVidWithXK.class, certificateButton(users, 2)).setup().get();
        ((EditText) screen.findViewById(R.id.password_edittext)).setText("oldPass1!");
        ((EditText) screen.findViewById(R.id.vid_edittext)).setText(IDENTITY_NUMBER);
        screen.findViewById(R.id.top_right_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The TransKey keypad has no password screen here, so the manager's buttons open nothing.
        ((android.widget.RadioButton) settings.findViewById(R.id.select_transkeytype)).performClick();
        assertNull(certificateButton(users, 3));
        ((android.widget.RadioButton) settings.findViewById(R.id.select_basic_keytype)).performClick();
    }

    @Test
    public void theDetailScreenListsTheCertificateAndReportsAnIssuerMissingFromTheStore() throws Exception {
        storeCertificate("oldPass1!");
        Activity users = openUserCertificates(openBrowser());
        Activity detail = Robolectric.buildActivity(XecureSmartCertDetailInfo.class, certificateButton(users, 0)).setup().get();
        assertEquals(SUBJECT, ((TextView) detail.findViewById(R.id.main_msg)).getText().toString());
        TextView verdict = detail.findViewById(R.id.sub_msg2);
        waitUntil(() -> verdict.getText().length() > 0);
        assertEquals("발급자 인증서로 검증되지 않습니다.", verdict.getText().toString());
    }

    @Test
    public void anExportUnderACodeTheServerNeverIssuedFails() throws Exception {
        storeCertificate("oldPass1!");
        CertShareServer server = new CertShareServer();
        EnvironmentConfig.mCertShareServerURL = server.url();
        try {
            Activity exporter = openExporter(menu(openBrowser(), 3), "oldPass1!");
            for (int id : new int[] { R.id.GetAuthenticationcode_Export1, R.id.GetAuthenticationcode_Export2, R.id.GetAuthenticationcode_Export3 })
                ((EditText) exporter.findViewById(id)).setText("1234");
            exporter.findViewById(R.id.top_right_button).performClick();
            waitUntil(exporter::isFinishing);
            assertEquals(TBrowser.mResultForExportCertByXCSFail, shadowOf(exporter).getResultIntent().getIntExtra(TBrowser.mOperationResultKey, 0));
        } finally {
            server.stop();
        }
    }
}
