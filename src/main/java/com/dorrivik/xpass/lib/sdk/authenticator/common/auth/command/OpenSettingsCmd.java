/*
 * Converts the open-settings command, which carries only a one-byte authenticator index, to and
 * from a fixed 9-byte tag-length-value layout. decode checks the outer tag, the outer length, the
 * index tag and its length, in that order, before taking the index byte. encode validates and
 * sizes through calcTLVSize and writes the same layout.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.Tags;

public class OpenSettingsCmd {
	private static final String TAG = OpenSettingsCmd.class.getSimpleName();
	/**
	 * Required; encode throws when it is null.
	 */
	private Byte authenticatorIndex;
	
	/**
	 * Any read past the array end, such as with an array shorter than 9 bytes, becomes
	 * AuthException.
	 */
	public static OpenSettingsCmd decode(byte[] bytes ) throws AuthException {
		try {
			OpenSettingsCmd openSettingsCmd = new OpenSettingsCmd();
			int filedLength = 0;
			if ( bytes == null ) {
	            //디코딩할 TLV가 null임
	            if (FIDODebug.Debug) {
	                LogUtil.e(TAG,"디코딩할 TLV가 null임");
	            }
	            throw new AuthException();
	        }
			/// Tag_UAFV1_Open_Settings_Cmd 태그 검사
			if ( TLVHelper.getTag(bytes, 0 ) != Tags.Tag_UAFV1_Open_Settings_Cmd ) { /// 태그값이 Tag_UAFV1_Open_Settings_Cmd가 아님
	            if (FIDODebug.Debug) {
	                LogUtil.e(TAG,"첫번째 태그가 Tag_UAFV1_Open_Settings_Cmd가 아님");
	            }
	            throw new AuthException("첫번째 태그가 Tag_UAFV1_Open_Settings_Cmd가 아님");
	        }
			
			/// TLV의 길이 필드값 검사
			filedLength = TLVHelper.getLength(bytes, 0+2 );
			// Header bytes are excluded from the length field, so a valid command has 5 here and 9
			// bytes in all.
			if ( 4 + filedLength != bytes.length ) { /// TLV의 길이 필드값이 잘못됨
	            if (FIDODebug.Debug) {
	                LogUtil.e(TAG,"TLV의 길이 필드 값이 잘 못됨");
	            }
	            throw new AuthException("TLV의 길이 필드 값이 잘 못됨");
	        }
			
			/// 태그값 및 필드길이 검사
			if ( TLVHelper.getTag(bytes, 0+4 ) != Tags.Tag_Authenticator_Index ) { /// 태그값이 Tag_Authenticator_Index가 아님
	            if (FIDODebug.Debug) {
	                LogUtil.e(TAG,"태그가 Tag_Authenticator_Index가 아님");
	            }
	            throw new AuthException("태그가 Tag_Authenticator_Index가 아님");
	        }
    		// The two bytes at offset 6 hold the index field's length and must equal 1.
    		filedLength = TLVHelper.getTag(bytes, 0+6 );
    		if ( filedLength != 1 ) { /// Authenticator Index 길이가 1이 아님
    			if (FIDODebug.Debug) {
                    LogUtil.e(TAG,"Authenticator Index 길이가 1이 아님");
                }
    			throw new AuthException("Authenticator Index 길이가 1이 아님");
            } 
    		// The index value is the single byte at offset 8.
    		openSettingsCmd.setAuthenticatorIndex(bytes[0+8]);
    		
    		
			/// 디코딩된 요소의 크기 합이 버퍼 크기와 같은지 검사
    		if ( 0+8+filedLength != bytes.length ) {
    			if (FIDODebug.Debug) {
	                LogUtil.e(TAG,"디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
	            }
	    		throw new AuthException("디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
    		}
			return openSettingsCmd;
		} catch (IndexOutOfBoundsException e) {
			if (FIDODebug.Debug) {
                LogUtil.e(TAG,"디코딩 TLV 영역 밖의 데이타에 접근함");
            }
			throw new AuthException("디코딩 TLV 영역 밖의 데이타에 접근함");
		}
	}
	
	/**
	 * 4 header bytes plus 5 for the index field (tag 2, length 2, value 1) gives a fixed 9,
	 * because the only field has a fixed width.
	 */
	short calcTLVSize() throws AuthException {
		checkFieldsValid();
		int tlvLength = 0;
		tlvLength += 4; // cmd 태그 + 길이 필드
		tlvLength += 0x05;
		
		return (short) tlvLength;
	}
	
	boolean checkFieldsValid() throws AuthException {
		if (authenticatorIndex == null) {
            //authenticatorInfo가 null임
            if (FIDODebug.Debug) {
                LogUtil.e(TAG,"authenticatorInfo가 null임");
            }
            throw new AuthException("authenticatorInfo가 null임");
        }
		return true;
	}

	public byte[] encode() throws AuthException {
		try {
			/// checkFieldVaild를 먼저 호출하여 예외를 발생함.
			/// null값, 사이즈 부적합 등을 검사한다.
			int totalTLVSize = calcTLVSize();
			int offset = 0;
			byte[] resultBuffer = new byte[totalTLVSize];
			
			
			TLVHelper.setTag(Tags.Tag_UAFV1_Open_Settings_Cmd, resultBuffer, offset);
			offset += 2;
			// Writes 5, leaving out the 4 header bytes.
			TLVHelper.setLength((short)(totalTLVSize - 4), resultBuffer, offset);
			offset += 2;
			TLVHelper.setTag(Tags.Tag_Authenticator_Index, resultBuffer, offset);
			offset += 2;
			TLVHelper.setLength((short)1, resultBuffer, offset);
			offset += 2;
			
			// Unboxing is safe here because validation has already rejected a null index.
			resultBuffer[offset] = authenticatorIndex;
			offset += 1;
			
			// Compares the 9 bytes written with the computed size.
			if ( offset != resultBuffer.length) {
				/// 인코딩된 요소들의 크기 합이 계산된 TLV 크기와 다른경우 에러를 발생함.
				if (FIDODebug.Debug) {
	                LogUtil.e(TAG,"인코딩된 TLV 크기와 인코딩된 요소들의 크기 합이 서로 틀림");
	            }
				throw new AuthException("인코딩된 TLV 크기와 인코딩된 요소들의 크기 합이 서로 틀림");
			}
			
			return resultBuffer;
		} catch (IndexOutOfBoundsException e) {
			if (FIDODebug.Debug) {
                LogUtil.e(TAG,"인코딩 버퍼 밖의 영역에 값을 설정하려함");
            }
			throw new AuthException("인코딩 버퍼 밖의 영역에 값을 설정하려함");
		}
		
	}

	public Byte getAuthenticatorIndex() {
		return authenticatorIndex;
	}

	public void setAuthenticatorIndex(Byte authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}

	@Override
	public String toString() {
		return "OpenSettingsCmd [authenticatorIndex=" + authenticatorIndex + "]";
	}
	
	
}
