package app.kr.go.bokjiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivik.xecurepass.xpass.CustomPatternConfirmAuthenticator;
import com.dorrivik.xecurepass.xpass.CustomPatternSetAuthenticator;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.UserPassCodeConfirmAuthenticator;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.UserPassCodeSetAuthenticator;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.touch.UserFingerTouchAuthenticatorG;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.assertion.RegAssertion;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto.CryptoHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.ASMRequest;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.ASMResponse;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.DeregisterIn;
import com.dorrivik.xpass.lib.sdk.client.network.HttpMethod;
import com.dorrivik.xpass.lib.sdk.client.network.Network;
import com.dorrivik.xpass.lib.sdk.client.network.Request;
import com.dorrivik.xpass.lib.sdk.client.network.Response;
import com.dorrivik.xpass.lib.sdk.rpclient.PropertyManager;
import com.dorrivik.xpass.lib.ux.util.XPassResult;
import com.dorrivik.xpass.rpserver.RpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import etri.fido.uaf.exception.UAFException;
import etri.fido.uaf.protocol.AuthenticatorRegistrationAssertion;
import me.zhanghai.android.patternlock.PatternView;

import org.spongycastle.jce.provider.BouncyCastleProvider;

@RunWith(RobolectricTestRunner.class)
public class FidoTest {
    /** The device's AndroidKeyStore, which the host lacks: keys kept in memory. */
    public static class DeviceKeyStore extends KeyStoreSpi {
        static final Map<String, Object[]> ENTRIES = new HashMap<>();

        @Override public Key engineGetKey(String alias, char[] password) {
            return ENTRIES.containsKey(alias) ? (Key) ENTRIES.get(alias)[0] : null;
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            return ENTRIES.containsKey(alias) ? (Certificate[]) ENTRIES.get(alias)[1] : null;
        }
        @Override public Certificate engineGetCertificate(String alias) {
            return ENTRIES.containsKey(alias) ? engineGetCertificateChain(alias)[0] : null;
        }
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            ENTRIES.put(alias, new Object[] {key, chain});
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { ENTRIES.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(ENTRIES.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias); }
        @Override public int engineSize() { return ENTRIES.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return ENTRIES.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(java.io.OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            return ENTRIES.containsKey(alias) ? new KeyStore.PrivateKeyEntry((PrivateKey) engineGetKey(alias, null), engineGetCertificateChain(alias)) : null;
        }
    }

    private RpServer server;
    private final Deque<Activity> screens = new ArrayDeque<>();
    private final Map<Activity, Object[]> launchedFor = new HashMap<>();
    private Intent lastResult;

    @Before
    public void setUp() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e7b314d68");
        Provider provider = new Provider("AndroidKeyStore", "1.0", "device key store") { };
        provider.put("KeyStore.AndroidKeyStore", DeviceKeyStore.class.getName());
        Security.addProvider(provider);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.signatures = new Signature[] {new Signature(Files.readAllBytes(Paths.get("src/main/assets/002E_0006_attestation.cer")))};
        shadowOf(app.getPackageManager()).installPackage(info);
        String[] metadata = new String[3];
        String[] aaids = {"002E_0001", "002E_0006", "002E_0007"};
        for (int i = 0; i < 3; i++) {
            metadata[i] = new String(Files.readAllBytes(Paths.get("src/main/assets/" + aaids[i] + "_metadata.txt")), StandardCharsets.UTF_8);
        }
        server = new RpServer(metadata);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the entry at this position of the menu's security module list as the first screen. */
    private Activity open(Activity main, int position) {
        shadowOf((ListView) main.findViewById(R.id.listview2)).performItemClick(position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        screens.clear();
        screens.push(Robolectric.buildActivity(classOf(intent), intent).setup().get());
        return screens.peek();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the screens the app opens, as Android would: each started activity is created on top,
     * and a finished one hands its result to the screen that started it. Returns when the top
     * screen is of the given class, or, for null, when only the first screen is left.
     */
    private Activity runUntil(Class<?> top) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                Integer requestCode = null;
                org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(screens.peek()).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent == started) {
                    shadowOf(screens.peek()).getNextStartedActivityForResult();
                    requestCode = forResult.requestCode;
                }
                Activity parent = screens.peek();
                org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(started), started);
                shadowOf(controller.get()).setCallingPackage(RuntimeEnvironment.getApplication().getPackageName());
                Activity screen = controller.setup().get();
                launchedFor.put(screen, new Object[] {parent, started, requestCode});
                screens.push(screen);
                continue;
            }
            if (screens.size() > 1 && screens.peek().isFinishing()) {
                Activity done = screens.pop();
                Object[] launch = launchedFor.get(done);
                if (launch[2] != null) {
                    lastResult = shadowOf(done).getResultIntent();
                    shadowOf((Activity) launch[0]).receiveResult((Intent) launch[1], shadowOf(done).getResultCode(), lastResult);
                }
                continue;
            }
            if (top == null ? screens.size() == 1 : top.isInstance(screens.peek())) {
                return screens.peek();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("stuck at " + screens.peek());
    }

    /** Draws a path through these cells (row * 3 + column) on the pattern screen. */
    private static void draw(Activity screen, int... cells) {
        PatternView view = screen.findViewById(R.id.patternView);
        view.layout(0, 0, 300, 300);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3 + 0.5f) * 100;
            float y = (cells[i] / 3 + 0.5f) * 100;
            view.onTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The result code the relying party screen handed back to the first screen. */
    private int result() {
        return ((XPassResult) lastResult.getParcelableExtra("resultMsg")).getResultCode();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Points the app at the local server through its server URL settings screen. */
    private void setServer(Activity main) {
        Activity urls = open(main, 4);
        type(urls, R.id.editRequestURL, server.url() + "request");
        urls.findViewById(R.id.btnSetRequestURL).performClick();
        type(urls, R.id.editResponseURL, server.url() + "response");
        urls.findViewById(R.id.btnSetResponseURL).performClick();
        type(urls, R.id.editRestURL, server.url() + "rest");
        urls.findViewById(R.id.btnSetRestURL).performClick();
        type(urls, R.id.editServerURL, server.url());
        urls.findViewById(R.id.btnSetServerURL).performClick();
    }

    @Test
    public void patternRegistersRefusesAWrongPatternVerifiesAndClearsFromTheMenu() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Activity main = StartTest.start();
        setServer(main);

        Activity set = open(main, 0);
        type(set, R.id.userId, "hong");
        set.findViewById(R.id.setPatternButton).performClick();
        draw(runUntil(CustomPatternSetAuthenticator.class), 0, 1, 2, 5, 8);
        draw(runUntil(CustomPatternSetAuthenticator.class), 0, 1, 2, 5, 8);
        runUntil(null);
        assertEquals(0, result());
        assertTrue(server.isRegistered("hong", "002E#0006"));

        Activity verify = open(main, 1);
        verify.findViewById(R.id.verifyPatternButton).performClick();
        Activity confirm = runUntil(CustomPatternConfirmAuthenticator.class);
        draw(confirm, 0, 3, 6, 7, 8);
        assertFalse(confirm.isFinishing());
        draw(confirm, 0, 1, 2, 5, 8);
        runUntil(null);
        assertEquals(0, result());

        Activity clear = open(main, 2);
        clear.findViewById(R.id.clearPatternButton).performClick();
        runUntil(null);
        assertEquals(1200, result());
        assertFalse(server.isRegistered("hong", "002E#0006"));
    }

    @Test
    public void fingerprintRegistersWhenTheFingerIsAccepted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Activity main = StartTest.start();
        setServer(main);

        Activity set = open(main, 0);
        type(set, R.id.userId, "lee");
        set.findViewById(R.id.setFingerButton).performClick();
        runUntil(UserFingerTouchAuthenticatorG.class);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        runUntil(null);
        assertEquals(0, result());
        assertTrue(server.isRegistered("lee", "002E#0001"));
    }

    private static void press(Activity keypad, String digits) {
        for (char digit : digits.toCharArray()) {
            keypad.findViewById(keypad.getResources().getIdentifier("button" + digit, "id", keypad.getPackageName())).performClick();
        }
    }

    @Test
    public void pinRegistersAndAWrongPinIsRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Activity main = StartTest.start();
        setServer(main);

        Activity set = open(main, 0);
        type(set, R.id.userId, "kim");
        set.findViewById(R.id.setPinButton).performClick();
        Activity keypad = runUntil(UserPassCodeSetAuthenticator.class);
        // A confirmation that differs starts the entry over.
        press(keypad, "1111");
        press(keypad, "2222");
        press(keypad, "2580");
        press(keypad, "2580");
        runUntil(null);
        assertEquals(0, result());
        assertTrue(server.isRegistered("kim", "002E#0007"));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("dorrivik.xpass.lib.sdk.authenticator.passcode", 0).getAll().containsValue("2580"));

        Activity verify = open(main, 1);
        verify.findViewById(R.id.verifyPinButton).performClick();
        press(runUntil(UserPassCodeConfirmAuthenticator.class), "1234");
        runUntil(null);
        assertTrue(result() != 0);
        verify.findViewById(R.id.verifyPinButton).performClick();
        press(runUntil(UserPassCodeConfirmAuthenticator.class), "2580");
        runUntil(null);
        assertEquals(0, result());
        assertEquals("SUCCESS", ShadowToast.getTextOfLatestToast());
    }

    /** A surrogate registration assertion for this final challenge hash, signed by its new key. */
    private static String registration(byte[] fcHash) throws Exception {
        KeyPair pair = CryptoHelper.generateKeyPair((short) 1);
        RegAssertion assertion = new RegAssertion();
        assertion.setAAID("002E#0006".getBytes());
        assertion.setAuthenticatorVersion((short) 1);
        assertion.setAuthenticationMode((byte) 1);
        assertion.setSignatureAlgAndEncoding((short) 1);
        assertion.setPublicKeyAlgAndEncoding((short) 256);
        assertion.setFinalChallenge(fcHash);
        assertion.setKeyId(new byte[32]);
        assertion.setSignCounter(0);
        assertion.setRegCounter(0);
        assertion.setPublicKey(CryptoHelper.getPublicKeyBytesfromPublicKey(pair.getPublic(), (short) 256, (short) 1));
        assertion.setSignature(CryptoHelper.sign(pair.getPrivate(), assertion.encode_KRD(), (short) 1));
        return Base64URLHelper.encodeToString(assertion.encode());
    }

    private static AuthenticatorRegistrationAssertion parsed(String tlv, byte[] fcHash) {
        AuthenticatorRegistrationAssertion assertion = new AuthenticatorRegistrationAssertion();
        assertion.setAssertionScheme("UAFV1TLV");
        assertion.setAssertion(tlv);
        assertTrue(assertion.parseTLV());
        assertion.setFCHHash(fcHash);
        return assertion;
    }

    @Test
    public void registrationAssertionVerifiesOnlyForItsChallengeAndSignature() throws Exception {
        Security.addProvider(new BouncyCastleProvider());
        byte[] fcHash = CryptoHelper.hashWithSHA256("final challenge".getBytes());
        String tlv = registration(fcHash);
        assertTrue(parsed(tlv, fcHash).verify(null, false));

        try {
            parsed(tlv, CryptoHelper.hashWithSHA256("another challenge".getBytes())).verify(null, false);
            throw new AssertionError("accepted for another challenge");
        } catch (UAFException expected) {
            assertEquals(1498, expected.getStatusCode());
        }

        byte[] tampered = Base64URLHelper.decode(tlv);
        tampered[tampered.length - 1] ^= 1;
        assertFalse(parsed(Base64URLHelper.encodeToString(tampered), fcHash).verify(null, false));
    }

    @Test
    public void anAsmRequestIsWrittenAsItsOwnTypeAfterAResponseIsMade() {
        ASMRequest request = new ASMRequest("DeregisterIn");
        DeregisterIn args = new DeregisterIn();
        args.setAppID("https://rp.example/facets");
        request.setArgs(args);
        new ASMResponse("GetInfoOut");
        assertTrue(request.toJSON().contains("\"appID\":\"https://rp.example/facets\""));
    }

    @Test
    public void theTrustedFacetsGetReachesTheServer() {
        PropertyManager.setServerUrl(server.url());
        Response response = Network.getInstance().performRequest(new Request(server.url() + "facets?applicationId=rp", HttpMethod.GET, new byte[0], "", new HashMap<String, String>(), Request.defaultTimeoutSec));
        assertEquals(404, response.getStatusCode());
    }
}
