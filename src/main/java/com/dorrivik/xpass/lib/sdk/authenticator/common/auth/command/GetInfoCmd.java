package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

/**
 * The GetInfo command carries no value, only the tag and a zero length, 4 bytes in all.
 */
public class GetInfoCmd {
    private static final String TAG = "GetInfoCmd";

    private static final short TAG_UAFV1_GET_INFO_CMD = 13313;
    private static final short FIELD_LENGTH_TAG = 2;

    /**
     * GetInfo_Cmd TLV를 인코딩함.
     *
     * @return 인코딩된 TLV
     */
    public static byte[] encode() throws AuthException {
        // 4 bytes hold the 2-byte tag and the 2-byte length. The zero length means no value bytes
        // follow.
        byte[] getInfoCmdTLV = new byte[4];
        short tlvValue = 0;
        // Tag_UAFV1_GetInfo_Cmd
        TLVHelper.setTag(TAG_UAFV1_GET_INFO_CMD, getInfoCmdTLV, tlvValue);
        tlvValue += FIELD_LENGTH_TAG;
        // length
        TLVHelper.setLength((short) 0, getInfoCmdTLV, tlvValue);
        return getInfoCmdTLV;
    }

    /**
     * 이 메서드는 UAF 프로토콜에서 수신된 Plugin Cmd TLV가 GetInfo_Cmd인지 체크할 때 사용함.
     *
     * @param getInfoCmdTLV 수신된 GetInfo_Cmd
     * @return TLV가 GetInfo_Cmd이면 true, 아니면 AuthException을 던짐
     */
    public static boolean isGetInfoCmdTLV(byte[] getInfoCmdTLV) throws AuthException {
        // Checking the size first keeps the tag and length reads inside the 4-byte buffer. This
        // never returns false; any mismatch throws AuthException.
        if (getInfoCmdTLV.length != 4) {
            // TLV 길이가 4가 아님
            if (FIDODebug.Debug)
                LogUtil.e(TAG, "TLV 길이가 4가 아님");
            throw new AuthException("TLV 길이가 4가 아님");
        }
        try {
            short index = 0;
            if (TLVHelper.getTag(getInfoCmdTLV, index) != TAG_UAFV1_GET_INFO_CMD) {
                // 첫번째 태그가 GetInfo_Cmd가 아님
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "첫번째 태그가 GetInfo_Cmd가 아님");
                throw new AuthException("첫번째 태그가 GetInfo_Cmd가 아님");
            }
            index += FIELD_LENGTH_TAG;
            if (TLVHelper.getLength(getInfoCmdTLV, index) != 0) {
                // TLV 길이 필드 값이 0이 아님
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "TLV 길이 필드 값이 0이 아님");
                throw new AuthException("TLV 길이 필드 값이 0이 아님");
            }
        } catch (AuthException e) {
            // 에러를 로그로 남기고 예외를 다시 던짐
            if (FIDODebug.Debug)
                LogUtil.e(TAG, "GetInfo_Cmd TLV 검증 시 에러가 발생함");
            // The same exception is rethrown after the extra log line, so callers keep its
            // original message.
            throw e;
        }
        return true;
    }
}
