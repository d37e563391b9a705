package com.soltato.xsign;

import android.content.Context;
import android.util.Base64;

import com.soltato.dstoolkit.pkcs.Pkcs5;
import com.soltato.magicxsign.MagicXSign;
import com.soltato.magicxsign.MagicXSign_Exception;
import com.soltato.magicxsign.MagicXSign_Type;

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
import org.spongycastle.cms.CMSAlgorithm;
import org.spongycastle.cms.CMSEnvelopedData;
import org.spongycastle.cms.CMSEnvelopedDataGenerator;
import org.spongycastle.cms.CMSProcessableByteArray;
import org.spongycastle.cms.CMSSignedDataGenerator;
import org.spongycastle.cms.RecipientInformation;
import org.spongycastle.cms.SignerInfoGeneratorBuilder;
import org.spongycastle.cms.bc.BcCMSContentEncryptorBuilder;
import org.spongycastle.cms.bc.BcRSAKeyTransEnvelopedRecipient;
import org.spongycastle.cms.bc.BcRSAKeyTransRecipientInfoGenerator;
import org.spongycastle.crypto.AsymmetricBlockCipher;
import org.spongycastle.crypto.encodings.PKCS1Encoding;
import org.spongycastle.crypto.engines.RSAEngine;
import org.spongycastle.crypto.params.AsymmetricKeyParameter;
import org.spongycastle.crypto.util.PrivateKeyFactory;
import org.spongycastle.crypto.util.PublicKeyFactory;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.operator.DefaultDigestAlgorithmIdentifierFinder;
import org.spongycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;
import org.spongycastle.operator.bc.BcDigestCalculatorProvider;
import org.spongycastle.operator.bc.BcRSAContentSignerBuilder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import app.kr.go.bokjiro.CMSEnvelopedDataInfo;

/**
 * The certificate operations of the certificate screens, on the user certificates of the store.
 */
public class XSignTester {
    private static final ASN1ObjectIdentifier RANDOM_NUM = new ASN1ObjectIdentifier("1.2.410.200004.10.1.1.3");
    private final MagicXSign magicXSign = new MagicXSign();
    private int pkiType = MagicXSign_Type.XSIGN_PKI_TYPE_NPKI;

    public XSignTester(Context context, int debugLevel) {
        try {
            magicXSign.Init(context, debugLevel);
        } catch (MagicXSign_Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<CertDetailInfo> makeCertList() throws MagicXSign_Exception {
        return makeCertList(MagicXSign_Type.XSIGN_PKI_TYPE_NPKI);
    }

    /** Lists the signing certificates of one PKI type (MagicXSign_Type.XSIGN_PKI_TYPE_*). */
    public ArrayList<CertDetailInfo> makeCertList(int pkiType) throws MagicXSign_Exception {
        this.pkiType = pkiType;
        load();
        ArrayList<CertDetailInfo> list = new ArrayList<>();
        int[] length = new int[1];
        for (int i = 0; i < magicXSign.MEDIA_GetCertCount(); i++) {
            byte[] cert = magicXSign.MEDIA_ReadCert(i, MagicXSign_Type.XSIGN_PKI_CERT_SIGN, length);
            list.add(new CertDetailInfo(
                    magicXSign.CERT_GetAttribute(cert, MagicXSign_Type.XSIGN_CERT_ATTR_SUBJECT_DN, true),
                    magicXSign.CERT_GetAttribute(cert, MagicXSign_Type.XSIGN_CERT_ATTR_ISSUER_DN, true),
                    magicXSign.CERT_GetAttribute(cert, MagicXSign_Type.XSIGN_CERT_ATTR_POLICY_ID, true),
                    magicXSign.CERT_GetAttribute(cert, MagicXSign_Type.XSIGN_CERT_ATTR_EXPIRATION_FROM, true),
                    magicXSign.CERT_GetAttribute(cert, MagicXSign_Type.XSIGN_CERT_ATTR_EXPIRATION_TO, true),
                    magicXSign.CERT_GetAttribute(cert, MagicXSign_Type.XSIGN_CERT_ATTR_KEY_USAGE, true)));
        }
        return list;
    }

    public void removeCert(int index) throws MagicXSign_Exception {
        load();
        magicXSign.MEDIA_DeleteCertificate(index);
    }

    /** Signs the text (UTF-8) with the certificate's key: CMS SignedData (SHA256withRSA) with the text and certificate. */
    public byte[] certSignData(int index, String plain, String password) throws MagicXSign_Exception {
        AsymmetricKeyParameter key = privateKey(openKey(index, password));
        try {
            X509CertificateHolder cert = new X509CertificateHolder(readCert(index));
            AlgorithmIdentifier signature = new DefaultSignatureAlgorithmIdentifierFinder().find("SHA256withRSA");
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            generator.addSignerInfoGenerator(new SignerInfoGeneratorBuilder(new BcDigestCalculatorProvider()).build(
                    new BcRSAContentSignerBuilder(signature, new DefaultDigestAlgorithmIdentifierFinder().find(signature)).build(key),
                    cert));
            generator.addCertificate(cert);
            return generator.generate(new CMSProcessableByteArray(plain.getBytes(StandardCharsets.UTF_8)), true).getEncoded();
        } catch (Exception e) {
            throw new MagicXSign_Exception("Sign is Failed: " + e.getMessage(), 1004);
        }
    }

    /** The random number kept with the private key, which with the identity number gives the certificate's VID. */
    public byte[] certVIDData(int index, String password) throws MagicXSign_Exception {
        PrivateKeyInfo key = openKey(index, password);
        for (int i = 0; key.getAttributes() != null && i < key.getAttributes().size(); i++) {
            ASN1Sequence attribute = ASN1Sequence.getInstance(key.getAttributes().getObjectAt(i));
            if (RANDOM_NUM.equals(attribute.getObjectAt(0))) {
                return DERBitString.getInstance(ASN1Set.getInstance(attribute.getObjectAt(1)).getObjectAt(0)).getBytes();
            }
        }
        throw new MagicXSign_Exception("No VID Random in Private Key", 1004);
    }

    /**
     * Checks an identity number against the certificate's VID (KISA identifyData in the subject
     * alternative name): VID = H(H(idn || R)), R from certVIDData.
     */
    public boolean checkCertVID(int index, String password, String idn) throws MagicXSign_Exception {
        byte[] random = certVIDData(index, password);
        try {
            Extension altNames = new X509CertificateHolder(readCert(index)).getExtension(Extension.subjectAlternativeName);
            for (GeneralName name : altNames == null ? new GeneralName[0] : GeneralNames.getInstance(altNames.getParsedValue()).getNames()) {
                if (name.getTagNo() != GeneralName.otherName) continue;
                ASN1Sequence identify = ASN1Sequence.getInstance(ASN1TaggedObject.getInstance(
                        ASN1Sequence.getInstance(name.getName()).getObjectAt(1)).getObject());
                ASN1Sequence vid = ASN1Sequence.getInstance(ASN1Sequence.getInstance(identify.getObjectAt(1)).getObjectAt(0));
                MessageDigest md = MessageDigest.getInstance(AlgorithmIdentifier.getInstance(vid.getObjectAt(0)).getAlgorithm().getId(),
                        new BouncyCastleProvider());
                byte[] inner = md.digest(new DERSequence(new ASN1Encodable[]{new DERPrintableString(idn), new DERBitString(random)}).getEncoded());
                return Arrays.equals(md.digest(inner), ASN1OctetString.getInstance(vid.getObjectAt(1)).getOctets());
            }
        } catch (Exception e) {
            throw new MagicXSign_Exception("VID Check is Failed: " + e.getMessage(), 1004);
        }
        throw new MagicXSign_Exception("No VID in Certificate", 1004);
    }

    /** The certificate (DER) in Base64, once its password has opened the key. */
    public String certGetCertDER(int index, String password) throws MagicXSign_Exception {
        openKey(index, password);
        return makeEncodeBase64(readCert(index));
    }

    /** Envelopes the data for the certificate given in Base64: CMS EnvelopedData (AES-128-CBC, RSA key transport), in Base64. */
    public byte[] CMSEnvelopedDataEnc(byte[] plain, String certBase64) throws MagicXSign_Exception {
        try {
            CMSEnvelopedDataGenerator generator = new CMSEnvelopedDataGenerator();
            generator.addRecipientInfoGenerator(new BcRSAKeyTransRecipientInfoGenerator(
                    new X509CertificateHolder(Base64.decode(certBase64, Base64.NO_WRAP))));
            return makeEncodeBase64(generator.generate(new CMSProcessableByteArray(plain),
                    new BcCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).build()).getEncoded()).getBytes();
        } catch (Exception e) {
            throw new MagicXSign_Exception("CMS Enveloped Data Encryption is Failed: " + e.getMessage(), 1004);
        }
    }

    /** Opens CMS EnvelopedData (DER) with the certificate's key; the content comes back in Base64. */
    public CMSEnvelopedDataInfo CMSEnvelopedDataDec(int index, String password, byte[] envelopedData) throws MagicXSign_Exception {
        AsymmetricKeyParameter key = privateKey(openKey(index, password));
        try {
            RecipientInformation recipient = new CMSEnvelopedData(envelopedData).getRecipientInfos().getRecipients().iterator().next();
            return new CMSEnvelopedDataInfo(makeEncodeBase64(recipient.getContent(new BcRSAKeyTransEnvelopedRecipient(key))));
        } catch (Exception e) {
            throw new MagicXSign_Exception("CMS Enveloped Data Decryption is Failed: " + e.getMessage(), 1004);
        }
    }

    /** Encrypts the data with the certificate's public key (RSA PKCS#1 v1.5), in Base64. */
    public byte[] certEncMsgAsymmetric(int index, String password, byte[] plain) throws MagicXSign_Exception {
        AsymmetricKeyParameter key;
        try {
            key = PublicKeyFactory.createKey(new X509CertificateHolder(readCert(index)).getSubjectPublicKeyInfo());
        } catch (Exception e) {
            throw new MagicXSign_Exception("Not an RSA Certificate: " + e.getMessage(), 1004);
        }
        return makeEncodeBase64(rsa(true, key, plain)).getBytes();
    }

    /** Decrypts data encrypted by certEncMsgAsymmetric with the certificate's key, in Base64. */
    public byte[] certDecMsgAsymmetric(int index, String password, byte[] encrypted) throws MagicXSign_Exception {
        return makeEncodeBase64(rsa(false, privateKey(openKey(index, password)), encrypted)).getBytes();
    }

    public String makeEncodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String makeDecodeBase64(String base64) {
        return new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public void finish() {
        try {
            magicXSign.Finish();
        } catch (MagicXSign_Exception e) {
            e.printStackTrace();
        }
    }

    private byte[] readCert(int index) throws MagicXSign_Exception {
        load();
        return magicXSign.MEDIA_ReadCert(index, MagicXSign_Type.XSIGN_PKI_CERT_SIGN, new int[1]);
    }

    /** The certificate's private key, decrypted with the password. */
    private PrivateKeyInfo openKey(int index, String password) throws MagicXSign_Exception {
        load();
        byte[] encrypted = magicXSign.MEDIA_ReadPriKey(index, MagicXSign_Type.XSIGN_PKI_CERT_SIGN, new int[1]);
        try {
            return PrivateKeyInfo.getInstance(new Pkcs5().decrypt(encrypted, password).getEncoded());
        } catch (Exception e) {
            throw new MagicXSign_Exception("Private Key Decryption is Failed: " + e.getMessage(), 2507);
        }
    }

    private static AsymmetricKeyParameter privateKey(PrivateKeyInfo key) throws MagicXSign_Exception {
        try {
            return PrivateKeyFactory.createKey(key);
        } catch (Exception e) {
            throw new MagicXSign_Exception("Not an RSA Private Key", 1004);
        }
    }

    private static byte[] rsa(boolean encrypt, AsymmetricKeyParameter key, byte[] input) throws MagicXSign_Exception {
        try {
            AsymmetricBlockCipher cipher = new PKCS1Encoding(new RSAEngine());
            cipher.init(encrypt, key);
            return cipher.processBlock(input, 0, input.length);
        } catch (Exception e) {
            throw new MagicXSign_Exception("RSA " + (encrypt ? "Encryption" : "Decryption") + " is Failed: " + e.getMessage(), 1004);
        }
    }

    private void load() throws MagicXSign_Exception {
        magicXSign.MEDIA_Load(pkiType, MagicXSign_Type.XSIGN_PKI_CERT_TYPE_USER, MagicXSign_Type.XSIGN_PKI_CERT_SIGN,
                MagicXSign_Type.XSIGN_PKI_MEDIA_TYPE_ALL, "");
    }

    public static class CertDetailInfo {
        private final String subjectDN;
        private final String issuer;
        private final String oid;
        private final String expirationFrom;
        private final String expirationTo;
        private final String keyUsage;

        CertDetailInfo(String subjectDN, String issuer, String oid, String expirationFrom, String expirationTo, String keyUsage) {
            this.subjectDN = subjectDN;
            this.issuer = issuer;
            this.oid = oid;
            this.expirationFrom = expirationFrom;
            this.expirationTo = expirationTo;
            this.keyUsage = keyUsage;
        }

        public String getSubjectDN() {
            return subjectDN;
        }

        public String getIssur() {
            return issuer;
        }

        public String getOID() {
            return oid;
        }

        public String getExpirationFrom() {
            return expirationFrom;
        }

        public String getExpirationTo() {
            return expirationTo;
        }

        public String getKeyUsage() {
            return keyUsage;
        }
    }
}
