// Stand-in for the XecureSmart crypto core's certificate manager (a native library, not served):
// lists, verifies, re-encrypts, exports and deletes the NPKI certificates of each medium with
// spongycastle. A tree is one line a certificate, its fields split by tabs: the full level (0)
// gives state, version, serial, signature algorithm, issuer, not before, not after, subject and
// public key; the list level (5) gives state, medium, subject, issuer and not after. State 0 is
// valid, 1 expires within 30 days, 2 expired.
package com.nortevia.xecure.crypto;

import com.nortevia.xecure.core.CoreWrapper;
import com.nortevia.xecurekeypad.XKCoreWrapperToJni;
import com.soltato.dstoolkit.crypto.PrivateKey;
import com.soltato.dstoolkit.exception.DSToolkitException;
import com.soltato.dstoolkit.pkcs.Pkcs5;

import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.ASN1Set;
import org.spongycastle.asn1.ASN1TaggedObject;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERPrintableString;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.pkcs.PrivateKeyInfo;
import org.spongycastle.asn1.x509.AlgorithmIdentifier;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.GeneralName;
import org.spongycastle.asn1.x509.GeneralNames;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.operator.DefaultAlgorithmNameFinder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CertMgr {
    private static final CertMgr sInstance = new CertMgr();
    private static final ASN1ObjectIdentifier RANDOM_NUM = new ASN1ObjectIdentifier("1.2.410.200004.10.1.1.3");

    public static CertMgr getInstance() {
        return sInstance;
    }

    /** The media of one kind (100 SD card, 400 PKCS#11, 1400 app data) that hold a store. */
    public String getMediaList(int mediaType, int option, int flags) {
        File dir = CoreWrapper.mediaDir(mediaType + 1);
        return dir != null && dir.isDirectory() ? (mediaType + 1) + "\n" : "";
    }

    public String getCertTree(int mediaID, int certType, int searchType, int contentLevel, String searchValue, String filter) {
        StringBuilder tree = new StringBuilder();
        for (File folder : certFolders(mediaID)) {
            try {
                X509CertificateHolder cert = readCert(folder);
                boolean root = cert.getSubject().equals(cert.getIssuer());
                if ((certType == 0 && !root) || (certType == 1 && root)) continue;
                String state = state(cert);
                if (searchType == 25 && "2".equals(state)) continue;
                if (searchType == 14 && !cert.getSubject().toString().equals(searchValue)) continue;
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                String[] fields = contentLevel == 5
                        ? new String[] { state, String.valueOf(mediaID), cert.getSubject().toString(),
                                cert.getIssuer().toString(), day.format(cert.getNotAfter()) }
                        : new String[] { state, "V" + cert.getVersionNumber(), cert.getSerialNumber().toString(16),
                                new DefaultAlgorithmNameFinder().getAlgorithmName(cert.getSignatureAlgorithm()),
                                cert.getIssuer().toString(), day.format(cert.getNotBefore()), day.format(cert.getNotAfter()),
                                cert.getSubject().toString(), new DefaultAlgorithmNameFinder().getAlgorithmName(
                                        cert.getSubjectPublicKeyInfo().getAlgorithm()) };
                tree.append(String.join("\t", fields)).append('\n');
            } catch (Exception e) {
                // an unreadable file is not listed
            }
        }
        return tree.toString();
    }

    public int verifyPassword(int mediaID, int searchType, String subjectDN, String password) {
        return openKey(mediaID, subjectDN, password) == null ? CoreWrapper.lastErrCode() : 0;
    }

    public int verifyPassword(int mediaID, int searchType, String subjectDN, byte[] password) {
        return verifyPassword(mediaID, searchType, subjectDN, new String(password, java.nio.charset.StandardCharsets.UTF_8));
    }

    /** verifyPassword for keypad input masked with the random value. */
    public int verifyPassword(int mediaID, String subjectDN, byte[] random, String encrypted) {
        return verifyPassword(mediaID, 14, subjectDN, XKCoreWrapperToJni.unmask(random, encrypted));
    }

    public int verifyPasswordOrigin(int mediaID, int searchType, String subjectDN, String password) {
        return verifyPassword(mediaID, searchType, subjectDN, password);
    }

    public int changePassword(int mediaID, String subjectDN, String oldPassword, String newPassword) {
        PrivateKey key = openKey(mediaID, subjectDN, oldPassword);
        if (key == null) return CoreWrapper.lastErrCode();
        try {
            Files.write(new File(findCertFolder(mediaID, subjectDN), "signPri.key").toPath(), new Pkcs5().encrypt(key, newPassword, "SEED"));
            return 0;
        } catch (Exception e) {
            return CoreWrapper.error(CoreWrapper.ERR_FILE, e.toString());
        }
    }

    public int deleteCertificateWithSubjectDN(int mediaID, int certType, String subjectDN) {
        File folder = findCertFolder(mediaID, subjectDN);
        if (folder == null) return CoreWrapper.error(CoreWrapper.ERR_NOT_FOUND, "인증서를 찾을 수 없습니다.");
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        return folder.delete() ? 0 : CoreWrapper.error(CoreWrapper.ERR_FILE, folder.getPath());
    }

    /** Writes the certificate and key as a PKCS#12 file under the new password. */
    public int exportCert(int mediaID, String subjectDN, String keyPassword, String pkcs12Password, String path) {
        PrivateKey key = openKey(mediaID, subjectDN, keyPassword);
        if (key == null) return CoreWrapper.lastErrCode();
        try {
            X509Certificate cert = new JcaX509CertificateConverter().getCertificate(readCert(findCertFolder(mediaID, subjectDN)));
            java.security.PrivateKey privateKey = KeyFactory.getInstance(cert.getPublicKey().getAlgorithm())
                    .generatePrivate(new PKCS8EncodedKeySpec(key.getEncoded()));
            KeyStore store = KeyStore.getInstance("PKCS12", new BouncyCastleProvider());
            store.load(null, null);
            store.setKeyEntry("signCert", privateKey, pkcs12Password.toCharArray(), new X509Certificate[] { cert });
            try (FileOutputStream out = new FileOutputStream(path)) {
                store.store(out, pkcs12Password.toCharArray());
            }
            return 0;
        } catch (Exception e) {
            return CoreWrapper.error(CoreWrapper.ERR_FILE, e.toString());
        }
    }

    /** 0 valid, 2 expired, else an error: the issuer must be in the CA store and have signed it. */
    public int verifyCert(int mediaID, int certType, String subjectDN, int option) {
        File folder = findCertFolder(mediaID, subjectDN);
        if (folder == null) return CoreWrapper.error(CoreWrapper.ERR_NOT_FOUND, "인증서를 찾을 수 없습니다.");
        try {
            X509CertificateHolder cert = readCert(folder);
            if ("2".equals(state(cert))) return 2;
            for (File ca : certFolders(1)) {
                X509CertificateHolder issuer = readCert(ca);
                if (issuer.getSubject().equals(cert.getIssuer())
                        && cert.isSignatureValid(new org.spongycastle.operator.jcajce.JcaContentVerifierProviderBuilder().build(issuer))) {
                    return 0;
                }
            }
            return CoreWrapper.error(CoreWrapper.ERR_VERIFY, "발급자 인증서로 검증되지 않습니다.");
        } catch (Exception e) {
            return CoreWrapper.error(CoreWrapper.ERR_FILE, e.toString());
        }
    }

    /** The fingerprint of a root CA certificate, or "" when the store does not hold it. */
    public String verifyRootCaCert(int mediaID, int searchType, String subjectDN) {
        File folder = findCertFolder(mediaID, subjectDN);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(readCert(folder).getEncoded());
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            CoreWrapper.error(CoreWrapper.ERR_NOT_FOUND, "인증서를 찾을 수 없습니다.");
            return "";
        }
    }

    /**
     * Checks an identity number against the certificate's virtual ID:
     * VID = H(H(idn || R)), R the random number kept with the private key.
     */
    public int verifyCertOwner(int mediaID, int searchType, String subjectDN, String password, String idn) {
        PrivateKey key = openKey(mediaID, subjectDN, password);
        if (key == null) return CoreWrapper.lastErrCode();
        try {
            byte[] random = null;
            if (PrivateKeyInfo.getInstance(key.getEncoded()).getAttributes() != null) {
                for (ASN1Encodable a : PrivateKeyInfo.getInstance(key.getEncoded()).getAttributes()) {
                    ASN1Sequence attribute = ASN1Sequence.getInstance(a);
                    if (RANDOM_NUM.equals(attribute.getObjectAt(0))) {
                        random = DERBitString.getInstance(ASN1Set.getInstance(attribute.getObjectAt(1)).getObjectAt(0)).getBytes();
                    }
                }
            }
            Extension altNames = readCert(findCertFolder(mediaID, subjectDN)).getExtension(Extension.subjectAlternativeName);
            if (random == null || altNames == null) return CoreWrapper.error(CoreWrapper.ERR_VERIFY, "본인확인 정보가 없는 인증서입니다.");
            for (GeneralName name : GeneralNames.getInstance(altNames.getParsedValue()).getNames()) {
                if (name.getTagNo() != GeneralName.otherName) continue;
                // KISA identifyData: realName, then virtualID { hashAlg, vid }
                ASN1Sequence identify = ASN1Sequence.getInstance(ASN1TaggedObject.getInstance(
                        ASN1Sequence.getInstance(name.getName()).getObjectAt(1)).getObject());
                ASN1Sequence vid = ASN1Sequence.getInstance(ASN1Sequence.getInstance(identify.getObjectAt(1)).getObjectAt(0));
                AlgorithmIdentifier hashAlg = AlgorithmIdentifier.getInstance(vid.getObjectAt(0));
                MessageDigest md = MessageDigest.getInstance(hashAlg.getAlgorithm().getId(), new BouncyCastleProvider());
                byte[] inner = md.digest(new DERSequence(new ASN1Encodable[] { new DERPrintableString(idn), new DERBitString(random) }).getEncoded());
                if (Arrays.equals(md.digest(inner), ASN1OctetString.getInstance(vid.getObjectAt(1)).getOctets())) return 0;
            }
            return CoreWrapper.error(CoreWrapper.ERR_VERIFY, "본인확인에 실패했습니다.");
        } catch (Exception e) {
            return CoreWrapper.error(CoreWrapper.ERR_VERIFY, "본인확인에 실패했습니다.");
        }
    }

    public int verifyCertOwner(int mediaID, int searchType, String subjectDN, byte[] password, byte[] idn) {
        return verifyCertOwner(mediaID, searchType, subjectDN, new String(password, java.nio.charset.StandardCharsets.UTF_8),
                new String(idn, java.nio.charset.StandardCharsets.UTF_8));
    }

    /** verifyCertOwner for keypad input masked with the random value. */
    public int verifyCertOwner(int mediaID, String subjectDN, byte[] random, String encryptedPassword, String encryptedIdn) {
        return verifyCertOwner(mediaID, 14, subjectDN, XKCoreWrapperToJni.unmask(random, encryptedPassword),
                XKCoreWrapperToJni.unmask(random, encryptedIdn));
    }

    /** Stores a certificate and its encrypted key in the medium, in a folder named by its subject. */
    public int importCertificate(int mediaID, byte[] cert, byte[] encryptedKey) {
        try {
            X509CertificateHolder holder = new X509CertificateHolder(cert);
            File folder = new File(CoreWrapper.mediaDir(mediaID), "USER/" + holder.getSubject().toString().replaceAll("[/\\\\]", "_"));
            folder.mkdirs();
            Files.write(new File(folder, "signCert.der").toPath(), cert);
            Files.write(new File(folder, "signPri.key").toPath(), encryptedKey);
            return 0;
        } catch (Exception e) {
            return CoreWrapper.error(CoreWrapper.ERR_FILE, e.toString());
        }
    }

    public File findCertFolder(int mediaID, String subjectDN) {
        for (File folder : certFolders(mediaID)) {
            try {
                if (readCert(folder).getSubject().toString().equals(subjectDN)) return folder;
            } catch (Exception e) {
                // skipped
            }
        }
        return null;
    }

    /** The certificate's private key, or null with the core's error set. */
    PrivateKey openKey(int mediaID, String subjectDN, String password) {
        CoreWrapper.resetError();
        File folder = findCertFolder(mediaID, subjectDN);
        if (folder == null) {
            CoreWrapper.error(CoreWrapper.ERR_NOT_FOUND, "인증서를 찾을 수 없습니다.");
            return null;
        }
        try {
            return new Pkcs5().decrypt(Files.readAllBytes(new File(folder, "signPri.key").toPath()), password);
        } catch (DSToolkitException e) {
            CoreWrapper.error(CoreWrapper.ERR_WRONG_PASSWORD, "인증서 암호가 올바르지 않습니다.");
        } catch (Exception e) {
            CoreWrapper.error(CoreWrapper.ERR_FILE, e.toString());
        }
        return null;
    }

    /** Folders holding a signCert.der under the medium, in name order; the CA store holds .der files. */
    private List<File> certFolders(int mediaID) {
        List<File> found = new ArrayList<File>();
        collect(CoreWrapper.mediaDir(mediaID), found);
        found.sort((a, b) -> a.getPath().compareTo(b.getPath()));
        return found;
    }

    private static void collect(File dir, List<File> found) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) collect(file, found);
            else if (file.getName().equals("signCert.der")) found.add(dir);
            else if (file.getName().endsWith(".der")) found.add(file);
        }
    }

    private static X509CertificateHolder readCert(File folder) throws Exception {
        File file = folder.isDirectory() ? new File(folder, "signCert.der") : folder;
        return new X509CertificateHolder(Files.readAllBytes(file.toPath()));
    }

    private static String state(X509CertificateHolder cert) {
        long left = cert.getNotAfter().getTime() - System.currentTimeMillis();
        return left < 0 ? "2" : left < 30L * 86_400_000L ? "1" : "0";
    }
}
