/*
 * Converts a GetInfo command response between an object and a nested tag-length-value byte layout,
 * in both directions. decode reads a byte array at fixed offsets: the outer header, then a status
 * code, then on success an API version followed by zero or more authenticator info records, each
 * passed to AuthenticatorInfo.decode. encode first calls calcTLVSize, which runs checkFieldsValid,
 * then writes the same layout into a buffer of exactly that size. A non-zero status code ends the
 * layout right after the status field on both paths.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.ByteHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.Tags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetInfoCmdResp {
	private static final String TAG = GetInfoCmdResp.class.getSimpleName();
	/**
	 * Zero means success; any other value means the encoded form stops after the status field, and
	 * the version and records are neither validated nor written.
	 */
	private Short statusCode;
	private Byte aPIVersion;
	/**
	 * May be null or empty on success; encode then writes no authenticator info records.
	 */
	private AuthenticatorInfo[] authenticatorInfo;
	
	/**
	 * Every failure, including an index past the end of the array, surfaces as AuthException; a
	 * non-success response is returned with only the status code set.
	 */
	public static GetInfoCmdResp decode(byte[] bytes ) throws AuthException {
		try {
			GetInfoCmdResp getInfoCmdResp = new GetInfoCmdResp();
			int filedLength = 0;
			if ( bytes == null ) {
	            /// 디코딩할 TLV가 null임
	            if (FIDODebug.Debug) {
	                LogUtil.e(TAG,"디코딩할 TLV가 null임");
	            }
	            throw new AuthException();
	        }
			/// GetInfo_Cmd_Response 태그 검사
			if ( TLVHelper.getTag(bytes, 0 ) != Tags.Tag_UAFV1_GetInfo_Cmd_Response ) { /// 태그값이 GetInfo_Cmd_Response가 아님
	            if (FIDODebug.Debug) {
	                LogUtil.e(TAG,"첫번째 태그가 GetInfo_Cmd_Response가 아님");
	            }
	            throw new AuthException("첫번째 태그가 GetInfo_Cmd_Response가 아님");
	        }
			
			/// TLV의 길이 필드값 검사
			filedLength = TLVHelper.getLength(bytes, 0+2 );
			// The four header bytes (two tag, two length) are not counted in the length field, so
			// a 15-byte success response with no records carries 11 here.
			if ( 4 + filedLength != bytes.length ) { /// TLV의 길이 필드값이 잘못됨
	            if (FIDODebug.Debug) {
	                LogUtil.e(TAG,"TLV의 길이 필드 값이 잘 못됨");
	            }
	            throw new AuthException("TLV의 길이 필드 값이 잘 못됨");
	        }
			
			/// 태그값 및 필드길이 검사
			if ( TLVHelper.getTag(bytes, 0+4 ) != Tags.Tag_Status_Code ) { /// 태그값이 상태코드가 아님
	            if (FIDODebug.Debug) {
	                LogUtil.e(TAG,"TLV에 상태코드가 없음");
	            }
	            throw new AuthException("TLV에 상태코드가 없음");
	        }
    		filedLength = TLVHelper.getLength(bytes, 0+6 );
    		if ( filedLength != 2 ) { ///02 상태코드 길이가 2가 아님
    			if (FIDODebug.Debug) {
                    LogUtil.e(TAG,"TLV에 상태코드 길이가 2가 아님");
                }
    			throw new AuthException("TLV에 상태코드 길이가 2가 아님");
            } 
    		// The status value sits at offset 8, after its tag at 4 and its length at 6.
    		getInfoCmdResp.setStatusCode(TLVHelper.getShortValue(bytes, 0+8 ));
    		// Returns without reading further, so any bytes after the status field are not
    		// inspected in this case.
    		if ( getInfoCmdResp.getStatusCode().shortValue() != 0x00 ) { ///Success가 아닌경우는 여기까지.
    			return getInfoCmdResp;
    		} else { /// 성공인경우 Api 버전 태그가 있는지 검사
    			// filedLength is 2 here, so the version tag is read at offset 10, its length at 12
    			// and the value at 14.
    			if ( TLVHelper.getTag(bytes, 0+8+filedLength ) != Tags.Tag_API_Version ) {
    				if (FIDODebug.Debug) {
                        LogUtil.e(TAG, "Tag_API_Version 태그가 아님");
                    }
            		throw new AuthException("Tag_API_Version 태그가 아님");
    			}
    			// The two bytes at offset 12 must equal 1.
    			if ( TLVHelper.getTag(bytes, 0+8+filedLength+2 ) != 0x01 ) {
    				if (FIDODebug.Debug) {
                        LogUtil.e(TAG, "Tag_API_Version 길이가 1이 아님");
                    }
            		throw new AuthException("Tag_API_Version 길이가 1이 아님");
    			}
    			getInfoCmdResp.setAPIVersion(bytes[0+8+filedLength+2+2] );
    		}
    		/// 지금까지 사용된 길이는 2바이트 cmd태그 값 + 태그필드 길이 2바이트 + 상태코드 태그값 + 상태코드 길이 + 상태코드 값 + Api버전 태그값 + API버전 태그 길이 + API버전 값이다.
    		
    		/// 남은 부분이 없으면 나머지 파라미터 검사하지 않음.
    		if ( 0+8+filedLength+2+2+1 == bytes.length ) {
    			return getInfoCmdResp;
    		}
    		/// 남은 부분 분석하여 리스트로 분리 (남은부분은 1개이상의 Tag_Authenticator_Info임)
    		int offset = 0+8+filedLength+2+2+1;
    		
    		
    		/// Authenticator info 태그 체크
    		if ( TLVHelper.getTag(bytes, offset) != Tags.Tag_Authenticator_Info ) {
    			if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "Tag_Authenticator_Info 태그가 아님");
                }
        		throw new AuthException("Tag_Authenticator_Info 태그가 아님");
    		}
    		
    		
    		List<AuthenticatorInfo> authenticatorInfoList = new ArrayList<AuthenticatorInfo>();
    		
    		// Each pass reads the record's length at offset+2, copies the whole record including
    		// its 4 header bytes and decodes it; a record with length field 20 copies 24 bytes and
    		// advances offset by 24.
    		do {
    			filedLength = TLVHelper.getTag(bytes, offset+2);
        		byte[] encodedAuthenticatorInfo = ByteHelper.copyByteArray(bytes, offset, 2+2+filedLength);
        		
        		authenticatorInfoList.add(AuthenticatorInfo.decode(encodedAuthenticatorInfo));
        		offset += (2+2+filedLength);
    		} while ( offset != bytes.length && TLVHelper.getTag(bytes, offset) == Tags.Tag_Authenticator_Info);
    		
    		// The loop stops at the end of the buffer or at the first tag that is not an
    		// authenticator info record; the check below then rejects any bytes left over.
    		AuthenticatorInfo[] authenticatorInfoArray = new AuthenticatorInfo[0]; 
    		authenticatorInfoArray = authenticatorInfoList.toArray(authenticatorInfoArray );
    		getInfoCmdResp.setAuthenticatorInfo(authenticatorInfoArray );
    		
    		if ( offset != bytes.length ) {
	    		if (FIDODebug.Debug) {
	                LogUtil.e(TAG,"디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
	            }
	    		throw new AuthException("디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
    		}
    		
			return getInfoCmdResp;
		} catch (IndexOutOfBoundsException e) {
			if (FIDODebug.Debug) {
                LogUtil.e(TAG,"디코딩 TLV 영역 밖의 데이타에 접근함");
            }
			throw new AuthException("디코딩 TLV 영역 밖의 데이타에 접근함");
		}
	}
	
	/**
	 * Validates first, so invalid fields throw before any sizing; total is 4 header bytes plus 6
	 * for the status field, 10 for a non-success response, plus 5 for the version field, 15, plus
	 * each record's own size.
	 */
	private short calcTLVSize() throws AuthException {
		checkFieldsValid();
		int tlvLength = 0;
		tlvLength += 4; // cmd 태그 + 길이 필드
		tlvLength += 0x06;
		if ( statusCode.shortValue() != 0x00 ) { // 성공이 아닌경우는 여기서 끝
			return (short) tlvLength;
		}
		tlvLength += 0x05; //api버전 태그길이 + API 버전 길이 + API 버전 값
		
		if ( authenticatorInfo == null ) {
			return (short) tlvLength;
		}
		for ( int i=0 ; i<authenticatorInfo.length; i++ ) {
			tlvLength += authenticatorInfo[i].calcTLVSize();
		}
		return (short) tlvLength;
	}
	
	/**
	 * Requires a non-null status code, and on success an API version of exactly 1 and no null
	 * record entries; a record's own failure is rethrown with its index prefixed to the message.
	 */
	boolean checkFieldsValid() throws AuthException {
		if (statusCode == null) {
            //getStatusCode가 null임
            if (FIDODebug.Debug) {
                LogUtil.e(TAG,"statusCode가 null임");
            }
            throw new AuthException("statusCode가 null임");
        }
		
		if ( statusCode.shortValue() != 0x00 ) { // 성공이 아닌경우는 여기서 끝
			return true;
		}
		
		if (aPIVersion == null || aPIVersion != 0x01) {
            //API Version이 0x01이 아님
            if (FIDODebug.Debug) {
                LogUtil.e(TAG,"API Version이 0x01이 아님");
            }
            throw new AuthException("API Version이 0x01이 아님");
        }
		
		if ( authenticatorInfo == null ) {
			return true;
		}
		for ( int i=0 ; i<authenticatorInfo.length; i++ ) {
			if ( authenticatorInfo[i] == null ) {
				//i번째 authenticatorInfo가 null임
	            if (FIDODebug.Debug) {
	                LogUtil.e(TAG,i + "번째 authenticatorInfo가 null임");
	            }
	            throw new AuthException(i + "번째 authenticatorInfo가 null임");
			}
			try  {
				authenticatorInfo[i].checkFieldsValid();
			} catch ( AuthException e ) {
				//i번째 authenticatorInfo 필드가 잘못됨
	            if (FIDODebug.Debug) {
	                LogUtil.e(TAG,i + "번째 authenticatorInfo 필드가 잘못됨");
	            }
	            throw new AuthException(i + "번째 authenticatorInfo : " + e.getMessage() );
			}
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
			
			
			TLVHelper.setTag(Tags.Tag_UAFV1_GetInfo_Cmd_Response, resultBuffer, offset);
			offset += 2;
			// Written value excludes the 4 header bytes.
			TLVHelper.setLength((short)(totalTLVSize - 4), resultBuffer, offset);
			offset += 2;
			TLVHelper.setTag(Tags.Tag_Status_Code, resultBuffer, offset);
			offset += 2;
			TLVHelper.setLength((short)2, resultBuffer, offset);
			offset += 2;
			TLVHelper.setShortValue(statusCode, resultBuffer, offset);
			offset += 2;
			
			// The buffer holds exactly 10 bytes at this point.
			if ( statusCode.shortValue() != 0x00 ) { /// 성공이 아닌경우는 여기서 끝
				return resultBuffer;
			}
			
			TLVHelper.setTag(Tags.Tag_API_Version, resultBuffer, offset);
			offset += 2;
			TLVHelper.setLength((short)1, resultBuffer, offset);
			offset += 2;
			resultBuffer[offset++] = aPIVersion.byteValue();
			
			// Reached when authenticatorInfo is null or empty, since the buffer was then sized to
			// 15.
			if ( offset == resultBuffer.length ) { /// Authenticator Info 태그 없는경우
				return resultBuffer;
			}
			
			for (int i = 0; i< authenticatorInfo.length; i++) {
				byte[] resultEncode = authenticatorInfo[i].encode();
				// Each record's encoded bytes already include its own tag and length, so they are
				// copied unchanged.
				TLVHelper.setValue(resultEncode, resultBuffer, offset);
				offset += resultEncode.length;
			}
			
			// Catches a record whose encode output length differs from its calcTLVSize result.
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

	public Byte getAPIVersion() {
		return aPIVersion;
	}

	public AuthenticatorInfo[] getAuthenticatorInfo() {
		return authenticatorInfo;
	}

	public Short getStatusCode() {
		return statusCode;
	}

	public void setAPIVersion(Byte version) {
		this.aPIVersion = version;
	}

	public void setAuthenticatorInfo(AuthenticatorInfo[] authenticatorInfo) {
		this.authenticatorInfo = authenticatorInfo;
	}

	public void setStatusCode(Short statusCode) {
		this.statusCode = statusCode;
	}

	@Override
	public String toString() {
		return "GetInfoCmdResp [statusCode=" + statusCode + ", aPIVersion=" + aPIVersion + ", authenticatorInfo="
				+ Arrays.toString(authenticatorInfo) + "]";
	}
	
	
}
