// Stand-in for the XecureSmart crypto core's file decryption (a native library, not served): a
// CMS EnvelopedData file is opened with the private key of a stored certificate or with a
// password (PWRI), by spongycastle, streaming to the output file with its progress.
package com.nortevia.xecure.crypto;

import com.nortevia.xecure.core.CoreWrapper;

import org.spongycastle.cms.CMSEnvelopedDataParser;
import org.spongycastle.cms.Recipient;
import org.spongycastle.cms.RecipientInformation;
import org.spongycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.spongycastle.cms.jcajce.JcePasswordEnvelopedRecipient;
import org.spongycastle.jce.provider.BouncyCastleProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

public class XSFileDeEnvelope {
    public static final int ERR_CANCELED = 22000021;
    private volatile boolean mCanceled;
    private volatile int mPercent;
    private String mFileName = "";
    private final long mSessionID;

    /** For the page session that asked for the file. */
    public XSFileDeEnvelope(long sessionID) {
        mSessionID = sessionID;
    }

    public int deenvelopeFileWithCert(String inPath, String outPath, int mediaID, String subjectDN, byte[] password) {
        com.soltato.dstoolkit.crypto.PrivateKey key = CertMgr.getInstance().openKey(mediaID, subjectDN, new String(password, StandardCharsets.UTF_8));
        if (key == null) return CoreWrapper.lastErrCode();
        try {
            java.security.PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key.getEncoded()));
            return deenvelope(inPath, outPath, new JceKeyTransEnvelopedRecipient(privateKey).setProvider(new BouncyCastleProvider()));
        } catch (Exception e) {
            return CoreWrapper.error(CoreWrapper.ERR_FILE, e.toString());
        }
    }

    public int deenvelopeFileWithPasswd(String inPath, String outPath, byte[] password) {
        return deenvelope(inPath, outPath, new JcePasswordEnvelopedRecipient(
                new String(password, StandardCharsets.UTF_8).toCharArray()).setProvider(new BouncyCastleProvider()));
    }

    private int deenvelope(String inPath, String outPath, Recipient recipient) {
        mCanceled = false;
        mPercent = 0;
        mFileName = new File(inPath).getName();
        long total = new File(inPath).length();
        try (InputStream in = new FileInputStream(inPath)) {
            RecipientInformation info = new CMSEnvelopedDataParser(in).getRecipientInfos().getRecipients().iterator().next();
            try (InputStream content = info.getContentStream(recipient).getContentStream();
                 OutputStream out = new FileOutputStream(outPath)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = content.read(buffer)) > 0; ) {
                    if (mCanceled) return CoreWrapper.error(ERR_CANCELED, "취소되었습니다.");
                    out.write(buffer, 0, n);
                    done += n;
                    mPercent = (int) Math.min(99, done * 100 / Math.max(1, total));
                }
            }
            mPercent = 100;
            return 0;
        } catch (Exception e) {
            new File(outPath).delete();
            return CoreWrapper.error(CoreWrapper.ERR_VERIFY, "파일을 복호화하지 못했습니다.");
        }
    }

    public void cancel() {
        mCanceled = true;
    }

    public int getPercent() {
        return mPercent;
    }

    public String getFileName() {
        return mFileName;
    }
}
