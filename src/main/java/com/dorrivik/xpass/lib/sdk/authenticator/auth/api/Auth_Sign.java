/*
 * Processes an encoded sign command. It decodes the command, loads the authenticator record by
 * index, and decrypts its keys through the Android key store when that store is supported. It then
 * checks the user verification token with Auth_Verify.isUVTokenOk and unwraps every key handle,
 * keeping those whose access token matches the command's. One match produces a signed assertion.
 * Two or more produce user name and key handle pairs with an Ok status, and zero produce
 * Access_Denied. Signing also raises the key's sign counter in the database, and early failures
 * return a status-only response built by getErrorTLV.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.auth.api;

import android.content.Context;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.assertion.AuthAssertion;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.SignCmd;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.SignCmdResp;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command.UserNameKeyHandle;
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
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Auth_Sign
{
	private static final String TAG = Auth_Sign.class.getSimpleName();


	public Auth_Sign()
	{

	}

	/**
	 * Returns the encoded response bytes. Each early exit returns the output of getErrorTLV, which
	 * is null only when encoding that status-only response itself fails.
	 */
	public byte[] process(Context context, byte[] encodedCmd)
	{
		if (FIDODebug.Debug)
		{
			LogUtil.d(TAG, "Auth_Sign 요청 메시지: " + ByteHelper.byteArrayToHexString(encodedCmd));
		}

		SignCmd signCmd = null;

		try
		{
			// A command that cannot be decoded gets Err_Unknown, and nothing after this point
			// runs.
			signCmd = SignCmd.decode(encodedCmd);
		}
		catch (AuthException e)
		{
			byte[] encodedSignCmdResp = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);

			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "Auth_Sign 응답 메시지(명령어 디코딩에 실패함): " + ByteHelper.byteArrayToHexString(encodedSignCmdResp));
			}

			return encodedSignCmdResp;
		}

		SignCmdResp signCmdResp = new SignCmdResp();

		AuthDBHelper helper = AuthDBHelper.getInstance(context);
		// The index is narrowed to a byte before the lookup, so only its low 8 bits select the
		// authenticator.
		Authenticator authenticator = helper.getAuthenticator(signCmd.getAuthenticatorIndex().byteValue());

		if (authenticator == null)
		{
			byte[] encodedSignCmdResp = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);

			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "Auth_Sign 응답 메시지 " + signCmd.getAuthenticatorIndex() + " 인증장치가 존재하지 않음): " + ByteHelper.byteArrayToHexString(encodedSignCmdResp));
			}

			return encodedSignCmdResp;
		}

		// When the store is supported, the wrap key is decrypted with the key-store private key
		// found under the AAID string, and the attestation key is then decrypted with that wrap
		// key. The decrypted values replace the stored ones on this in-memory record.
		// filterKeyHandle later reads getWrapKey, so without this step handles would be unwrapped
		// with still-encrypted bytes. When the store is not supported, the stored values are used
		// as they are.
		if (AndroidKeyStore.isAndroidKeyStoreSupported())
		{
			try
			{
				KeyStore.PrivateKeyEntry authKey = AndroidKeyStore.getAuthKeyfromAndroidKeyStore(new String(authenticator.getAAID()));

				byte[] decryptedWrapKey = AndroidKeyStore.decryptEncryptedKeyData(authKey, authenticator.getWrapKey());
				byte[] decryptedAttestPrivKey = CryptoHelper.decryptwithWrapKey(decryptedWrapKey, authenticator.getAttestPrivKey());

				authenticator.setWrapKey(decryptedWrapKey);
				authenticator.setAttestPrivKey(decryptedAttestPrivKey);

				LogUtil.d(TAG, "Android Key Store를 이용하여 복호");
			}
			catch (AuthException e)
			{
				byte[] encodedSignCmdResp = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);

				if (FIDODebug.Debug)
				{
					LogUtil.e(TAG, "Auth_Sign 응답 메시지(Auth PrivateKey로 Wrap Key와 Attestation Private Key를 복호화하는데 실패함): " + ByteHelper.byteArrayToHexString(encodedSignCmdResp));
				}

				return encodedSignCmdResp;
			}
		}

		AuthConfig authConfig = helper.getAuthConfig();

		if (authConfig == null)
		{
			byte[] encodedSignCmdResp = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);

			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "Auth_Sign 응답 메시지(authConfig를 조회하지 못 함): " + ByteHelper.byteArrayToHexString(encodedSignCmdResp));
			}

			return encodedSignCmdResp;
		}

		// The token is checked before any key handle is unwrapped. A failure here reports
		// Access_Denied rather than Err_Unknown.
		if (!Auth_Verify.isUVTokenOk(authConfig, signCmd.getUserVerifyToken()))
		{
			byte[] encodedSignCmdResp = getErrorTLV(Tags.UAF_Cmd_Status_Access_Denied);

			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "Auth_Sign 응답 메시지(UserVerificationToken 검증에 실패함): " + ByteHelper.byteArrayToHexString(encodedSignCmdResp));
			}

			return encodedSignCmdResp;
		}

		byte[][] encodedKeyHandles = signCmd.getKeyHandles();
		Handles handles = filterKeyHandle(authenticator.getWrapKey(), encodedKeyHandles, signCmd.getKHAccessToken());

		// Null means at least one supplied handle could not be restored, even if others were
		// valid.
		if (handles == null)
		{
			byte[] encodedSignCmdResp = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);

			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "Auth_Sign 응답 메시지(Raw Key Handle 복원에 실패함): " + ByteHelper.byteArrayToHexString(encodedSignCmdResp));
			}

			return encodedSignCmdResp;
		}

		RawKeyHandle[] rawKeyHandles = handles.getRawKeyHandles();
		int filteredRawHandleCount = rawKeyHandles.length;
		// Handles that restore but carry the wrong access token are simply dropped. If none
		// remain, the result is Access_Denied.
		if (filteredRawHandleCount == 0)
		{
			byte[] encodedSignCmdResp = getErrorTLV(Tags.UAF_Cmd_Status_Access_Denied);

			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "Auth_Sign 응답 메시지(조건에 맞는 Raw Key Handle이 없음): " + ByteHelper.byteArrayToHexString(encodedSignCmdResp));
			}

			return encodedSignCmdResp;
		}
		else if (filteredRawHandleCount == 1)
		{
			// The returned response carries its own status. A failure inside
			// createAssertionResponse still goes through the encode step below rather than through
			// getErrorTLV.
			signCmdResp = createAssertionResponse(signCmd, helper, authenticator, rawKeyHandles[0]);
		}
		else if (filteredRawHandleCount >= 2)
		{

			// With several matches nothing is signed. The response lists each match's user name
			// with its encoded handle, in input order.
			UserNameKeyHandle[] unameKeyHandles = handles.getUserNameKeyHandles();

			signCmdResp.setStatusCode(Tags.UAF_Cmd_Status_Ok);
			signCmdResp.setUserNameKeyHandles(unameKeyHandles);
		}

		byte[] encodedSignCmdResp;

		try
		{
			encodedSignCmdResp = signCmdResp.encode();
		}
		catch (AuthException e)
		{
			byte[] errorEncodedSignCmdResp = getErrorTLV(Tags.UAF_Cmd_Status_Err_Unknown);
			if (FIDODebug.Debug)
			{
				LogUtil.e(TAG, "Auth_Sign 응답 메시지(Auth_Sign_Response TLV 생성에 실패함): " + ByteHelper.byteArrayToHexString(errorEncodedSignCmdResp));
			}
			return errorEncodedSignCmdResp;
		}

		// Chooses only the log message; the same bytes are returned either way.
		if (signCmdResp.getStatusCode() == 0)
		{
			if (FIDODebug.Debug)
			{
				LogUtil.d(TAG, "Auth_Sign 응답 메시지(성공): " + ByteHelper.byteArrayToHexString(encodedSignCmdResp));
			}
		}
		else
		{
			if (FIDODebug.Debug)
			{
				LogUtil.d(TAG, "Auth_Sign 응답 메시지(실패): " + ByteHelper.byteArrayToHexString(encodedSignCmdResp));
			}
		}

		return encodedSignCmdResp;
	}

	/**
	 * Restores each encoded handle with the wrap key and keeps it when Arrays.equals matches its
	 * access token, so a null token on both sides counts as a match. For example, with handles
	 * whose tokens are A, B, A and accessToken A, entries from inputs 0 and 2 are kept. Any handle
	 * that fails to restore makes the whole call return null.
	 */
	private Handles filterKeyHandle(byte[] wrapKey, byte[][] encodedKeyHandles, byte[] accessToken)
	{
		int filteredKeyHandleCount = 0;

		List<RawKeyHandle> rawKeyHandleList = new ArrayList<RawKeyHandle>();
		List<UserNameKeyHandle> unameKeyHandleList = new ArrayList<UserNameKeyHandle>();

		int encodedKeyLen = encodedKeyHandles.length;

		for (int i = 0; i < encodedKeyLen; ++i)
		{
			RawKeyHandle rawKeyHandle = null;

			try
			{
				rawKeyHandle = RawKeyHandle.restoreRawKeyHandle(wrapKey, encodedKeyHandles[i]);

				if (Arrays.equals(rawKeyHandle.getKHAccessToken(), accessToken))
				{
					rawKeyHandleList.add(rawKeyHandle);
					// The user name is paired with the original encoded handle, not the restored
					// one. Both lists grow together, so index i in each refers to the same handle.
					unameKeyHandleList.add(new UserNameKeyHandle(rawKeyHandle.getUserName(), encodedKeyHandles[i]));
					filteredKeyHandleCount++;
				}
			}
			catch (AuthException e)
			{
				return null;
			}
		}

		// Each array is sized to the match count, so toArray fills it exactly in list order.
		RawKeyHandle[] rawKeyHandles = new RawKeyHandle[filteredKeyHandleCount];
		rawKeyHandleList.toArray(rawKeyHandles);

		UserNameKeyHandle[] userNameKeyHandles = new UserNameKeyHandle[filteredKeyHandleCount];
		unameKeyHandleList.toArray(userNameKeyHandles);

		Handles handles = new Handles();
		handles.setRawKeyHandles(rawKeyHandles);
		handles.setUserNameKeyHandles(userNameKeyHandles);

		return handles;
	}

	/**
	 * 내부에서 사용할 실패 응답 생성용 메소드.
	 */
	private static byte[] getErrorTLV(short errorCode)
	{
		// The response holds only a status code and no assertion or handles.
		SignCmdResp signCmdResp = new SignCmdResp();
		signCmdResp.setStatusCode(errorCode);

		try
		{
			return signCmdResp.encode();
		}
		catch (AuthException e)
		{
			return null;
		}
	}

	/**
	 * Looks up the key record by AAID and the handle's key id, fills the assertion, and signs the
	 * encoding from encode_SignedData. The signing key is built from the handle's UPrivKey using
	 * the authenticator's algorithm number. The assertion carries the counter value read before
	 * the increment, so a stored counter of 5 is signed as 5 and saved as 6.
	 */
	private static SignCmdResp createAssertionResponse(SignCmd signCmd, AuthDBHelper helper, Authenticator authenticator, RawKeyHandle rawKeyHandle)
	{
		SignCmdResp signCmdResp = new SignCmdResp();
		KeyInfo keyInfo = helper.getKeyInfo(authenticator.getAAID(), rawKeyHandle.getKeyId());

		if (keyInfo == null)
		{
			if (FIDODebug.Debug)
				LogUtil.e(TAG, "KeyInfo가 조회되지 않음");
			signCmdResp.setStatusCode(Tags.UAF_Cmd_Status_Err_Unknown);
			return signCmdResp;
		}

		AuthAssertion assertion = new AuthAssertion();

		assertion.setAAID(authenticator.getAAID());
		assertion.setAuthenticatorVersion(authenticator.getAuthenticatorVersion());

		// With no transaction content the mode is explicit user verification with no hash.
		// Otherwise the mode confirms the transaction and the SHA-256 hash of the content is
		// included.
		if (signCmd.getTransactionContent() == null)
		{
			assertion.setAuthenticationMode(Tags.Value_User_Explicitly_Verified);
			assertion.setTrContentHash(null);
		}
		else
		{
			byte[] trContentHash = null;
			assertion.setAuthenticationMode(Tags.Value_User_Explicitly_Confirm_Tranaction_Content);
			try
			{
				trContentHash = CryptoHelper.hashWithSHA256(signCmd.getTransactionContent());
			}
			catch (AuthException e)
			{
				if (FIDODebug.Debug)
					LogUtil.e(TAG, "트랜잭션 해시에 실패함");
				signCmdResp.setStatusCode(Tags.UAF_Cmd_Status_Err_Unknown);
				return signCmdResp;
			}
			assertion.setTrContentHash(trContentHash);
		}

		assertion.setSignatureAlgAndEncoding(authenticator.getAuthenticationAlg());
		// A fresh 20-byte random nonce is used for each assertion.
		byte[] nonce = new byte[20];
		try
		{
			CryptoHelper.generateRandom(nonce);
		}
		catch (AuthException e)
		{
			if (FIDODebug.Debug)
				LogUtil.e(TAG, "Nonce 생성에 실패함");
			signCmdResp.setStatusCode(Tags.UAF_Cmd_Status_Err_Unknown);
			return signCmdResp;
		}

		assertion.setAuthnrNonce(nonce);

		assertion.setFinalChallenge(signCmd.getFinalChallenge());
		assertion.setKeyId(rawKeyHandle.getKeyId());
		assertion.setSignCounter(keyInfo.getSignCounter());

		byte[] signature;
		try
		{
			// The signed data is encoded only after every field above is set. A field set after
			// this line would not be covered by the signature, apart from the signature itself.
			byte[] signedData = assertion.encode_SignedData();
			short algNum = authenticator.getAuthenticationAlg();
			PrivateKey strongUserAuthPrivateKey = CryptoHelper.getPrivateKeyfromBytes(rawKeyHandle.getUPrivKey(), algNum);
			signature = CryptoHelper.sign(strongUserAuthPrivateKey, signedData, algNum);
		}
		catch (AuthException e)
		{
			if (FIDODebug.Debug)
				LogUtil.e(TAG, "서명 생성에 실패함");
			signCmdResp.setStatusCode(Tags.UAF_Cmd_Status_Err_Unknown);
			return signCmdResp;
		}

		assertion.setSignature(signature);

		signCmdResp.setStatusCode(Tags.UAF_Cmd_Status_Ok);
		signCmdResp.setAuthAssertion(assertion);

		// Increase sign counter
		keyInfo.setSignCounter(keyInfo.getSignCounter() + 1);
		// The counter is incremented only after a successful signature. If saving it fails, the
		// status becomes Err_Unknown, so the assertion is not reported with an Ok status.
		if (!helper.updateKeyInfo(keyInfo))
		{
			if (FIDODebug.Debug)
				LogUtil.e(TAG, "서명 카운터 정보를 DB에 갱신하는데 실패함 : " + keyInfo.toString());
			signCmdResp.setStatusCode(Tags.UAF_Cmd_Status_Err_Unknown);
			return signCmdResp;
		}

		return signCmdResp;
	}

	/**
	 * Holds two parallel arrays built by filterKeyHandle, where index i in each describes the same
	 * matched handle.
	 */
	private class Handles
	{
		private RawKeyHandle[] rawKeyHandles;
		private UserNameKeyHandle[] userNameKeyHandles;

		// Getter
		public RawKeyHandle[] getRawKeyHandles()
		{
			return rawKeyHandles;
		}

		public UserNameKeyHandle[] getUserNameKeyHandles()
		{
			return userNameKeyHandles;
		}

		// Setter
		public void setRawKeyHandles(RawKeyHandle[] rawKeyHandles)
		{
			this.rawKeyHandles = rawKeyHandles;
		}

		public void setUserNameKeyHandles(UserNameKeyHandle[] userNameKeyHandles)
		{
			this.userNameKeyHandles = userNameKeyHandles;
		}

		@Override
		public String toString()
		{
			return "UnameKeyHandles [rawKeyHandles=" + Arrays.toString(rawKeyHandles) + ", userNameKeyHandles=" + Arrays.toString(userNameKeyHandles) + "]";
		}
	}

	/**
	 * Encodes the assertion and writes it twice, as raw bytes to a .bin file and as Base64URL text
	 * to a .txt file. If encoding fails, it logs the message and writes nothing.
	 */
	private static void debugWriteAssertion(AuthAssertion tlv, String filename)
	{
		byte[] encoded;
		try
		{
			encoded = tlv.encode();
		}
		catch (AuthException e)
		{
			LogUtil.e(TAG, e.getMessage());
			return;
		}

		AndroidFileHelper.outputSDFile(encoded, filename + ".bin");

		AndroidFileHelper.writeSDFile(Base64URLHelper.encodeToString(encoded), filename + ".txt", "UTF-8");
	}
}
