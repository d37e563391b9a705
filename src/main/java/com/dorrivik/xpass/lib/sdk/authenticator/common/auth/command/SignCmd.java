/*
 * Builds and parses the TLV byte form of a UAF sign command: an authenticator index, an optional
 * app ID, a final challenge, optional transaction content, a key-handle access token, an optional
 * user-verification token and zero or more key handles. decode walks a buffer field by field in
 * that fixed order and fills a new instance through its setters. encode writes the fields back in
 * the same order into a buffer sized by calcTLVSize, which first runs checkFieldsValid. Every
 * element is a two-byte tag, a two-byte length and the value, and both directions turn
 * out-of-range buffer access into AuthException.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.ByteHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.Tags;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.Registry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignCmd {
	final static private String TAG = SignCmd.class.getSimpleName();
	/**
	 * Optional; when null, encode writes no Tag_AppId element and calcTLVSize adds nothing for it.
	 */
	private byte[]		appId;
	private byte[] 		finalChallenge;
	private byte[]		kHAccessToken;
	/**
	 * Boxed so null can mean unset, which checkFieldsValid rejects; encode writes it as one value
	 * byte.
	 */
	private Byte 		authenticatorIndex;
	/**
	 * After decode this is null when no Tag_KeyHandle element follows; otherwise it holds one
	 * entry per element, in buffer order.
	 */
	private byte[][]	keyHandles;
	private byte[]		transactionContent;
	private byte[]		userVerifyToken;
	
	
	
	
	/**
	 * Parses a whole buffer into a new SignCmd and throws AuthException on any wrong tag, wrong
	 * length or leftover bytes.
	 */
	public static SignCmd decode(byte [] tlvbuffer) throws AuthException {


		try {
			SignCmd signCmd = new SignCmd();
			int offset = 0;

			// This check sits inside the try, but the AuthException it throws passes through,
			// because only IndexOutOfBoundsException is caught.
			if (null == tlvbuffer) {
				if(FIDODebug.Debug)LogUtil.e(TAG, "디코딩할 TLV가 null임");
				throw new AuthException();
			}

			// Tag_UAFV1_Sign_Cmd
			if (TLVHelper.getTag(tlvbuffer, offset) != Tags.Tag_UAFV1_Sign_Cmd) {
				if(FIDODebug.Debug)LogUtil.e(TAG, "첫번째 태그가 Tag_UAFV1_Sign_Cmd가 아님");
				throw new AuthException("첫번째 태그가 Tag_UAFV1_Sign_Cmd가 아님");
			}
			offset += 2;
			// The outer length must cover exactly the bytes after the 4-byte header; for example,
			// an 81-byte buffer needs the value 77.
			if (TLVHelper.getLength(tlvbuffer,offset) + 4 != tlvbuffer.length) {
				if(FIDODebug.Debug)LogUtil.e(TAG, "TLV의 길이 필드 값이 잘 못됨");
				throw new AuthException("TLV의 길이 필드 값이 잘 못됨");
			}
			offset += 2;

			//authenticatorIndex (Tag_Authenticator_Index)
			if (TLVHelper.getTag(tlvbuffer,offset) != Tags.Tag_Authenticator_Index) {
				if(FIDODebug.Debug)LogUtil.e(TAG, "태그가 Tag_Authenticator_Index가 아님");
				throw new AuthException("태그가 Tag_Authenticator_Index가 아님");
			}
			offset += 2;
			// The index element's length is read with getTag, and it must be exactly 1 because the
			// value is a single byte.
			short tempLen = TLVHelper.getTag(tlvbuffer,offset);
			if (tempLen != 1) {
				if(FIDODebug.Debug)LogUtil.e(TAG, "Authenticator Index 길이가 1이 아님");
				throw new AuthException("Authenticator Index 길이가 1이 아님");
			}
			offset += 2;
			signCmd.setAuthenticatorIndex(Byte.valueOf(tlvbuffer[offset]));
			offset += tempLen;

			// tempLen now holds the next tag, read without moving offset, so the optional app ID
			// is consumed only when that tag matches.
			tempLen = TLVHelper.getTag(tlvbuffer,offset);
			// Tag_AppID
			if (tempLen == Tags.Tag_AppId) {

				//  appID
				offset += 2;

				tempLen = TLVHelper.getTag(tlvbuffer,offset);
				offset += 2;

				signCmd.setAppId(TLVHelper.getValue(tlvbuffer,offset, tempLen));
				offset += tempLen;
				// Reloading the next tag here lets the Final_Challenge check below work whether or
				// not an app ID was present.
				tempLen = TLVHelper.getTag(tlvbuffer,offset);

			}

			//  finalChallenge (Tag_Final_Challenge)
			if (tempLen != Registry.Tag_Final_Challenge) {
				if(FIDODebug.Debug)LogUtil.e(TAG, "태그가 Tag_Final_Challenge가 아님");
				throw new AuthException("태그가 Tag_Final_Challenge가 아님");
			}
			offset += 2;
			tempLen = TLVHelper.getTag(tlvbuffer,offset);
			offset += 2;
			signCmd.setFinalChallenge(TLVHelper.getValue(tlvbuffer,offset, tempLen));
			offset += tempLen;

			//  transactionContent (Tag_Transaction_Content)
			tempLen = TLVHelper.getTag(tlvbuffer,offset);
			if (tempLen == Tags.Tag_Transaction_Content){
				offset += 2;
				tempLen = TLVHelper.getTag(tlvbuffer,offset);
				offset += 2;
				signCmd.setTransactionContent(TLVHelper.getValue(tlvbuffer,offset, tempLen));
				offset += tempLen;
				tempLen = TLVHelper.getTag(tlvbuffer,offset);

			}


			//  KHAcessToken (Tag_KeyHandle_Access_Token)
			if (tempLen != Tags.Tag_KeyHandle_Access_Token) {
				if(FIDODebug.Debug)LogUtil.e(TAG, "태그가 Tag_KeyHandle_Access_Token가 아님");
				throw new AuthException("태그가 Tag_KeyHandle_Access_Token가 아님");
			}
			offset += 2;
			tempLen = TLVHelper.getTag(tlvbuffer,offset);
			offset += 2;
			signCmd.setKHAccessToken(TLVHelper.getValue(tlvbuffer,offset, tempLen));
			offset += tempLen;

			// A buffer that ends right after the access token is valid, with no user-verification
			// token and no key handles.
			if (offset == tlvbuffer.length) {

				signCmd.setUserVerifyToken(null);

				signCmd.setKeyHandles((byte[][])null);

			} else {

				tempLen = TLVHelper.getTag(tlvbuffer,offset);
				//  userVerifyToken (Tag_User_Verify_Token)
				if (tempLen == Tags.Tag_UserVerify_Token) {
					offset += 2;
					tempLen = TLVHelper.getTag(tlvbuffer,offset);
					offset += 2;

					signCmd.setUserVerifyToken(TLVHelper.getValue(tlvbuffer,offset, tempLen));
					offset += tempLen;

					// The user-verification token may be the last element; otherwise the tag after
					// it must start the key handles.
					if (offset == tlvbuffer.length) {

						signCmd.setKeyHandles((byte[][])null);
						return signCmd;
					}
					tempLen = TLVHelper.getTag(tlvbuffer,offset);

				}



				//  KeyIDs (Tag_KeyHandle)
				if (tempLen == Tags.Tag_KeyHandle) {

					List<byte[]> keyHandles = new ArrayList<byte[]>();


					// Each pass reads the length at offset+2, copies the value at offset+4, and
					// repeats while more Tag_KeyHandle elements follow; two 16-byte handles use 40
					// bytes.
					do {
						tempLen = TLVHelper.getLength(tlvbuffer,offset + 2);
						keyHandles.add(ByteHelper.copyByteArray(tlvbuffer,offset + 4,tempLen));
						offset += 4 + tempLen;
					}while(offset != tlvbuffer.length && TLVHelper.getTag(tlvbuffer,offset) == Tags.Tag_KeyHandle);

					signCmd.setKeyHandles(keyHandles.toArray(new byte[0] [] ));
				} else {
					if(FIDODebug.Debug)LogUtil.e(TAG, "태그가 Tag_KeyHandle가 아님");
					throw new AuthException("태그가 Tag_KeyHandle가 아님");
				}
			}
			// Catches trailing bytes, for instance elements after the key handles whose tag is not
			// Tag_KeyHandle.
			if (offset != tlvbuffer.length) {
				if(FIDODebug.Debug)LogUtil.e(TAG, "디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
				throw new AuthException("디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
			}

			return signCmd;
		} catch (IndexOutOfBoundsException e) {
			// A declared length larger than the bytes left makes the reads run past the buffer,
			// and that is reported here as AuthException.
			if(FIDODebug.Debug)LogUtil.e(TAG, "디코딩 TLV 영역 밖의 데이타에 접근함");
			throw new AuthException("디코딩 TLV 영역 밖의 데이타에 접근함");
		}
		 
	
	}

	/**
	 * Adds 4 bytes of tag and length per element to each value length; with a 32-byte challenge
	 * and a 32-byte token and nothing optional, 4+5+36+36 = 81.
	 */
	short calcTLVSize() throws AuthException
	{
		checkFieldsValid();

		short len = 4; //set tag & len

		// 2 tag bytes, 2 length bytes and the 1-byte index.
		len += 5; //set authenticator index
		if (null != appId) {
			len += appId.length + 4;
		}
		len += finalChallenge.length + 4;
		if (null != transactionContent) {
			len += transactionContent.length + 4;
		}
		len += kHAccessToken.length + 4;
		if (null != userVerifyToken) {
			len += userVerifyToken.length + 4;
		}
		if (null != keyHandles) {
			for (int i = 0 ; i < keyHandles.length ; i++)
			len += keyHandles[i].length + 4;
		}
		return len;
	}

	
	/**
	 * Requires the three mandatory fields; it either throws or returns true, so callers use it
	 * only for its exception.
	 */
	boolean checkFieldsValid() throws AuthException {
		if (null == authenticatorIndex) {
			if(FIDODebug.Debug)LogUtil.e(TAG, "authenticatorInfo가 null임");
			throw new AuthException("authenticatorInfo가 null임");
		}
		if (null == finalChallenge) {
			if(FIDODebug.Debug)LogUtil.e(TAG, "finalChallenge가 null임");
			throw new AuthException("finalChallenge가 null임");
		}
		if (null == kHAccessToken) {
			if(FIDODebug.Debug)LogUtil.e(TAG, "kHAccessToken가 null임");
			throw new AuthException("kHAccessToken가 null임");
		}
		
		return true;
	}
	
	/**
	 * Writes the elements in the order decode expects, so the result of encode passes back through
	 * decode.
	 */
	public byte [] encode() throws AuthException
	{
		try{
			short totalTlvLen = calcTLVSize();
	
			byte [] tlvBuffer = new byte[totalTlvLen];
			int offset = 0;
	
			//TLV Tag && Len (Tag_UAFV1_Sign_Cmd)
			TLVHelper.setTag(Tags.Tag_UAFV1_Sign_Cmd, tlvBuffer, offset);
			offset += 2;
			// The length field leaves out the 4-byte header, matching the check in decode; an
			// 81-byte buffer gets 77.
			TLVHelper.setLength((short) (totalTlvLen - 4), tlvBuffer, offset);
			offset += 2;
	
	
			//authenticatorIndex			
			TLVHelper.setTag(Tags.Tag_Authenticator_Index, tlvBuffer, offset);
			offset += 2;
			TLVHelper.setLength((short) 1, tlvBuffer, offset);
			offset += 2;
			tlvBuffer[offset] = this.authenticatorIndex;
			offset += 1;
			
			
			//appID
			if (null != appId) {
				TLVHelper.setTag(Tags.Tag_AppId, tlvBuffer, offset);
				offset += 2;
				TLVHelper.setLength((short) appId.length, tlvBuffer, offset);
				offset += 2;
				TLVHelper.setValue(appId, tlvBuffer, offset);
				offset += appId.length;
			}
			
			//finalChallenge
			TLVHelper.setTag(Registry.Tag_Final_Challenge, tlvBuffer, offset);
			offset += 2;
			TLVHelper.setLength((short) finalChallenge.length, tlvBuffer, offset);
			offset += 2;
			TLVHelper.setValue(finalChallenge, tlvBuffer, offset);
			offset += finalChallenge.length;
			
			//transactionContent
			if (null != transactionContent) {
				TLVHelper.setTag(Tags.Tag_Transaction_Content, tlvBuffer, offset);
				offset += 2;
				TLVHelper.setLength((short) transactionContent.length, tlvBuffer, offset);
				offset += 2;
				TLVHelper.setValue(transactionContent, tlvBuffer, offset);
				offset += transactionContent.length;
			}
			
			//kHAccessToken
			TLVHelper.setTag(Tags.Tag_KeyHandle_Access_Token, tlvBuffer, offset);
			offset += 2;
			TLVHelper.setLength((short) kHAccessToken.length, tlvBuffer, offset);
			offset += 2;
			TLVHelper.setValue(kHAccessToken, tlvBuffer, offset);
			offset += kHAccessToken.length;
			
			//userVerifyToken
			if (null != userVerifyToken) {
				TLVHelper.setTag(Tags.Tag_UserVerify_Token, tlvBuffer, offset);
				offset += 2;
				TLVHelper.setLength((short) userVerifyToken.length, tlvBuffer, offset);
				offset += 2;
				TLVHelper.setValue(userVerifyToken, tlvBuffer, offset);
				offset += userVerifyToken.length;
			}
			
			//Key Handle
			if (null != keyHandles) {
				for (int i = 0 ; i < keyHandles.length ; i++){
					TLVHelper.setTag(Tags.Tag_KeyHandle, tlvBuffer, offset);
					offset += 2;
					TLVHelper.setLength((short) keyHandles[i].length, tlvBuffer, offset);
					offset += 2;
					TLVHelper.setValue(keyHandles[i], tlvBuffer, offset);
					offset += keyHandles[i].length;
				}
			}
	
			// Cross-checks the bytes written against calcTLVSize, so a field added to one method
			// but not the other is caught here.
			if (offset != totalTlvLen) {
				if(FIDODebug.Debug)LogUtil.e(TAG, "인코딩된 TLV 크기와 인코딩된 요소들의 크기 합이 서로 틀림");
				throw new AuthException("인코딩된 TLV 크기와 인코딩된 요소들의 크기 합이 서로 틀림");
			}
	
			return tlvBuffer;
		} catch (IndexOutOfBoundsException e) {
			if(FIDODebug.Debug)LogUtil.e(TAG, "인코딩 버퍼 밖의 영역에 값을 설정하려함");
			throw new AuthException("인코딩 버퍼 밖의 영역에 값을 설정하려함");
		}
	}
	
	
	/**
	 * Compares each field with FIDODebug.equal in turn and returns false at the first difference,
	 * or when compare is null.
	 */
	public boolean equal(SignCmd compare) {
		if (null == compare) {
			return false;
		}
		if (!FIDODebug.equal(appId, compare.getAppId())) {
			return false;
		}
		if (!FIDODebug.equal(authenticatorIndex, compare.getAuthenticatorIndex())) {
			return false;
		}
		if (!FIDODebug.equal(finalChallenge, compare.getFinalChallenge())) {
			return false;
		}
		if (!FIDODebug.equal(kHAccessToken, compare.getKHAccessToken())) {
			return false;
		}
		if (!FIDODebug.equal(transactionContent, compare.getTransactionContent())) {
			return false;
		}
		if (!FIDODebug.equal(userVerifyToken, compare.getUserVerifyToken())) {
			return false;
		}
		if (!FIDODebug.equal(keyHandles, compare.getKeyHandles())) {
			return false;
		}
		return true;
	}
	
	public byte[] getAppId() {
		return appId;
	}

	public Byte getAuthenticatorIndex() {
		return authenticatorIndex;
	}

	public byte[] getFinalChallenge() {
		return finalChallenge;
	}

	public byte[][] getKeyHandles() {
		return keyHandles;
	}

	public byte[] getKHAccessToken() {
		return kHAccessToken;
	}

	public byte[] getTransactionContent() {
		return transactionContent;
	}

	public byte[] getUserVerifyToken() {
		return userVerifyToken;
	}


	
	/**
	 * Sums each handle's length plus 2, not plus 4 as in calcTLVSize; two 16-byte handles give 36,
	 * and null gives 0.
	 */
	public short getValueLength_KeyHandles() {
		int length = 0;
		if (keyHandles != null) {
			for (int i = 0 ; i < keyHandles.length ; i++)
			{
				length += keyHandles[i].length + 2;
			}
		}
		return (short) length;
	}

	public void setAppId(byte[] appId) {
		this.appId = appId;
	}

	public void setAuthenticatorIndex(Byte authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}

	public void setFinalChallenge(byte[] finalChallenge) {
		this.finalChallenge = finalChallenge;
	}

	public void setKeyHandles(byte[][] keyHandles) {
		this.keyHandles = keyHandles;
	}

	public void setKHAccessToken(byte[] kHAccessToken) {
		this.kHAccessToken = kHAccessToken;
	}

	
	public void setTransactionContent(byte[] transactionContent) {
		this.transactionContent = transactionContent;
	}

	public void setUserVerifyToken(byte[] userVerifyToken) {
		this.userVerifyToken = userVerifyToken;
	}
	
	/**
	 * Includes the raw bytes of the challenge and tokens, so its output exposes their contents
	 * wherever it is logged.
	 */
	@Override
	public String toString() {
		return "SignCmd [authenticatorIndex=" + authenticatorIndex
				+ ", appId=" + Arrays.toString(appId)
				+ ", finalChallenge=" + Arrays.toString(finalChallenge)
				+ ", transactionContent=" + Arrays.toString(transactionContent)
				+ ", kHAccessToken=" + Arrays.toString(kHAccessToken)
				+ ", userVerifyToken=" + Arrays.toString(userVerifyToken)
				+ ", keyHandles=" + Arrays.toString(keyHandles)
				+ "]";
	}


}
