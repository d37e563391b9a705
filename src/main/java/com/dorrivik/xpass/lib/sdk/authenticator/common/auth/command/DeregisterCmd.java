/*
 * Converts a deregistration command between its Java fields and a tag-length-value byte buffer, in
 * both directions. The static decode walks the buffer once with a running offset. It checks the
 * outer tag and that the outer length equals the buffer size minus the 4-byte header. It then
 * reads the authenticator index, an optional app ID, the key ID and the KH access token in that
 * fixed order, and rejects trailing bytes. encode first calls calcTLVSize, which calls
 * checkFieldsValid, so a missing mandatory field stops encoding before any buffer is allocated; it
 * then writes the fields in the order decode reads them.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

import java.util.Arrays;

public class DeregisterCmd {
    private static final String TAG = "DeregisterCmd";

    /**
     * decode compares the tag read at each offset against these values and encode writes them, so
     * changing one changes both what is accepted and what is produced.
     */
    private static final short TAG_UAFV1_DEREGISTER_CMD = 13316;
    private static final short TAG_AUTHENTICATOR_INDEX = 10253;
    private static final short TAG_APP_ID = 10244;
    private static final short TAG_KEY_ID = 11785;
    private static final short TAG_KHACCESS_TOKEN = 10245;
    /**
     * Every tag and every length field takes 2 bytes, which makes the outer header 4 bytes; that
     * is the 4 subtracted or added in decode and encode.
     */
    private static final short FIELD_LENGTH_TAG = 2;
    private static final short FIELD_LENGTH_LENGTH = 2;
    private static final short FIELD_LENGTH_AUTHENTICATOR_INDEX = 1;
    private static final short FIELD_LENGTH_APPID_LEN_FIELD = 2;
    private static final short FIELD_LENGTH_KEYID_LEN_FIELD = 2;
    private static final short FIELD_LENGTH_KHACCESS_TOKEN_LEN_FIELD = 2;

    /**
     * The index is boxed so null can mean not set; checkFieldsValid rejects a null index, key ID
     * or token, while appId alone may stay null and is then left out of the buffer.
     */
    private Byte authenticatorIndex;
    private byte[] appId;
    private byte[] keyId;
    private byte[] kHAccessToken;

    public static DeregisterCmd decode(byte[] deregisterCmdTLV) throws AuthException {
        try {
            DeregisterCmd deregisterCmd = new DeregisterCmd();
            if (deregisterCmdTLV == null) {
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "디코딩할 TLV가 null임");
                // Thrown inside the try, but only IndexOutOfBoundsException is caught below, so
                // this and the other AuthExceptions pass straight out to the caller.
                throw new AuthException();
            }
            int tagIndex = 0;
            if (TLVHelper.getTag(deregisterCmdTLV, tagIndex) != TAG_UAFV1_DEREGISTER_CMD) {
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "첫번째 태그가 Tag_UAFV1_Deregister_Cmd가 아님");
                throw new AuthException("첫번째 태그가 Tag_UAFV1_Deregister_Cmd가 아님");
            }
            tagIndex += FIELD_LENGTH_TAG;
            short length = TLVHelper.getLength(deregisterCmdTLV, tagIndex);
            // The outer length covers everything after the 4-byte header: an 88-byte buffer must
            // carry 84 here, and any mismatch is rejected before the inner elements are read.
            if (length + 4 != deregisterCmdTLV.length) {
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "TLV의 길이 필드 값이 잘 못됨");
                throw new AuthException("TLV의 길이 필드 값이 잘 못됨");
            }
            tagIndex += FIELD_LENGTH_LENGTH;
            // Tag_Authenticator_Index (mandatory)
            short tag = TLVHelper.getTag(deregisterCmdTLV, tagIndex);
            if (tag != TAG_AUTHENTICATOR_INDEX) {
                // 태그가 Tag_Authenticator_Index가 아님
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "태그가 Tag_Authenticator_Index가 아님");
                throw new AuthException("태그가 Tag_Authenticator_Index가 아님");
            }
            tagIndex += FIELD_LENGTH_TAG;
            length = TLVHelper.getTag(deregisterCmdTLV, tagIndex);
            // The index element must hold exactly one byte; the byte at the next offset is stored
            // as the authenticator index.
            if (length != FIELD_LENGTH_AUTHENTICATOR_INDEX) {
                // authenticator index의 길이가 1이 아님
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "Authenticator Index 길이가 1이 아님");
                throw new AuthException("Authenticator Index 길이가 1이 아님");
            }
            tagIndex += FIELD_LENGTH_LENGTH;
            deregisterCmd.setAuthenticatorIndex(deregisterCmdTLV[tagIndex]);
            tagIndex += FIELD_LENGTH_AUTHENTICATOR_INDEX;
            // Tag_App_ID (optional)
            tag = TLVHelper.getTag(deregisterCmdTLV, tagIndex);
            // The tag after the index is only peeked; when it is not the app ID, the same tag
            // value falls through to the key ID check with the offset unmoved.
            if (tag == TAG_APP_ID) {
                tagIndex += FIELD_LENGTH_TAG;
                length = TLVHelper.getTag(deregisterCmdTLV, tagIndex);
                tagIndex += FIELD_LENGTH_LENGTH;
                deregisterCmd.setAppId(TLVHelper.getValue(deregisterCmdTLV, tagIndex, length));
                tagIndex += length;
                tag = TLVHelper.getTag(deregisterCmdTLV, tagIndex);
            }
            // Tag_KeyId (mandatory)
            if (tag != TAG_KEY_ID) {
                // 태그가 Tag_KeyId가 아님
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "태그가 Tag_KeyId가 아님");
                throw new AuthException("태그가 Tag_KeyId가 아님");
            }
            tagIndex += FIELD_LENGTH_TAG;
            // The 2 bytes after the tag give the value length, and the offset then skips that many
            // bytes so the next tag is read directly after the value.
            length = TLVHelper.getTag(deregisterCmdTLV, tagIndex);
            tagIndex += FIELD_LENGTH_LENGTH;
            deregisterCmd.setKeyId(TLVHelper.getValue(deregisterCmdTLV, tagIndex, length));
            tagIndex += length;
            tag = TLVHelper.getTag(deregisterCmdTLV, tagIndex);
            // KHAccessToken (mandatory)
            if (tag != TAG_KHACCESS_TOKEN) {
                // 태그가 TAG_KHACCESS_TOKEN이 아님
                throw new AuthException();
            }
            tagIndex += FIELD_LENGTH_TAG;
            length = TLVHelper.getTag(deregisterCmdTLV, tagIndex);
            tagIndex += FIELD_LENGTH_LENGTH;
            deregisterCmd.setKHAccessToken(TLVHelper.getValue(deregisterCmdTLV, tagIndex, length));
            tagIndex += length;

            // After the token the offset must land exactly on the buffer end, so any bytes after
            // the token are rejected.
            if (tagIndex != deregisterCmdTLV.length) {
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
                throw new AuthException("디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
            }
            return deregisterCmd;
        } catch (IndexOutOfBoundsException e) {
            // TLV 영역 밖을 읽으려고 한 경우
            if (FIDODebug.Debug)
                LogUtil.e(TAG, "디코딩 TLV 영역 밖의 데이타에 접근함");
            // A read past the buffer end, such as a length field larger than the bytes that
            // remain, is reported as the same AuthException type as the format errors above.
            throw new AuthException("디코딩 TLV 영역 밖의 데이타에 접근함");
        }
    }

    /**
     * Sums the whole buffer size, header included: 9 bytes for the header plus the index element,
     * 4 plus the value length for the app ID when present, and 4 plus the value length for each of
     * key ID and token. With a 3-byte app ID and a 32-byte key ID and token: 9 + 7 + 36 + 36 = 88.
     * The running total is kept in a short.
     */
    short calcTLVSize() throws AuthException {
        // Runs first so that keyId.length and kHAccessToken.length below never touch a null field;
        // a missing one raises AuthException instead.
        checkFieldsValid();

        short tlvSize = 0;
        // Tag_UAFV1_Deregister_Cmd
        tlvSize += FIELD_LENGTH_TAG;
        // length
        tlvSize += FIELD_LENGTH_LENGTH;
        // Tag_Authenticator_Index
        tlvSize += FIELD_LENGTH_TAG;
        // length
        tlvSize += FIELD_LENGTH_LENGTH;
        // authenticatorIndex
        tlvSize += FIELD_LENGTH_AUTHENTICATOR_INDEX;
        if (appId != null) {
            // Tag_APP_ID
            tlvSize += FIELD_LENGTH_TAG;
            // APPID 길이 필드의 크기
            tlvSize += FIELD_LENGTH_APPID_LEN_FIELD;
            // APPID 크기
            tlvSize += appId.length;
        }
        // Tag_KeyId
        tlvSize += FIELD_LENGTH_TAG;
        // KeyID 길이 필드의 크기
        tlvSize += FIELD_LENGTH_KEYID_LEN_FIELD;
        // KeyID 크기
        tlvSize += keyId.length;
        // Tag_KHACCESS_TOKEN
        tlvSize += FIELD_LENGTH_TAG;
        // KHAccessToken 길이 필드의 길이
        tlvSize += FIELD_LENGTH_KHACCESS_TOKEN_LEN_FIELD;
        // KHAccessToken의 길이
        tlvSize += kHAccessToken.length;
        return tlvSize;
    }

    /**
     * Returns true or throws AuthException for the first missing field, so it never returns false
     * and callers rely on the exception; appId is not checked because it is optional.
     */
    boolean checkFieldsValid() throws AuthException {
        if (authenticatorIndex == null) {
            if (FIDODebug.Debug)
                LogUtil.e(TAG, "authenticatorInfo가 null임");
            throw new AuthException("authenticatorInfo가 null임");
        }
        if (keyId == null) {
            if (FIDODebug.Debug)
                LogUtil.e(TAG, "keyId가 null임");
            throw new AuthException("keyId가 null임");
        }
        if (kHAccessToken == null) {
            if (FIDODebug.Debug)
                LogUtil.e(TAG, "kHAccessToken이 null임");
            throw new AuthException("kHAccessToken이 null임");
        }
        return true;
    }

    /**
     * Sizes the buffer up front with calcTLVSize and then fills it in one forward pass with a
     * running offset.
     */
    public byte[] encode() throws AuthException {
        try {
            // TLV를 만들기 위한 모든 필드들이 값을 가지고 있는지 확인함
            short tlvSize = calcTLVSize();
            byte[] registerCmdTLV = new byte[tlvSize];

            short index = 0;

            // Tag_UAFV1_Deregister_Cmd
            TLVHelper.setTag(TAG_UAFV1_DEREGISTER_CMD, registerCmdTLV, index);
            index += FIELD_LENGTH_TAG;
            // length
            TLVHelper.setLength((short) (tlvSize - 4), registerCmdTLV, index);
            index += FIELD_LENGTH_LENGTH;

            // Tag_Authenticator_Index
            TLVHelper.setTag(TAG_AUTHENTICATOR_INDEX, registerCmdTLV, index);
            index += FIELD_LENGTH_TAG;
            // length
            TLVHelper.setLength(FIELD_LENGTH_AUTHENTICATOR_INDEX, registerCmdTLV, index);
            index += FIELD_LENGTH_LENGTH;
            // authenticatorIndex
            registerCmdTLV[index] = authenticatorIndex;
            index += FIELD_LENGTH_AUTHENTICATOR_INDEX;

            // Tag_App_ID (optional)
            if (appId != null) {
                // Tag_App_ID
                TLVHelper.setTag(TAG_APP_ID, registerCmdTLV, index);
                index += FIELD_LENGTH_TAG;
                // APPID 길이 필드의 크기
                TLVHelper.setLength((short) appId.length, registerCmdTLV, index);
                index += FIELD_LENGTH_APPID_LEN_FIELD;
                // APPID 크기
                TLVHelper.setValue(appId, registerCmdTLV, index);
                index += appId.length;
            }

            // Tag_KeyId
            TLVHelper.setTag(TAG_KEY_ID, registerCmdTLV, index);
            index += FIELD_LENGTH_TAG;
            // KeyID 길이 필드의 크기
            TLVHelper.setLength((short) keyId.length, registerCmdTLV, index);
            index += FIELD_LENGTH_KEYID_LEN_FIELD;
            // KeyID 크기
            TLVHelper.setValue(keyId, registerCmdTLV, index);
            index += keyId.length;

            // Tag_KHACCESS_TOKEN
            TLVHelper.setTag(TAG_KHACCESS_TOKEN, registerCmdTLV, index);
            index += FIELD_LENGTH_TAG;
            // KHAccessToken 길이 필드의 길이
            TLVHelper.setLength((short) kHAccessToken.length, registerCmdTLV, index);
            index += FIELD_LENGTH_KHACCESS_TOKEN_LEN_FIELD;
            // KHAccessToken의 길이
            TLVHelper.setValue(kHAccessToken, registerCmdTLV, index);
            index += kHAccessToken.length;

            // Cross-checks the final write offset against the size from calcTLVSize; if a field is
            // added to one path but not the other, encoding fails instead of returning a partly
            // filled buffer.
            if (index != tlvSize) {
                if (FIDODebug.Debug)
                    LogUtil.e(TAG, "인코딩된 TLV 크기와 인코딩된 요소들의 크기 합이 서로 틀림");
                throw new AuthException("인코딩된 TLV 크기와 인코딩된 요소들의 크기 합이 서로 틀림");
            }
            return registerCmdTLV;
        } catch (IndexOutOfBoundsException e) {
            // java.lang.ArrayIndexOutOfBoundsException: 잘못된 값을 설정하려고 한 경우
            if (FIDODebug.Debug)
                LogUtil.e(TAG, "인코딩 버퍼 밖의 영역에 값을 설정하려함");
            throw new AuthException("인코딩 버퍼 밖의 영역에 값을 설정하려함");
        }
    }

    /**
     * The getters return the stored arrays themselves, so a change made through a returned array
     * also changes what a later encode writes.
     */
    public byte[] getAppId() {
        return appId;
    }

    public Byte getAuthenticatorIndex() {
        return authenticatorIndex;
    }

    public byte[] getKeyId() {
        return keyId;
    }

    public byte[] getKHAccessToken() {
        return kHAccessToken;
    }

    /**
     * The setters store the given array reference and do no checks; null values are caught only
     * later by checkFieldsValid, except appId, where null means the element is omitted.
     */
    public void setAppId(byte[] appId) {
        this.appId = appId;
    }

    public void setAuthenticatorIndex(Byte authenticatorIndex) {
        this.authenticatorIndex = authenticatorIndex;
    }

    public void setKeyId(byte[] keyId) {
        this.keyId = keyId;
    }

    public void setKHAccessToken(byte[] kHAccessToken) {
        this.kHAccessToken = kHAccessToken;
    }

    @Override
    public String toString() {
        return "DeregisterCmd [authenticatorIndex=" + authenticatorIndex + ", appId=" + Arrays.toString(appId) + ", keyId=" + Arrays.toString(keyId) + ", kHAccessToken=" + Arrays.toString(kHAccessToken) + "]";
    }
}
