package com.soltato.magicxsign;

import android.content.Context;

import com.soltato.dstoolkit.cert.X509Certificate;
import com.soltato.dstoolkit.crypto.PrivateKey;
import com.soltato.dstoolkit.pkcs.Pkcs5;

import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.x500.RDN;
import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.asn1.x509.Certificate;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.KeyUsage;
import org.spongycastle.asn1.x509.PolicyInformation;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The certificate store API: certificates and their encrypted private keys on disk (CertStore2),
 * under the app's files folder unless a root path is given.
 */
public class MagicXSign {
    private static final String TAG = "MagicXSign";
    private static final int[] KEY_USAGE_BITS = {KeyUsage.digitalSignature, KeyUsage.nonRepudiation,
            KeyUsage.keyEncipherment, KeyUsage.dataEncipherment, KeyUsage.keyAgreement, KeyUsage.keyCertSign,
            KeyUsage.cRLSign, KeyUsage.encipherOnly, KeyUsage.decipherOnly};
    private static final String[] KEY_USAGE_NAMES = {"digitalSignature", "nonRepudiation", "keyEncipherment",
            "dataEncipherment", "keyAgreement", "keyCertSign", "cRLSign", "encipherOnly", "decipherOnly"};

    private Context context;
    private CertStore2 store;
    private int pkiType;
    private int certClass;
    private int usage;
    private String rootPath;

    public void Init(Context context, int debugLevel) throws MagicXSign_Exception {
        this.context = context;
        this.store = new CertStore2();
        MagicXSign_Exception.setDebugLevel(debugLevel, 0);
    }

    public void Finish() throws MagicXSign_Exception {
        if (store != null) {
            store.release();
        }
        store = null;
    }

    public void MEDIA_Load(int pkiType, int certClass, int usage, int mediaType, String rootPath) throws MagicXSign_Exception {
        this.pkiType = pkiType;
        this.certClass = certClass;
        this.usage = usage;
        this.rootPath = rootPath == null || rootPath.isEmpty() ? context.getFilesDir().getPath() : rootPath;
        MEDIA_ReLoad();
    }

    public void MEDIA_ReLoad() throws MagicXSign_Exception {
        try {
            store.load(pkiType, certClass, usage, rootPath);
        } catch (Exception e) {
            MagicXSign_Exception.logExceptionWithCode(TAG, e, 2500);
        }
    }

    public void MEDIA_UnLoad() throws MagicXSign_Exception {
        store.release();
    }

    public int MEDIA_GetCertCount() throws MagicXSign_Exception {
        try {
            return store.getCertCount();
        } catch (Exception e) {
            MagicXSign_Exception.logExceptionWithCode(TAG, e, 2500);
            return 0;
        }
    }

    public byte[] MEDIA_ReadCert(int index, int use, int[] certLength) throws MagicXSign_Exception {
        try {
            byte[] cert = store.readCert(index, use);
            certLength[0] = cert.length;
            return cert;
        } catch (Exception e) {
            MagicXSign_Exception.logExceptionWithCode(TAG, e, 2500);
            return null;
        }
    }

    /** The private key of a certificate, encrypted under its password (PKCS#8). */
    public byte[] MEDIA_ReadPriKey(int index, int use, int[] keyLength) throws MagicXSign_Exception {
        try {
            byte[] key = store.readKey(index, use);
            keyLength[0] = key.length;
            return key;
        } catch (Exception e) {
            MagicXSign_Exception.logExceptionWithCode(TAG, e, 2500);
            return null;
        }
    }

    public boolean MEDIA_DeleteCertificate(int index) throws MagicXSign_Exception {
        try {
            return store.removeCert(index);
        } catch (Exception e) {
            MagicXSign_Exception.logExceptionWithCode(TAG, e, 2505);
            return false;
        }
    }

    /** Decrypts the private key with the old password and stores it again under the new one. */
    public boolean MEDIA_ChangePassword(int index, byte[] oldPassword, byte[] newPassword) throws MagicXSign_Exception {
        try {
            PrivateKey key = new Pkcs5().decrypt(store.readKey(index, usage), new String(oldPassword));
            byte[] encrypted = new Pkcs5().encrypt(key, new String(newPassword), "SEED");
            key.clear();
            return store.writeCert(index, usage, encrypted);
        } catch (Exception e) {
            MagicXSign_Exception.logExceptionWithCode(TAG, e, 2507);
            return false;
        }
    }

    /** Stores a certificate and its encrypted key under the loaded NPKI/PPKI type, class and usage. */
    public void MEDIA_WriteCertAndPriKey(byte[] cert, byte[] encPriKey, int mediaType) throws MagicXSign_Exception {
        try {
            Certificate c = new X509Certificate(cert).getStructure();
            RDN[] issuerOrg = c.getIssuer().getRDNs(BCStyle.O);
            if (!store.savePkiCert(issuerOrg.length == 0 ? "" : issuerOrg[0].getFirst().getValue().toString(),
                    c.getSubject().toString(), certClass, usage, cert, encPriKey, pkiType == MagicXSign_Type.XSIGN_PKI_TYPE_NPKI)) {
                throw new MagicXSign_Exception("Write Cert is Failed", 2503);
            }
        } catch (Exception e) {
            MagicXSign_Exception.logExceptionWithCode(TAG, e, 2503);
        }
    }

    /** Returns one attribute (MagicXSign_Type.XSIGN_CERT_ATTR_*) of a DER certificate as text. */
    public String CERT_GetAttribute(byte[] cert, int attribute, boolean textForm) throws MagicXSign_Exception {
        try {
            Certificate c = new X509Certificate(cert).getStructure();
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            switch (attribute) {
                case MagicXSign_Type.XSIGN_CERT_ATTR_ISSUER_DN:
                    return c.getIssuer().toString();
                case MagicXSign_Type.XSIGN_CERT_ATTR_EXPIRATION_FROM:
                    return date.format(c.getStartDate().getDate());
                case MagicXSign_Type.XSIGN_CERT_ATTR_EXPIRATION_TO:
                    return date.format(c.getEndDate().getDate());
                case MagicXSign_Type.XSIGN_CERT_ATTR_SUBJECT_DN:
                    return c.getSubject().toString();
                case MagicXSign_Type.XSIGN_CERT_ATTR_POLICY_ID:
                    Extension policies = c.getTBSCertificate().getExtensions() == null ? null
                            : c.getTBSCertificate().getExtensions().getExtension(Extension.certificatePolicies);
                    return policies == null ? "" : PolicyInformation.getInstance(
                            ASN1Sequence.getInstance(policies.getParsedValue()).getObjectAt(0)).getPolicyIdentifier().getId();
                case MagicXSign_Type.XSIGN_CERT_ATTR_KEY_USAGE:
                    KeyUsage keyUsage = c.getTBSCertificate().getExtensions() == null ? null
                            : KeyUsage.fromExtensions(c.getTBSCertificate().getExtensions());
                    StringBuilder names = new StringBuilder();
                    for (int i = 0; keyUsage != null && i < KEY_USAGE_BITS.length; i++) {
                        if (keyUsage.hasUsages(KEY_USAGE_BITS[i])) {
                            names.append(names.length() == 0 ? "" : ", ").append(KEY_USAGE_NAMES[i]);
                        }
                    }
                    return names.toString();
                default:
                    throw new MagicXSign_Exception("Not Supported Attribute[" + attribute + "]", 1013);
            }
        } catch (Exception e) {
            MagicXSign_Exception.logExceptionWithCode(TAG, e, 1013);
            return null;
        }
    }
}
