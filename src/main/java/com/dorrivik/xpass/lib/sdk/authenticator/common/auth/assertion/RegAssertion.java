package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.assertion;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.Registry;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

import java.io.ByteArrayOutputStream;

/**
 * A UAFV1TLV registration assertion: the key registration data (AAID, assertion info, final
 * challenge hash, key ID, counters, public key) followed by its basic full attestation (signature
 * and attestation certificates) or basic surrogate attestation (signature by the new key).
 */
public class RegAssertion {
    private byte[] AAID;
    private Short authenticatorVersion;
    private Byte authenticationMode;
    private Short signatureAlgAndEncoding;
    private Short publicKeyAlgAndEncoding;
    private byte[] finalChallenge;
    private byte[] keyId;
    private Integer signCounter;
    private Integer regCounter;
    private byte[] publicKey;
    private boolean attestationBasicFull;
    private byte[] signature;
    private byte[][] certificates;
    private byte[] krd;

    private static void put(ByteArrayOutputStream out, short tag, byte[] value) throws AuthException {
        byte[] header = new byte[4];
        TLVHelper.setTag(tag, header, 0);
        TLVHelper.setLength((short) value.length, header, 2);
        out.write(header, 0, 4);
        out.write(value, 0, value.length);
    }

    public byte[] encode_KRD() throws AuthException {
        if (AAID == null || authenticatorVersion == null || authenticationMode == null || signatureAlgAndEncoding == null
                || publicKeyAlgAndEncoding == null || finalChallenge == null || keyId == null || signCounter == null
                || regCounter == null || publicKey == null) {
            throw new AuthException("등록 assertion의 KRD 값이 모두 설정되지 않았음");
        }
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        put(value, Registry.Tag_AAID, AAID);
        byte[] info = new byte[7];
        TLVHelper.setShortValue(authenticatorVersion, info, 0);
        info[2] = authenticationMode;
        TLVHelper.setShortValue(signatureAlgAndEncoding, info, 3);
        TLVHelper.setShortValue(publicKeyAlgAndEncoding, info, 5);
        put(value, Registry.Tag_Assertion_Info, info);
        put(value, Registry.Tag_Final_Challenge, finalChallenge);
        put(value, Registry.Tag_KeyId, keyId);
        byte[] counters = new byte[8];
        TLVHelper.setIntValue(signCounter, counters, 0);
        TLVHelper.setIntValue(regCounter, counters, 4);
        put(value, Registry.Tag_Counters, counters);
        put(value, Registry.Tag_Pub_Key, publicKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, Registry.Tag_UAFV1_KRD, value.toByteArray());
        return out.toByteArray();
    }

    public byte[] encode() throws AuthException {
        if (signature == null) {
            throw new AuthException("Signature가 설정되지 않았음");
        }
        if (attestationBasicFull && certificates == null) {
            throw new AuthException("Certificate가 설정되지 않았음");
        }
        ByteArrayOutputStream attestation = new ByteArrayOutputStream();
        put(attestation, Registry.Tag_Signature, signature);
        if (attestationBasicFull) {
            for (byte[] certificate : certificates) {
                put(attestation, Registry.Tag_Attestation_Cert, certificate);
            }
        }
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        byte[] krdTLV = encode_KRD();
        value.write(krdTLV, 0, krdTLV.length);
        put(value, attestationBasicFull ? Registry.Tag_Attestation_Basic_Full : Registry.Tag_Attestation_Basic_Surrogate,
                attestation.toByteArray());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, Registry.Tag_UAFV1_Reg_Assertion, value.toByteArray());
        return out.toByteArray();
    }

    public short calcTLVSize() throws AuthException {
        return (short) encode().length;
    }

    public boolean equal(RegAssertion compare) {
        try {
            return compare != null && FIDODebug.equal(encode(), compare.encode());
        } catch (AuthException e) {
            return false;
        }
    }

    public byte[] getAAID() {
        return AAID;
    }

    public Short getAuthenticatorVersion() {
        return authenticatorVersion;
    }

    public Byte getAuthenticationMode() {
        return authenticationMode;
    }

    public Short getSignatureAlgAndEncoding() {
        return signatureAlgAndEncoding;
    }

    public Short getPublicKeyAlgAndEncoding() {
        return publicKeyAlgAndEncoding;
    }

    public byte[] getFinalChallenge() {
        return finalChallenge;
    }

    public byte[] getKeyId() {
        return keyId;
    }

    public Integer getSignCounter() {
        return signCounter;
    }

    public Integer getRegCounter() {
        return regCounter;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public boolean isAttestationBasicFull() {
        return attestationBasicFull;
    }

    public byte[] getSignature() {
        return signature;
    }

    public byte[][] getCertificates() {
        return certificates;
    }

    /**
     * The KRD TLV the signature covers, as decoded.
     */
    public byte[] getKRD() {
        return krd;
    }

    public void setAAID(byte[] aaid) {
        this.AAID = aaid;
    }

    public void setAuthenticatorVersion(Short authenticatorVersion) {
        this.authenticatorVersion = authenticatorVersion;
    }

    public void setAuthenticationMode(Byte authenticationMode) {
        this.authenticationMode = authenticationMode;
    }

    public void setSignatureAlgAndEncoding(Short signatureAlgAndEncoding) {
        this.signatureAlgAndEncoding = signatureAlgAndEncoding;
    }

    public void setPublicKeyAlgAndEncoding(Short publicKeyAlgAndEncoding) {
        this.publicKeyAlgAndEncoding = publicKeyAlgAndEncoding;
    }

    public void setFinalChallenge(byte[] finalChallenge) {
        this.finalChallenge = finalChallenge;
    }

    public void setKeyId(byte[] keyId) {
        this.keyId = keyId;
    }

    public void setSignCounter(Integer signCounter) {
        this.signCounter = signCounter;
    }

    public void setRegCounter(Integer regCounter) {
        this.regCounter = regCounter;
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    public void setAttestationBasicFull(boolean attestationBasicFull) {
        this.attestationBasicFull = attestationBasicFull;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public void setCertificates(byte[][] certificates) {
        this.certificates = certificates;
    }

    void setKRD(byte[] krd) {
        this.krd = krd;
    }
}
