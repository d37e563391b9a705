/*
 * Reads and writes one user name and key handle TLV. It has a Tag_UserName_and_KeyHandle header of
 * a 2-byte tag and a 2-byte length, followed by a Tag_UserName TLV and then a Tag_KeyHandle TLV.
 * decode checks each tag and checks both length fields against the input size. encode sizes its
 * buffer through calcTLVSize, which first runs checkFieldsValid, and then writes the same layout.
 * SignCmdResp passes each whole entry to decode and embeds the output of encode unchanged.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.Tags;

import java.util.Arrays;

public class UserNameKeyHandle {

	private final static String TAG = "UserNameKeyHandle";

	private byte[] userName;

	private byte[] keyHandle;

	public static UserNameKeyHandle decode(byte[] input) throws AuthException {
		try {
			UserNameKeyHandle userNameKeyHandle = new UserNameKeyHandle();

			if (input == null) {
				if (FIDODebug.Debug)
					LogUtil.e(TAG, "디코딩할 TLV가 null임");
				throw new AuthException();
			}

			// Tag_UserName_and_KeyHandle
			if (TLVHelper.getTag(input, 0) != Tags.Tag_UserName_and_KeyHandle) {
				if (FIDODebug.Debug)
					LogUtil.e(TAG, "태그가 Tag_UserName_and_KeyHandle가 아님");
				throw new AuthException("태그가 Tag_UserName_and_KeyHandle가 아님");
			}

			// The outer length must cover the two nested TLVs exactly, so a 49-byte input must
			// declare 45.
			if (TLVHelper.getLength(input, 2) + 4 != input.length) {
				if (FIDODebug.Debug)
					LogUtil.e(TAG, "Tag_UserName_and_KeyHandle의 길이 필드 값이 잘 못됨");
				throw new AuthException("Tag_UserName_and_KeyHandle의 길이 필드 값이 잘 못됨");
			}
			
			// Tag_UserName
			if (TLVHelper.getTag(input, 4) != Tags.Tag_UserName) {
				if (FIDODebug.Debug)
					LogUtil.e(TAG, "태그가 Tag_UserName이 아님");
				throw new AuthException("태그가 Tag_UserName이 아님");
			}
			
			int userNameLength = TLVHelper.getLength(input, 6);
			// The user name value starts at 8, after the outer header and its own 4-byte tag and
			// length.
			userNameKeyHandle.setUserName(TLVHelper.getValue(input, 8, userNameLength));

			// A 5-byte user name puts the key handle tag at 13, its length at 15 and its value at
			// 17.
			int keyHandleOffset = 8+userNameLength;
			
			// Tag_KeyHandle
			if (TLVHelper.getTag(input, keyHandleOffset) != Tags.Tag_KeyHandle) {
				if (FIDODebug.Debug)
					LogUtil.e(TAG, "태그가 Tag_KeyHandle이 아님");
				throw new AuthException("태그가 Tag_KeyHandle이 아님");
			}
			
			int keyHandleLength = TLVHelper.getLength(input, 10+userNameLength);
			userNameKeyHandle.setKeyHandle(TLVHelper.getValue(input, 12+userNameLength, keyHandleLength));
			// With a 32-byte key handle after that 5-byte name, the end is 4+13+32 = 49, which
			// must equal the input length, so trailing bytes are rejected.
			if (4+keyHandleOffset+keyHandleLength != input.length) {
				if (FIDODebug.Debug)
					LogUtil.e(TAG, "디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
				throw new AuthException("디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
			}

			return userNameKeyHandle;

		} catch (IndexOutOfBoundsException e) {
			if (FIDODebug.Debug)
				LogUtil.e(TAG, "디코딩 TLV 영역 밖의 데이타에 접근함");
			throw new AuthException("디코딩 TLV 영역 밖의 데이타에 접근함");
		}
	}

	/**
	 * Used by decode, which fills both fields through the setters afterwards.
	 */
	public UserNameKeyHandle() {
	}

	public UserNameKeyHandle(byte[] userName, byte[] keyHandle) {
		this.userName = userName;
		this.keyHandle = keyHandle;
	}

	/**
	 * Package-private so SignCmdResp can sum entry sizes; a 5-byte name and a 32-byte key handle
	 * give 4+9+36 = 49. The total is held in a short.
	 */
	short calcTLVSize() throws AuthException {
		checkFieldsValid();

		short encodeLen = (short) (2 + 2); // Tag_UserName_and_KeyHandle & Length
		encodeLen += (2 + 2 + userName.length); // Tag_UserName & Length & Value
		encodeLen += (2 + 2 + keyHandle.length); // Tag_KeyHandle & Length & Value

		return encodeLen;
	}

	/**
	 * Both arrays must be non-null; empty arrays pass and are encoded as zero-length values.
	 */
	boolean checkFieldsValid() throws AuthException {
		if (userName == null) {
			if (FIDODebug.Debug)
				LogUtil.e(TAG, "userName이 null임");
			throw new AuthException("userName이 null임");
		}
		if (keyHandle == null) {
			if (FIDODebug.Debug)
				LogUtil.e(TAG, "keyHandle이 null임");
			throw new AuthException("keyHandle이 null임");
		}
		return true;
	}

	public byte[] encode() throws AuthException {
		try {
			short encodedLength = calcTLVSize();

			byte[] result = new byte[encodedLength];

			TLVHelper.setTag(Tags.Tag_UserName_and_KeyHandle, result, 0);
			// The outer length excludes its own 4-byte header, which is what decode checks against
			// the input size.
			TLVHelper.setLength((short) (encodedLength - (2 + 2)), result, 2);

			TLVHelper.setTag(Tags.Tag_UserName, result, 4);
			TLVHelper.setLength((short) userName.length, result, 6);
			TLVHelper.setValue(userName, result, 8);
			
			int keyHandelOffset =8+userName.length;  
			
			TLVHelper.setTag(Tags.Tag_KeyHandle, result, keyHandelOffset);
			TLVHelper.setLength((short) keyHandle.length, result, 2+keyHandelOffset);
			TLVHelper.setValue(keyHandle, result, 4+keyHandelOffset);
			// Compares the end of the last value written with the precomputed size and throws if
			// they differ.
			if (4+keyHandelOffset+keyHandle.length != encodedLength) {
				if (FIDODebug.Debug)
					LogUtil.e(TAG, "인코딩된 TLV 크기와 인코딩된 요소들의 크기 합이 서로 틀림");
				throw new AuthException("인코딩된 TLV 크기와 인코딩된 요소들의 크기 합이 서로 틀림");
			}
			return result;
		} catch (IndexOutOfBoundsException e) {
			if (FIDODebug.Debug)
				LogUtil.e(TAG, "인코딩 버퍼 밖의 영역에 값을 설정하려함");
			throw new AuthException("인코딩 버퍼 밖의 영역에 값을 설정하려함");
		}
	}

	/**
	 * Compares both byte arrays through FIDODebug.equal; a null argument always returns false.
	 */
	public boolean equal(UserNameKeyHandle anotherUserNameKeyHandle) {
		if (anotherUserNameKeyHandle == null) {
			return false;
		}

		if (!FIDODebug.equal(this.userName, anotherUserNameKeyHandle.getUserName())) {
			return false;
		}

		if (!FIDODebug.equal(this.keyHandle, anotherUserNameKeyHandle.getKeyHandle())) {
			return false;
		}
		return true;
	}

	public byte[] getKeyHandle() {
		return keyHandle;
	}

	public byte[] getUserName() {
		return userName;
	}

	public void setKeyHandle(byte[] keyHandle) {
		this.keyHandle = keyHandle;
	}

	public void setUserName(byte[] userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		return "UserNameKeyHandle [userName=" + Arrays.toString(userName) + ", keyHandle=" + Arrays.toString(keyHandle) + "]";
	}
}
