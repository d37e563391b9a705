/*
 * Parses and builds the TLV message that answers a sign command. Every tag and length is 2 bytes.
 * An outer Tag_UAFV1_Sign_Cmd_Response header is followed by a 2-byte status code TLV, and, only
 * when the status is 0, by either one or more user name and key handle TLVs or a single
 * authenticator assertion TLV. decode walks the input by offset and fills the fields through the
 * setters. encode first gets the exact buffer size from calcTLVSize, which runs checkFieldsValid,
 * and then writes the same layout back. Out-of-range reads or writes surface as AuthException
 * rather than IndexOutOfBoundsException.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.assertion.AuthAssertion;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.assertion.AuthAssertionDecoder;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.ByteHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.Tags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignCmdResp {

	private final static String TAG = "SignCmdResp";

	/**
	 * Boxed so that checkFieldsValid can detect a status that was never set; a null here makes
	 * calcTLVSize and encode throw.
	 */
	private Short statusCode;

	/**
	 * With status 0, exactly one of this array and authAssertion must be set, or encode throws.
	 */
	private UserNameKeyHandle[] userNameKeyHandles;

	private AuthAssertion authAssertion;

	/**
	 * Holds only the value bytes of the assertion TLV, without its tag and length; decode sets it
	 * and encode never reads it.
	 */
	private byte[] authAssertionTLV;

	public static SignCmdResp decode(byte[] input) throws AuthException {
		try {
			SignCmdResp signCmdResp = new SignCmdResp();
			if (input == null) {
				if (FIDODebug.Debug)
					LogUtil.e(TAG, "디코딩할 TLV가 null임");
				throw new AuthException();
			}

			// Tag_UAFV1_Sign_Cmd_Response
			if (TLVHelper.getTag(input, 0) != Tags.Tag_UAFV1_Sign_Cmd_Response) {
				if (FIDODebug.Debug)
					LogUtil.e(TAG, "첫번째 태그가 Tag_UAFV1_Sign_Cmd_Response가 아님");
				throw new AuthException("첫번째 태그가 Tag_UAFV1_Sign_Cmd_Response가 아님");
			}

			// The outer length counts everything after the 4-byte header, so a 59-byte input must
			// declare 55.
			if (TLVHelper.getLength(input, 2) + 4 != input.length) {
				if (FIDODebug.Debug)
					LogUtil.e(TAG, "TLV의 길이 필드 값이 잘 못됨");
				throw new AuthException("TLV의 길이 필드 값이 잘 못됨");
			}

			// Tag_StatusCode
			if (TLVHelper.getTag(input, 4) != Tags.Tag_Status_Code) {
				if (FIDODebug.Debug)
					LogUtil.e(TAG, "TLV에 상태코드가 없음");
				throw new AuthException("TLV에 상태코드가 없음");
			}

			int statusCodeTLVLength = TLVHelper.getLength(input, 6);

			// The status value is always a fixed 2-byte short.
			if (statusCodeTLVLength != 2) {
				if (FIDODebug.Debug)
					LogUtil.e(TAG, "TLV에 상태코드 길이가 2가 아님");
				throw new AuthException("TLV에 상태코드 길이가 2가 아님");
			}

			// Offset 10 is the outer header 4 plus status tag 2, length 2 and value 2, so the
			// status value itself is read at 8.
			int offset = 4 + 2 + 2 + statusCodeTLVLength;

			short statusCode = TLVHelper.getShortValue(input, offset - statusCodeTLVLength);

			signCmdResp.setStatusCode(statusCode);

			// A non-zero status ends decoding here, and any bytes after the status TLV are not
			// checked.
			if (statusCode == 0) {
				int tag = TLVHelper.getTag(input, offset);
				int optionTLVLength = 0;

				// Tag_UserName_and_KeyHandle
				if (tag == Tags.Tag_UserName_and_KeyHandle) {

					List<UserNameKeyHandle> userNameKeyHandleList = new ArrayList<UserNameKeyHandle>();

					// Each entry is copied whole, header included, as 4 plus its length field, so
					// UserNameKeyHandle.decode can check its own header; a length field of 45
					// consumes 49 bytes.
					do {
						optionTLVLength = 4 + TLVHelper.getLength(input, 2 + offset);

						userNameKeyHandleList.add(UserNameKeyHandle.decode(ByteHelper.copyByteArray(input, offset, optionTLVLength)));
						offset += optionTLVLength;

					} while (offset != input.length && TLVHelper.getTag(input, offset) == Tags.Tag_UserName_and_KeyHandle);

					signCmdResp.setUserNameKeyHandles(userNameKeyHandleList.toArray(new UserNameKeyHandle[0]));

				} else if (tag == Tags.Tag_Authenticator_Assertion) {
					int assertionTLVLength = TLVHelper.getLength(input, 2 + offset);
					// Only the value bytes, without the 4-byte header, go to the assertion decoder
					// and are kept as authAssertionTLV.
					byte[] assertionTLVByteArr = ByteHelper.copyByteArray(input, 4 + offset, assertionTLVLength);
					offset += (4 + assertionTLVByteArr.length);

					AuthAssertion authAssertion = new AuthAssertionDecoder().decode(assertionTLVByteArr);
					signCmdResp.setAuthAssertion(authAssertion);
					signCmdResp.setAuthAssertionTLV(assertionTLVByteArr);
				} else {
					if (FIDODebug.Debug)
						LogUtil.e(TAG, "정의되지 않은 태그가 있음");
					throw new AuthException("정의되지 않은 태그가 있음");
				}

				// Rejects trailing bytes left over after the handles or the assertion.
				if (offset != input.length) {
					if (FIDODebug.Debug)
						LogUtil.e(TAG, "디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
					throw new AuthException("디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
				}
			}
			return signCmdResp;
		} catch (IndexOutOfBoundsException e) {
			if (FIDODebug.Debug)
				LogUtil.e(TAG, "디코딩 TLV 영역 밖의 데이타에 접근함");
			throw new AuthException("디코딩 TLV 영역 밖의 데이타에 접근함");
		}
	}

	/**
	 * Outer header 4 plus status TLV 6 gives 10, which is the whole size for a non-zero status;
	 * one 49-byte handle gives 59. The running sum is held in a short.
	 */
	private short calcTLVSize() throws AuthException {
		checkFieldsValid();

		short encodeLen = (short) (2 + 2);
		encodeLen += (2 + 2 + 2);

		if (statusCode.shortValue() != 0) {
			return encodeLen;
		} else {
			if (userNameKeyHandles != null) {
				for (int i = 0; i < userNameKeyHandles.length; i++) {
					encodeLen += userNameKeyHandles[i].calcTLVSize();
				}
			} else {
				// The assertion gets its own 4-byte tag and length header here, matching the
				// wrapper that encode writes.
				encodeLen += (2 + 2) + authAssertion.calcTLVSize();
			}

			return encodeLen;
		}
	}

	/**
	 * A non-zero status passes whatever the payload fields hold, and encode then ignores them.
	 */
	boolean checkFieldsValid() throws AuthException {
		if (statusCode == null) {
			if (FIDODebug.Debug)
				LogUtil.e(TAG, "statusCode가 null임");
			throw new AuthException("statusCode가 null임");
		}
		if (statusCode.shortValue() != 0)
			return true;

		if (userNameKeyHandles != null && authAssertion != null) {
			if (FIDODebug.Debug)
				LogUtil.e(TAG, "userNameKeyHandles과 authAssertion이 둘 다 설정되어 있음");
			throw new AuthException("userNameKeyHandles과 authAssertion이 둘 다 설정되어 있음");
		}

		if (userNameKeyHandles == null && authAssertion == null) {
			if (FIDODebug.Debug)
				LogUtil.e(TAG, "userNameKeyHandles과 authAssertion이 둘 다 설정되어 있지 않음");
			throw new AuthException("userNameKeyHandles과 authAssertion이 둘 다 설정되어 있지 않음");
		}

		return true;
	}

	public byte[] encode() throws AuthException {
		try {
			short encodedLen = calcTLVSize();

			byte[] result = new byte[encodedLen];

			TLVHelper.setTag(Tags.Tag_UAFV1_Sign_Cmd_Response, result, 0);
			// The length field excludes the outer 4-byte header, mirroring the check in decode.
			TLVHelper.setLength((short) (encodedLen - (2 + 2)), result, 2);

			int offset = 2 + 2;

			TLVHelper.setTag(Tags.Tag_Status_Code, result, offset);
			TLVHelper.setLength((short) 2, result, offset + 2);
			TLVHelper.setShortValue(statusCode, result, offset + 4);

			offset += (2 + 2 + 2);

			if (statusCode.shortValue() != 0) {
				return result;
			} else {
				if (userNameKeyHandles != null) {
					for (int i = 0; i < userNameKeyHandles.length; i++) {
						byte[] userNameKeyHandleResp = userNameKeyHandles[i].encode();
						// Each handle's encoding already carries its own tag and length, so it is
						// copied in unchanged.
						TLVHelper.setValue(userNameKeyHandleResp, result, offset);
						offset += userNameKeyHandleResp.length;
					}
				} else {
					byte[] assertionTLV = authAssertion.encode();
					TLVHelper.setTag(Tags.Tag_Authenticator_Assertion, result, offset);
					TLVHelper.setLength((short) assertionTLV.length, result, offset + 2);
					TLVHelper.setValue(assertionTLV, result, offset + 4);
					offset += (2 + 2) + assertionTLV.length;
				}
			}

			// Throws if the precomputed size and the bytes actually written disagree, for example
			// when the assertion's encode length differs from its calcTLVSize.
			if (offset != encodedLen) {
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
	 * Compares the status code, then one payload only: the handles if this has them, else the
	 * assertion; if this has neither, the other must have no assertion.
	 */
	public boolean equal(SignCmdResp anotherSignCmdResponse) {
		if (anotherSignCmdResponse == null) {
			return false;
		}

		// The other's primitive status is boxed so it can be compared with the boxed field through
		// FIDODebug.equal.
		if (!FIDODebug.equal(this.statusCode, Short.valueOf(anotherSignCmdResponse.getStatusCode()))) {
			return false;
		}

		if (this.userNameKeyHandles != null) {
			if (!FIDODebug.equal(this.userNameKeyHandles, anotherSignCmdResponse.getUserNameKeyHandles())) {
				return false;
			}
		} else if (this.authAssertion != null) {
			if (!this.authAssertion.equal(anotherSignCmdResponse.getAuthAssertion())) {
				return false;
			}
		} else if (anotherSignCmdResponse.getAuthAssertion() != null) {
			return false;
		}

		return true;
	}

	public AuthAssertion getAuthAssertion() {
		return authAssertion;
	}

	public byte[] getAuthAssertionTLV() {
		return authAssertionTLV;
	}

	public short getStatusCode() {
		return statusCode;
	}

	/**
	 * Adds 2, then 4 plus each handle's two 2-byte headers and value lengths, then 4 plus the
	 * encoded assertion size. For example, one handle with a 5-byte name and a 32-byte key handle
	 * gives 2+4+2+5+2+32 = 47. Returns 0 if encoding the assertion throws.
	 */
	public short getTagValue_Length() {
		short length = 2;

		if (userNameKeyHandles != null) {
			length += 4;
			for (int i = 0; i < userNameKeyHandles.length; i++) {
				length += 2 + userNameKeyHandles[i].getUserName().length + 2 + userNameKeyHandles[i].getKeyHandle().length;
			}
		}

		if (authAssertion != null) {
			try {
				byte[] encoded = authAssertion.encode();
				length += 4 + encoded.length;
			} catch (AuthException e) {
				return 0;
			}
		}

		return length;
	}

	public UserNameKeyHandle[] getUserNameKeyHandles() {
		return userNameKeyHandles;
	}

	public void setAuthAssertion(AuthAssertion authAssertion) {
		this.authAssertion = authAssertion;
	}

	/**
	 * Package-private; within this file only decode sets it.
	 */
	void setAuthAssertionTLV(byte[] authAssertionTLV) {
		this.authAssertionTLV = authAssertionTLV;
	}

	public void setStatusCode(short statusCode) {
		this.statusCode = statusCode;
	}

	public void setUserNameKeyHandles(UserNameKeyHandle[] userNameKeyHandles) {
		this.userNameKeyHandles = userNameKeyHandles;
	}

	@Override
	public String toString() {
		return "SignCmdResp [statusCode=" + statusCode + ", userNameKeyHandles=" + Arrays.toString(userNameKeyHandles) + ", authAssertion=" + authAssertion + ", authAssertionTLV=" + Arrays.toString(authAssertionTLV) + "]";
	}
}
