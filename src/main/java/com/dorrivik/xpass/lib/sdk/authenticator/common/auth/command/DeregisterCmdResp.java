/*
 * Converts a deregistration response, which holds only a status code, to and from a
 * tag-length-value byte buffer. decode checks the outer tag and requires the outer length to equal
 * the buffer size minus the 4-byte header. It then requires a status-code element of exactly 2
 * bytes and reads its value. encode builds a fixed 10-byte buffer with an outer length of 6. Both
 * paths report an out-of-range array access as AuthException.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

public class DeregisterCmdResp {
    private static final String TAG = "DeregisterCmdResp";

    private static final short TAG_UAFV1_DEREGISTER_CMD_RESPONSE = 13828;
    private static final short TAG_STATUS_CODE = 10248;
    private static final short FIELD_LENGTH_TAG = 2;
    private static final short FIELD_LENGTH_LENGTH = 2;
    private static final short FIELD_LENGTH_STATUS_CODE_VALUE = 2;

    /**
     * Boxed so null means not yet set; encode refuses to build a buffer while it is null.
     */
    private Short statusCode;

    /**
     * Deregistration Response TLV를 디코딩함.
     *
     * @param deregisterCmdRespTLV 디코딩할 TLV
     * @return 디코딩된 TLV에 대한 Java 객체
     * @throws AuthException
     */
    public static DeregisterCmdResp decode(byte[] deregisterCmdRespTLV) throws AuthException {
        try {
            DeregisterCmdResp deregisterCmdResp = new DeregisterCmdResp();
            if (deregisterCmdRespTLV == null) {
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "디코딩할 TLV가 null임");
                throw new AuthException();
            }
            short tagIndex = 0;
            if (TLVHelper.getTag(deregisterCmdRespTLV, tagIndex) != TAG_UAFV1_DEREGISTER_CMD_RESPONSE) {
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "첫번째 태그가 Tag_UAFV1_Deregister_Cmd_Response가 아님");
                throw new AuthException("첫번째 태그가 Tag_UAFV1_Deregister_Cmd_Response가 아님");
            }
            tagIndex += FIELD_LENGTH_TAG;
            // length
            short length = TLVHelper.getLength(deregisterCmdRespTLV, tagIndex);
            // A 10-byte response must carry 6 here, so the outer length covers exactly the bytes
            // after the header.
            if (length + 4 != deregisterCmdRespTLV.length) {
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "TLV의 길이 필드 값이 잘 못됨");
                throw new AuthException("TLV의 길이 필드 값이 잘 못됨");
            }
            tagIndex += FIELD_LENGTH_LENGTH;
            // status code
            short tag = TLVHelper.getTag(deregisterCmdRespTLV, tagIndex);
            if (tag != TAG_STATUS_CODE) {
                // TLV에 상태코드가 없음
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "TLV에 상태코드가 없음");
                throw new AuthException("TLV에 상태코드가 없음");
            }
            tagIndex += FIELD_LENGTH_TAG;
            length = TLVHelper.getLength(deregisterCmdRespTLV, tagIndex);
            // The status code is a 2-byte short, so any other length in its element is rejected
            // before the value is read.
            if (length != FIELD_LENGTH_STATUS_CODE_VALUE) {
                // TLV에 상태코드 길이가 2가 아님
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "TLV에 상태코드 길이가 2가 아님");
                throw new AuthException("TLV에 상태코드 길이가 2가 아님");
            }
            tagIndex += FIELD_LENGTH_LENGTH;
            // Reading the status value is the last step; decode returns right after it.
            deregisterCmdResp.setStatusCode(TLVHelper.getShortValue(deregisterCmdRespTLV, tagIndex));
            return deregisterCmdResp;
        } catch (IndexOutOfBoundsException e) {
            // TLV 영역 밖을 읽으려고 한 경우
            if (FIDODebug.Debug)
                LogUtil.e(TAG, "디코딩 TLV 영역 밖의 데이타에 접근함");
            // A read past the buffer end, such as a buffer too short to hold the status element,
            // is reported as AuthException.
            throw new AuthException("디코딩 TLV 영역 밖의 데이타에 접근함");
        }
    }

    /**
     * Deregistration Response TLV를 인코딩함.
     *
     * @return 인코딩된 TLV
     * @throws AuthException
     */
    public byte[] encode() throws AuthException {
        try {
            // Checked before any sizing or writing, so a missing status code raises AuthException
            // and no buffer is produced.
            if (statusCode == null) {
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "statusCode가 null임");
                throw new AuthException("statusCode가 null임");
            }
            // The size is the sum of five 2-byte fields: outer tag, outer length, status tag,
            // status length and status value, which gives 10.
            short tlvSize = 0;

            // Tag_UAFV1_Deregister_Cmd_Response
            tlvSize += FIELD_LENGTH_TAG;
            // length
            tlvSize += FIELD_LENGTH_LENGTH;
            // Tag_Status_Code
            tlvSize += FIELD_LENGTH_TAG;
            tlvSize += FIELD_LENGTH_LENGTH;
            tlvSize += FIELD_LENGTH_STATUS_CODE_VALUE;
            byte[] registerCmdRespTLV = new byte[tlvSize];
            short index = 0;
            // Tag_UAFV1_Deregister_Cmd_Response
            TLVHelper.setTag(TAG_UAFV1_DEREGISTER_CMD_RESPONSE, registerCmdRespTLV, index);
            index += FIELD_LENGTH_TAG;
            // length
            TLVHelper.setLength((short) (tlvSize - FIELD_LENGTH_TAG - FIELD_LENGTH_LENGTH), registerCmdRespTLV, index);
            index += FIELD_LENGTH_LENGTH;
            // Tag_Status_Code
            TLVHelper.setTag(TAG_STATUS_CODE, registerCmdRespTLV, index);
            index += FIELD_LENGTH_TAG;
            // length
            TLVHelper.setLength(FIELD_LENGTH_STATUS_CODE_VALUE, registerCmdRespTLV, index);
            index += FIELD_LENGTH_LENGTH;
            // status code
            TLVHelper.setShortValue(statusCode, registerCmdRespTLV, index);
            return registerCmdRespTLV;
        } catch (IndexOutOfBoundsException e) {
            // java.lang.ArrayIndexOutOfBoundsException: 잘못된 값을 설정하려고 한 경우
            if (FIDODebug.Debug)
                LogUtil.e(TAG, "인코딩 버퍼 밖의 영역에 값을 설정하려함");
            throw new AuthException("인코딩 버퍼 밖의 영역에 값을 설정하려함");
        }
    }

    public Short getStatusCode() {
        return statusCode;
    }

    /**
     * Accepts any value, including null; encode only checks it when it is called.
     */
    public void setStatusCode(Short statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "DeregisterCmdResp [statusCode=" + statusCode + "]";
    }
}
