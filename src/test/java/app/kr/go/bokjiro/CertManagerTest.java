package app.kr.go.bokjiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltato.dstoolkit.crypto.PrivateKey;
import com.soltato.dstoolkit.pkcs.Pkcs5;
import com.soltato.magicxsign.CertStore2;
import com.soltato.magicxsign.MagicXSign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CertManagerTest {
    /** A user certificate and its private key, encrypted under the password, in the app's store. */
    static void storeCertificate(Context context, String password) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        byte[] cert = new JcaX509v3CertificateBuilder(new X500Name("CN=Test CA,O=TestCA,C=KR"), BigInteger.TEN,
                new Date(), new Date(System.currentTimeMillis() + 86_400_000L),
                new X500Name("CN=홍길동()0001,OU=personal,O=TestCA,C=KR"), pair.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())).getEncoded();
        byte[] key = new Pkcs5().encrypt(new PrivateKey(pair.getPrivate().getEncoded()), password, "SEED");
        MagicXSign store = new MagicXSign();
        store.Init(context, 0);
        store.MEDIA_Load(1, 3, 1, 2, "");
        store.MEDIA_WriteCertAndPriKey(cert, key, 2);
        store.MEDIA_UnLoad();
    }

    private Activity openCertList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Activity main = StartTest.start();
        shadowOf((ListView) main.findViewById(R.id.listview1)).performItemClick(1);
        return Robolectric.buildActivity(CertListManager.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private Activity openDetail(Activity list) {
        ListView certs = list.findViewById(R.id.lst_cert_list);
        shadowOf(certs).populateItems();
        shadowOf(certs).performItemClick(0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CertDetailManager.class, detail).setup().get();
    }

    private void changePassword(Activity detail, String oldPassword, String newPassword) {
        detail.findViewById(R.id.change_btn).performClick();
        ((EditText) detail.findViewById(R.id.old_password)).setText(oldPassword);
        ((EditText) detail.findViewById(R.id.new_password)).setText(newPassword);
        ((EditText) detail.findViewById(R.id.corfirm_password)).setText(newPassword);
        detail.findViewById(R.id.password_change_btn).performClick();
    }

    @Test
    public void storedCertificateIsListedAndItsPasswordChangesOnlyWithTheRightOldOne() throws Exception {
        storeCertificate(RuntimeEnvironment.getApplication(), "oldPass1!");
        Activity list = openCertList();
        ListView certs = list.findViewById(R.id.lst_cert_list);
        assertEquals(1, certs.getAdapter().getCount());
        shadowOf(certs).populateItems();
        assertEquals("홍길동", ((TextView) certs.getChildAt(0).findViewById(R.id.user_name)).getText().toString());

        Activity detail = openDetail(list);
        changePassword(detail, "wrong", "newPass2@");
        assertEquals(detail.getString(R.string.old_password_retry), ShadowToast.getTextOfLatestToast());

        changePassword(detail, "oldPass1!", "newPass2@");
        assertTrue(detail.isFinishing());
        CertStore2 store = new CertStore2();
        store.load(1, 3, 1, detail.getFilesDir().getPath());
        new Pkcs5().decrypt(store.readKey(0, 1), "newPass2@");
    }

    @Test
    public void deletingTheCertificateEmptiesTheList() throws Exception {
        storeCertificate(RuntimeEnvironment.getApplication(), "oldPass1!");
        Activity list = openCertList();
        Activity detail = openDetail(list);
        detail.findViewById(R.id.delete_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());

        Activity again = openCertList();
        assertEquals(0, ((ListView) again.findViewById(R.id.lst_cert_list)).getAdapter() == null ? 0
                : ((ListView) again.findViewById(R.id.lst_cert_list)).getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.no_cert_text).getVisibility());
    }
}
