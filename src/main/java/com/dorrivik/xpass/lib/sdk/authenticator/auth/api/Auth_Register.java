/*
 * Handles one registration command by decoding the request TLV, loading the authenticator record
 * chosen by the command's index, and, when the Android Keystore is supported, decrypting the
 * record's wrap key and attestation private key. It then checks the user-verification token and
 * the attestation type, creates a fresh key pair, and builds a signed registration assertion. The
 * new private key is wrapped into a key handle, the response is encoded, and only then are the
 * incremented register counter and the new key info written to the database. Every failure path
 * returns a response TLV that carries only a status code instead of throwing.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.auth.api;

import static com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug.Debug;

import android.content.Context;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.assertion.RegAssertion;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.RegisterCmd;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.RegisterCmdResp;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.Tags;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto.AndroidKeyStore;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto.CryptoHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.AuthConfig;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.AuthDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.Authenticator;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.KeyInfo;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.AndroidFileHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.ByteHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.RawKeyHandle;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.Registry;

import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;

public class Auth_Register {

    private final static String TAG = "Auth_Register";

    /**
     * Fills the assertion from the authenticator record and the command, picks a random 32-byte
     * key id, and converts the new public key to the authenticator's encoding. It then signs the
     * encoded key registration data with either the attestation private key or the new private
     * key. Each failure is rethrown as an AuthException with a fixed message, and the original
     * cause is not kept.
     */
    private static RegAssertion createRegAssertion(
            AuthDBHelper databaseHelper,
            RegisterCmd regCmd,
            Authenticator authenticator,
            KeyPair keyPair,
            byte[][] attestCerts) throws AuthException {
        RegAssertion assertion = new RegAssertion();
        assertion.setAAID(authenticator.getAAID());
        assertion.setAuthenticatorVersion((short) 1);
        assertion.setAuthenticationMode(Tags.Value_User_Explicitly_Verified);
        assertion.setPublicKeyAlgAndEncoding(authenticator.getPublicKeyAlgandEncoding());
        assertion.setSignatureAlgAndEncoding(authenticator.getAuthenticationAlg());
        assertion.setFinalChallenge(regCmd.getFinalChallenge());

        // The id is redrawn until the database reports no key with the same AAID and key id, so
        // the loop only ends on an unused id. A generator failure inside the loop throws instead
        // of retrying.
        byte keyId[] = new byte[32];

        try {
            CryptoHelper.generateRandom(keyId);
        } catch (AuthException e) {
            if (Debug)
                LogUtil.e(TAG, "KeyId 생성에 실패함");

            throw new AuthException("KeyId 생성에 실패함");
        }

        while (databaseHelper.isKeyIdAlreadlyExist(authenticator.getAAID(), keyId)) {
            try {
                CryptoHelper.generateRandom(keyId);
            } catch (AuthException e) {
                if (Debug)
                    LogUtil.e(TAG, "KeyId 생성에 실패함");

                throw new AuthException("KeyId 생성에 실패함");
            }
        }

        assertion.setKeyId(keyId);
        // This is the counter value read before this registration; updateDBInfo stores the value
        // plus one only after the response has been encoded. The sign counter starts at 0,
        // matching the KeyInfo row inserted later.
        assertion.setRegCounter(authenticator.getRegCounter());
        assertion.setSignCounter(0);

        byte[] pubKeyByte;
        try {
            pubKeyByte = CryptoHelper.getPublicKeyBytesfromPublicKey(
                    keyPair.getPublic(), authenticator.getPublicKeyAlgandEncoding(),
                    authenticator.getAuthenticationAlg());
        } catch (AuthException e) {
            if (Debug)
                LogUtil.e(TAG, "공개키 생성에 실패함");

            throw new AuthException("공개키 생성에 실패함");
        }

        assertion.setPublicKey(pubKeyByte);

        try {
            // The KRD is encoded from the fields set above before any signature exists, because
            // the signature is computed over these bytes. Any field that the signature must cover
            // has to be set before this call.
            byte[] krd = assertion.encode_KRD();
            short authAlg = authenticator.getAuthenticationAlg();

            // 15879: Basic Full 어테스테이션
            if ((regCmd.getAttestationType().shortValue() == Registry.Tag_Attestation_Basic_Full)) {
                assertion.setAttestationBasicFull(true);
                // When the Android Keystore is supported, process has already replaced the stored
                // attestation key bytes with their decrypted form. Otherwise the stored bytes are
                // used as they are.
                PrivateKey privateKey = CryptoHelper.getPrivateKeyfromBytes(authenticator.getAttestPrivKey(), authAlg);
                byte[] signature = CryptoHelper.sign(privateKey, krd, authAlg);
                assertion.setSignature(signature);
                assertion.setCertificates(attestCerts);
            } else {
                assertion.setAttestationBasicFull(false);
                byte[] signature = CryptoHelper.sign(keyPair.getPrivate(), krd, authAlg);
                assertion.setSignature(signature);
            }
        } catch (AuthException e) {
            if (Debug)
                LogUtil.e(TAG, "서명 값 생성에 실패함");

            throw new AuthException("서명 값 생성에 실패함");
        }
        return assertion;
    }

    @SuppressWarnings("unused")
    private static void debugWriteAssertion(RegAssertion assertion, String fileName) {
        byte[] assertionTLV = null;
        try {
            assertionTLV = assertion.encode();
        } catch (AuthException e) {
            LogUtil.e(TAG, "AuthException : " + e.getMessage());
            return;
        }

        AndroidFileHelper.outputSDFile(assertionTLV, fileName + ".bin");
        AndroidFileHelper.writeSDFile(Base64URLHelper.encodeToString(assertionTLV), fileName + ".txt", "UTF-8");
    }

    /**
     * Builds a response whose only content is the given status code. If encoding throws, the
     * exception is ignored and null is returned, so callers pass that null straight back as their
     * result.
     */
    private static byte[] getErrorTLV(short status) {
        // 오류 TLV 반환
        RegisterCmdResp regResp = new RegisterCmdResp();
        regResp.setStatusCode(status);
        byte[] regRespTLV = null;
        try {
            regRespTLV = regResp.encode();
        } catch (AuthException e) {
        }

        return regRespTLV;
    }

    // 15879: Basic Full, 15880: Basic Surrogate
    private static boolean isAttestationTypeSupported(short attestationType, Authenticator authenticator) {
        // A type is accepted only when it matches one of the two constants and the authenticator's
        // flag for that type is set. For example, a Basic Full request against a record whose
        // isAttestationFull is false falls through to false, and process answers
        // Attestation_Not_Supported.
        if (attestationType == Registry.Tag_Attestation_Basic_Full && authenticator.isAttestationFull()) {
            return true;
        } else if (attestationType == Registry.Tag_Attestation_Basic_Surrogate && authenticator.isAttestationSurrogate()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Performs two separate database writes in order: first the register counter plus one for this
     * AAID, then a KeyInfo row holding the KH access token, key id and a sign counter of 0. It
     * returns false as soon as either write reports failure.
     */
    private static boolean updateDBInfo(
            AuthDBHelper databaseHelper,
            Authenticator authenticator,
            byte[] khAccessToken,
            byte[] keyId
    ) {
        // 인증장치의 등록 카운터 +1
        boolean result = databaseHelper.updateRegCounter(authenticator.getAAID(), authenticator.getRegCounter() + 1);

        if (result == false) {
            if (Debug)
                LogUtil.e(TAG, "등록 카운터 1 증가에 실패함 : " + authenticator.getRegCounter());
            return false;
        }

        // 키 정보 저장
        KeyInfo keyInfo = new KeyInfo();
        keyInfo.setAAID(authenticator.getAAID());
        keyInfo.setkHAccessToken(khAccessToken);
        keyInfo.setKeyId(keyId);
        keyInfo.setSignCounter(0);

        result = databaseHelper.insertKeyInfo(keyInfo);

        if (result == false) {
            if (Debug)
                LogUtil.e(TAG, "키 정보를 DB에 삽입하는데 실패함 " + keyInfo.toString());
            return false;
        }

        return true;
    }

    /**
     * Always answers with an encoded response rather than throwing. The step order matters: the
     * keys must be decrypted before the assertion and key handle are built from them, and the
     * database is written last so that earlier failures leave it untouched.
     */
    public byte[] process(
            Context context,
            byte[] requestTLV
    ) {
        if (Debug)
            LogUtil.d(TAG, "Auth_Register 요청 메시지: " + ByteHelper.byteArrayToHexString(requestTLV));

        RegisterCmd regCmd;
        RegisterCmdResp regResp;
        Authenticator authenticator;
        AuthDBHelper databaseHelper;

        // 명령어 TLV 디코딩
        try {
            // A request that cannot be decoded is answered with Err_Unknown before any database
            // access takes place.
            regCmd = RegisterCmd.decode(requestTLV);
        } catch (AuthException e) {
            byte[] regRespTLV = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
            if (Debug)
                LogUtil.e(TAG, "Auth_Register 응답 메시지(명령어 디코딩에 실패함): " + ByteHelper.byteArrayToHexString(regRespTLV));

            return regRespTLV;
        }

        regResp = new RegisterCmdResp();
        databaseHelper = AuthDBHelper.getInstance(context);

        // 인증장치 정보 가져오기
        authenticator = databaseHelper.getAuthenticator(regCmd.getAuthenticatorIndex());

        if (authenticator == null) {
            byte[] regRespTLV = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
            if (Debug)
                LogUtil.e(TAG, "Auth_Register 응답 메시지(" + regCmd.getAuthenticatorIndex() + " 인증장치가 존재하지 않음)" +
                        ByteHelper.byteArrayToHexString(regRespTLV));
            return regRespTLV;
        }

        // The stored wrap key is decrypted with a keystore private key looked up by the AAID
        // string, and the wrap key in turn decrypts the attestation private key. Both plaintext
        // values are put back into this in-memory authenticator object, which createRegAssertion
        // and generateKeyHandle read later.
        if (AndroidKeyStore.isAndroidKeyStoreSupported()) {
            // Wrap Key, Attestation Private Key 복호화
            try {
                // The AAID bytes are turned into a String with the platform default charset to
                // form the keystore lookup name.
                String aAID = new String(authenticator.getAAID());
                LogUtil.d(TAG, "aAID : " + aAID);
                KeyStore.PrivateKeyEntry privKeyforDecryptKeys = AndroidKeyStore.getAuthKeyfromAndroidKeyStore(aAID);
                byte[] keyDataEncrypted = authenticator.getWrapKey();
                byte[] wrapKey = AndroidKeyStore.decryptEncryptedKeyData(privKeyforDecryptKeys, keyDataEncrypted);
                byte[] attestPrivKeyEncrypted = authenticator.getAttestPrivKey();
                byte[] attestPrivKey = CryptoHelper.decryptwithWrapKey(wrapKey, attestPrivKeyEncrypted);
                authenticator.setWrapKey(wrapKey);
                authenticator.setAttestPrivKey(attestPrivKey);
                LogUtil.d(TAG, "Android Key Store를 이용하여 복호화");
            } catch (AuthException e) {
                byte[] regRespTLV = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
                if (Debug)
                    LogUtil.e(TAG, "Auth_Register 응답 메시지(Auth PrivateKey로 Wrap Key와 Attestation Private Key를 복호화하는데 실패함): " +
                            ByteHelper.byteArrayToHexString(regRespTLV));
                return regRespTLV;
            }
        }

        // 인증장치 설정정보 가져오기
        AuthConfig authConfig = databaseHelper.getAuthConfig();
        if (authConfig == null) {
            byte[] regRespTLV = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
            if (Debug)
                LogUtil.e(TAG, "Auth_Register 응답 메시지(authConfig를 조회하지 못 함): " +
                        ByteHelper.byteArrayToHexString(regRespTLV));

            return regRespTLV;
        }

        // UserVerifyToken 체크
        if (!Auth_Verify.isUVTokenOk(authConfig, regCmd.getUserVerifyToken())) {
            byte[] regRespTLV = getErrorTLV(Tags.UAF_Cmd_Status_Access_Denied);
            if (Debug)
                LogUtil.e(TAG, "Auth_Register 응답 메시지(UserVerificationToken 검증에 실패함): " +
                        ByteHelper.byteArrayToHexString(regRespTLV));
            return regRespTLV;
        }

        // 어테스테이션 타입 체크
        if (!isAttestationTypeSupported(regCmd.getAttestationType(), authenticator)) {
            byte[] regRespTLV = getErrorTLV(Tags.UAF_Cmd_Status_Attestation_Not_Supported);
            if (Debug)
                LogUtil.e(TAG, "Auth_Register 응답 메시지(AttestationType이 지원되지 않음): " +
                        ByteHelper.byteArrayToHexString(regRespTLV));
            return regRespTLV;
        }

        KeyPair keyPair;

        // 키 쌍 생성
        try {
            // A new key pair is made for each registration using the authenticator's
            // authentication algorithm, the same algorithm later passed to the signing call in
            // createRegAssertion.
            keyPair = CryptoHelper.generateKeyPair(authenticator.getAuthenticationAlg());
        } catch (AuthException e) {
            byte[] regRespTLV = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
            if (Debug)
                LogUtil.e(TAG, "Auth_Register 응답 메시지(키 쌍 생성에 실패함): " +
                        ByteHelper.byteArrayToHexString(regRespTLV));
            return regRespTLV;
        }

        // 어테스테이션 인증서 가져오기
        byte[][] attestCerts = databaseHelper.getAttestationCerts(authenticator.getAAID());

        // 등록 Assertion 생성
        RegAssertion assertion;
        try {
            assertion = createRegAssertion(databaseHelper, regCmd, authenticator, keyPair, attestCerts);
        } catch (AuthException e) {
            byte[] regRespTLV = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
            if (Debug)
                LogUtil.e(TAG, "Auth_Register 응답 메시지(등록 assertion 생성에 실패함): "
                        + ByteHelper.byteArrayToHexString(regRespTLV));

            return regRespTLV;
        }

        // The handle bundles the KH access token, the encoded new private key, the user name and
        // the key id that the assertion now holds. The new private key appears in the response
        // only inside the handle produced below with the wrap key.
        RawKeyHandle rawKeyHandle = new RawKeyHandle();
        rawKeyHandle.setKHAccessToken(regCmd.getKHAccessToken());
        rawKeyHandle.setUPrivKey(keyPair.getPrivate().getEncoded());
        rawKeyHandle.setUserName(regCmd.getUserName());
        rawKeyHandle.setKeyId(assertion.getKeyId());

        byte[] keyHandle = null;
        try {
            keyHandle = rawKeyHandle.generateKeyHandle(authenticator.getWrapKey());
        } catch (AuthException e) {
            byte[] regRespTLV = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
            if (Debug)
                LogUtil.e(TAG, "Auth_Register 응답 메시지(KeyHandle 생성에 실패함): "
                        + ByteHelper.byteArrayToHexString(regRespTLV));

            return regRespTLV;
        }

        // The Ok status is set only after both the assertion and the key handle exist.
        regResp.setStatusCode(Tags.UAF_Cmd_Status_Ok);
        regResp.setRegAssertion(assertion);
        regResp.setKeyHandle(keyHandle);

        byte[] regRespTLV;
        try {
            // The response is encoded before the database update, so an encoding failure leaves
            // the register counter and the key table unchanged.
            regRespTLV = regResp.encode();
        } catch (AuthException e) {
            byte[] tmp = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
            if (Debug)
                LogUtil.e(TAG, "Auth_Register 응답 메시지(응답 TLV 생성에 실패함): "
                        + ByteHelper.byteArrayToHexString(tmp));

            return tmp;
        }

        // The key id stored here is the one checked for uniqueness in createRegAssertion. If
        // either database write fails, the already encoded success response is dropped and
        // Err_Unknown is returned instead.
        if (!updateDBInfo(databaseHelper, authenticator, regCmd.getKHAccessToken(), assertion.getKeyId())) {
            byte[] tmp = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
            if (Debug)
                LogUtil.e(TAG, "Auth_Register 응답 메시지(DB 정보 갱신에 실패함): "
                        + ByteHelper.byteArrayToHexString(tmp));
            return tmp;
        }

        if (Debug)
            LogUtil.d(TAG, "Auth_Register 응답 메시지(성공): " +
                    ByteHelper.byteArrayToHexString(regRespTLV));

        return regRespTLV;
    }
}
