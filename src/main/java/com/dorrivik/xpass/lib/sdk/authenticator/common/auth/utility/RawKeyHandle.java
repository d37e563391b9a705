/*
 * Packs a token, a private key, a user name and a key id into one length-prefixed byte string,
 * encrypts it with a caller-supplied wrap key, and reverses that to rebuild the object from the
 * encrypted blob. The blob carries no tags, so generateKeyHandle and restoreRawKeyHandle must
 * agree on field order and length widths. Before generating, all four fields must be set through
 * the setters; restore sets them itself. The two-byte key length goes through TLVHelper and is
 * therefore little-endian.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto.CryptoHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

import java.util.Arrays;

public class RawKeyHandle {
	private static final String TAG = "RawKeyHandle";
	
	byte[] kHAccessToken;
	byte[] uPrivKey;
	byte[] userName;
	byte[] keyId;
		
	public byte[] generateKeyHandle(byte[] wrapKey) throws AuthException {
		byte[] rawKeyHandle = null;
		byte[] rawData = null;
		byte[] baKHTokenLength = null;
		byte[] baUPrivKeyLength = null;
		byte[] baUsenameLength = null;
		byte[] baKeyIdLength = null;
		
		// The token, user name and key id lengths are each cast to one byte, so each field must be
		// at most 255 bytes to read back correctly. All four fields must be non-null here, because
		// their lengths are read.
		baKHTokenLength = new byte[1];
		baKHTokenLength[0] = (byte)this.kHAccessToken.length;
		baUsenameLength = new byte[1];
		baUsenameLength[0] = (byte)this.userName.length;
		baUPrivKeyLength = TLVHelper.convertBytes((short)this.uPrivKey.length);
		baKeyIdLength = new byte[1];
		baKeyIdLength[0] = (byte)this.keyId.length;
		
		// This order is the layout that restore reads back. For example, a 2-byte token, 3-byte
		// key, 1-byte name and 4-byte id give 1+2+2+3+1+1+1+4 = 15 bytes, with the key length
		// written as 03 00.
		byte[][] barr = new byte[][] { baKHTokenLength, this.kHAccessToken, baUPrivKeyLength, this.uPrivKey, baUsenameLength, this.userName, baKeyIdLength, this.keyId };
		
		rawData = ByteHelper.mergeMultipleByteArray(barr);			
		try {
			rawKeyHandle = CryptoHelper.encryptwithWrapKey(wrapKey, rawData);
		} catch (AuthException ex) {
			if (FIDODebug.Debug )
				LogUtil.e(TAG, "RawKeyhandle을 암호화하는데 실패함");		
			throw ex;
		}

		return rawKeyHandle;
	}
	
	public byte[] getKeyId() {
		return keyId;
	}

	public byte[] getKHAccessToken() {
		return kHAccessToken;
	}

	public byte[] getUPrivKey() {
		return uPrivKey;
	}
	
	public byte[] getUserName() {
		return userName;
	}

	// Restore RawKeyHandle bytes from encrypted rawKeyHandle using of wrapKey
	public static RawKeyHandle restoreRawKeyHandle(byte[] wrapKey, byte[] rawKeyHandle) throws AuthException {
		RawKeyHandle enc_rkh = null;
		byte[] decRawKeyHandle = null;
		byte[] kh_access_token = null;
		byte[] u_priv_key = null;
		byte[] username = null;
		byte[] keyId = null;
		int len = 0;
		short slen= 0;
		int offset = 0;
		
		try {
			decRawKeyHandle = CryptoHelper.decryptwithWrapKey(wrapKey, rawKeyHandle);			
		} catch (AuthException ex) {
			if (FIDODebug.Debug )
				LogUtil.e(TAG, "RawKeyHandle을 복원하는데 실패함");		
			
			throw ex;
		}
		
		// 1 byte for length
		len = decRawKeyHandle[offset] & 0xFF;
		offset += 1;
		kh_access_token = ByteHelper.copyByteArray(decRawKeyHandle, offset, len);
		offset += len;
		
		// 2 bytes for length
		try {
			// The key length is read as a signed little-endian short, so it comes out correct only
			// for lengths below 32768.
			slen = TLVHelper.getShortValue(decRawKeyHandle, offset);
		} catch (AuthException ex) {
			if (FIDODebug.Debug )
				LogUtil.e(TAG, "개인키 크기를 조회하는데 실패함");		
			
			throw ex;
		}
		offset += 2;
		u_priv_key = ByteHelper.copyByteArray(decRawKeyHandle, offset, slen);
		offset += slen;

		// 1 bytes for length
		len = decRawKeyHandle[offset] & 0xFF;
		offset += 1;
		username = ByteHelper.copyByteArray(decRawKeyHandle, offset, len);	
		offset += len;
		
		// 1 bytes for length
		len = decRawKeyHandle[offset] & 0xFF;
		offset += 1;
		keyId = ByteHelper.copyByteArray(decRawKeyHandle, offset, len);
			
		enc_rkh = new RawKeyHandle();
		enc_rkh.setKHAccessToken(kh_access_token);
		enc_rkh.setUPrivKey(u_priv_key);
		enc_rkh.setUserName(username);
		enc_rkh.setKeyId(keyId);
		
		return enc_rkh;
	}

	public void setKeyId(byte[] keyId) {
		this.keyId = keyId;
	}

	public void setKHAccessToken(byte[] kHAccessToken) {
		this.kHAccessToken = kHAccessToken;
	}

	public void setUPrivKey(byte[] uPrivKey) {
		this.uPrivKey = uPrivKey;
	}
	
	public void setUserName(byte[] userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		return "RawKeyHandle [kHAccessToken="
				+ Arrays.toString(kHAccessToken) 
				+ ", uPrivKey=" + Arrays.toString(uPrivKey)
				+ ", userName=" + Arrays.toString(userName)
				+ ", keyId=" + Arrays.toString(keyId)
				+ "]";
	}
}
