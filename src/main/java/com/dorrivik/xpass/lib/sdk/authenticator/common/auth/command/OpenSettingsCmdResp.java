/*
 * Converts a status code to and from a 10-byte TLV message: an outer tag and length wrapping one
 * inner tag, an inner length of 2 and the 2-byte code. decode checks each header field at the
 * fixed offsets 0, 2, 4 and 6 before it reads the code at offset 8. encode needs setStatusCode
 * called first, because calcTLVSize calls checkFieldsValid, which rejects a null code. Both
 * methods turn out-of-range reads or writes in TLVHelper into AuthException.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

/**
 * Open Settings Cmd Response Message class
 */
public class OpenSettingsCmdResp
{
	private static final String		TAG		= "OpenSettingsCmdResp";

	private static final short	TAG_OPEN_SETTINGS_CMD_RESP	= 13830;
	private static final short	TAG_UAFV1_STATUS_CODE		= 10248;
	private static final short	SIZE_OF_TAG					= 2;
	private static final short	SIZE_OF_LENGTH				= 2;
	
	/**
	 * Boxed so that an unset code stays null, which checkFieldsValid rejects before encoding.
	 */
	private Short	statusCode;

	/**
	 * TLV byte[]로부터 OpenSettingsCmdResp 인스턴스를 생성하도록 디코딩
	 * 
	 * @param tlv
	 *            TLV byte[]
	 * @return OpenSettingsCmdResp 인스턴스
	 * @throws AuthException
	 *             디코딩 실패시
	 */
	public static OpenSettingsCmdResp decode(byte[] tlv)
			throws AuthException
	{
		try
		{
			OpenSettingsCmdResp openSettingsCmdResp = new OpenSettingsCmdResp();

			if (tlv == null)
			{
				if(FIDODebug.Debug) LogUtil.e(TAG, "디코딩할 TLV가 null임");
				throw new AuthException();
			}

			if (TAG_OPEN_SETTINGS_CMD_RESP != TLVHelper.getTag(tlv, 0))
			{
				if(FIDODebug.Debug) LogUtil.e(TAG, "첫번째 태그가 Tag_UAFV1_Open_Settings_Cmd_Response가 아님");
				throw new AuthException("첫번째 태그가 Tag_UAFV1_Open_Settings_Cmd_Response가 아님");
			}

			// The outer length counts only the bytes after the 4-byte header, so a length field of
			// 6 must come with a 10-byte array, and any other array size fails here.
			int TotalTLVLength = (0x4) + TLVHelper.getLength(tlv, 0x2);
			if (TotalTLVLength != tlv.length)
			{
				if(FIDODebug.Debug) LogUtil.e(TAG, "TLV의 길이 필드 값이 잘 못됨");
				throw new AuthException("TLV의 길이 필드 값이 잘 못됨");
			}

			if (TAG_UAFV1_STATUS_CODE != TLVHelper.getTag(tlv, 0x4))
			{
				if(FIDODebug.Debug) LogUtil.e(TAG, "TLV에 상태코드가 없음");
				throw new AuthException("TLV에 상태코드가 없음");
			}
			if (TLVHelper.getLength(tlv, 0x6) != 0x2)
			{
				if(FIDODebug.Debug) LogUtil.e(TAG, "TLV에 상태코드 길이가 2가 아님");
				throw new AuthException("TLV에 상태코드 길이가 2가 아님");
			}
			// Reached only after both headers check out, so the value is read from offsets 8 and
			// 9.
			openSettingsCmdResp.setStatusCode(TLVHelper.getShortValue(tlv, 0x8));

			return openSettingsCmdResp;
		}
		catch (IndexOutOfBoundsException e)
		{
			// An input too short for a header or for the status code ends up here instead of
			// escaping as an unchecked exception.
			if(FIDODebug.Debug) LogUtil.e(TAG, "디코딩 TLV 영역 밖의 데이타에 접근함");
			throw new AuthException("디코딩 TLV 영역 밖의 데이타에 접근함");
		}

	}

	/**
	 * TLV 크기 계산
	 * 
	 * @return TLV 크기
	 * @throws AuthException
	 *             필드값이 자격을 갖추지 않았을 경우
	 */
	private short calcTLVSize()
			throws AuthException
	{
		checkFieldsValid();

		// The outer header (4) plus the inner header (4) plus the 2-byte code gives 10 bytes in
		// all.
		short size = SIZE_OF_TAG + SIZE_OF_LENGTH;
		size += SIZE_OF_TAG + SIZE_OF_LENGTH + 2; // STATUS_CODE
		return size;

	}

	boolean checkFieldsValid()
			throws AuthException
	{
		// Throws instead of returning false, so callers only ever see true.
		if (statusCode == null)
		{
			if(FIDODebug.Debug) LogUtil.e(TAG, "statusCode가 null임");
			throw new AuthException("statusCode가 null임");
		}

		return true;
	}

	/**
	 * TLV byte[]로 인코딩
	 * 
	 * @return TLV byte[]
	 * @throws AuthException
	 *             인코딩 실패
	 */
	public byte[] encode()
			throws AuthException
	{

		try
		{
			short calcSize = calcTLVSize();

			byte[] tlv = new byte[calcSize];
			short encodedLength = 0;

			// The outer length excludes its own header: 10 - 2 - 2 = 6.
			short encodingTLVLength = (short) (calcSize - SIZE_OF_TAG - SIZE_OF_LENGTH);
			TLVHelper.setTag(TAG_OPEN_SETTINGS_CMD_RESP, tlv, encodedLength);
			encodedLength += SIZE_OF_TAG;
			TLVHelper.setLength(encodingTLVLength, tlv, encodedLength);
			encodedLength += SIZE_OF_LENGTH;

			TLVHelper.setTag(TAG_UAFV1_STATUS_CODE, tlv, encodedLength);
			encodedLength += SIZE_OF_TAG;
			TLVHelper.setLength((short) 2, tlv, encodedLength);
			encodedLength += SIZE_OF_LENGTH;
			TLVHelper.setShortValue(statusCode, tlv, encodedLength);
			encodedLength += 2;

			// Catches write offsets that drift from calcTLVSize when a field is added to one
			// method and not the other.
			if (encodedLength != calcSize)
			{
				if(FIDODebug.Debug) LogUtil.e(TAG, "인코딩된 TLV 크기와 인코딩된 요소들의 크기 합이 서로 틀림");
				throw new AuthException("인코딩된 TLV 크기와 인코딩된 요소들의 크기 합이 서로 틀림");
			}

			return tlv;
		}
		catch (IndexOutOfBoundsException e)
		{
			if(FIDODebug.Debug) LogUtil.e(TAG, "인코딩 버퍼 밖의 영역에 값을 설정하려함");
			throw new AuthException("인코딩 버퍼 밖의 영역에 값을 설정하려함");
		}
	}

	public Short getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(Short statusCode)
	{
		this.statusCode = statusCode;
	}

	@Override
	public String toString()
	{
		return "OpenSettingsCmdResp [statusCode=" + statusCode + "]";
	}

}
