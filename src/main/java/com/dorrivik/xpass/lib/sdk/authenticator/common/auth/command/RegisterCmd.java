/*
 * Converts a registration command between an object form and a byte array of nested TLV elements,
 * each a 2-byte tag, a 2-byte length and then the value. encode validates and sizes the fields
 * through calcTLVSize and checkFieldsValid, then writes the elements in a fixed order. decode
 * reads that same order back and rejects any tag, length or trailing byte that does not fit.
 * Inside the outer Register_Cmd element the order is: authenticator index, optional AppID, final
 * challenge, user name, attestation type, key handle access token, optional user verify token.
 * Both directions report an out-of-range array access as AuthException.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.Tags;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.Registry;

import java.util.Arrays;

/**
 * Register_Command 명령어의 TLV 구조
 */
public class RegisterCmd {
    /**
     * Authenticator Index
     * (uint8)
     */
    private Byte authenticatorIndex;
    /**
     * Final Challenge
     */
    private byte[] finalChallenge;
    /**
     * Key Handle을 사용하기 위한 인가(authorization) 토큰
     * (Key Handle Access Token)
     */
    private byte[] kHAccessToken;
    /**
     * 사용자 계정명
     */
    private byte[] userName;
    /**
     * 사용자 인증 정보
     * (User Verify Token)
     */
    private byte[] userVerifyToken;
    /**
     * APPID
     */
    private byte[] appId;
    /**
     * Attestation 타입
     */
    private Short attestationType;

    /**
     * Log tag. Each validation failure is logged only when FIDODebug.Debug is set, but
     * AuthException is thrown either way.
     */
    private static final String TAG = RegisterCmd.class.getSimpleName();
    /**
     * 주어진 값들을 가지고 인코딩될 TLV structure의 전체 크기를 계산
     *
     * @return TLV 크기
     */
    short calcTLVSize() throws AuthException {
        // Validation comes first, so the lengths below are read only from required fields that are
        // non-null; the optional appId and userVerifyToken get their own null checks here.
        checkFieldsValid();
        // Each element costs 4 header bytes plus its value. For example, no AppID, a 32-byte
        // challenge, a 5-byte user name, a 32-byte token and no user verify token give 9 + 36 + 9
        // + 6 + 36 = 96, and encode writes 92 in the outer length field.
        short tlvLen = 0;

        //Register_Cmd 태그 길이 + 길이 필드의 길이, Authenticator Index 태그 길이 + 길이 필드의 길이 + 값의 길이
        tlvLen += (4 + 4 + 1);

        if (appId != null) {
            //APPID 태그 길이 + 길이 필드의 길이 + 값의 길이
            tlvLen += (4 + appId.length);
        }

        //Tag_Final_Challenge 의 태그 길이 + 길이 필드의 길이 + 값의 길이
        tlvLen += (4 + finalChallenge.length);
        //Tag_UserName 의 태그 길이 + 길이 필드의 길이 + 값의 길이
        tlvLen += (4 + userName.length);
        //Tag_Attestation_Type 의 태그 길이 + 길이 필드의 길이 + 값의 길이
        tlvLen += (4 + 2);
        //Tag_KeyHandle_Access_Token 태그 길이 + 길이 필드의 길이 + 값의 길이
        tlvLen += (4 + kHAccessToken.length);
        //Tag_UserVerify_Token 태그 길이 + 길이 필드의 길이 + 값의 길이
        if (this.userVerifyToken != null) {
            tlvLen += (4 + userVerifyToken.length);
        }
        // The total includes the outer 4-byte Register_Cmd header, so it equals the full length of
        // the encoded array.
        return tlvLen;
    }

    /**
     * The authenticator index, final challenge, user name, attestation type and key handle access
     * token must be set, while appId and userVerifyToken may be null. Empty arrays pass. It throws
     * AuthException at the first failing field and otherwise returns true.
     */
    boolean checkFieldsValid() throws AuthException {
        if (authenticatorIndex == null) {
            if (FIDODebug.Debug) {
                LogUtil.e(TAG, "authenticatorInfo가 null임");
            }
            throw new AuthException("authenticatorInfo가 null임");
        }

        if (finalChallenge == null) {
            if (FIDODebug.Debug) {
                LogUtil.e(TAG, "finalChallenge가 null임");
            }
            throw new AuthException("finalChallenge가 null임");
        }

        if (userName == null) {
            if (FIDODebug.Debug) {
                LogUtil.e(TAG, "userName이 null임");
            }
            throw new AuthException("userName이 null임");
        }

        // The attestation type must equal one of the two Registry basic attestation constants; any
        // other non-null value is also rejected.
        if (attestationType == null) {
            if (FIDODebug.Debug) {
                LogUtil.e(TAG, "attestationType이 null임");
            }
            throw new AuthException("attestationType이 null임");
        } else if (attestationType.shortValue() != Registry.Tag_Attestation_Basic_Full &&
                attestationType.shortValue() != Registry.Tag_Attestation_Basic_Surrogate) {
            if (FIDODebug.Debug) {
                LogUtil.e(TAG, "attestationType이 잘못됨");
            }
            throw new AuthException("attestationType이 잘못됨");
        }

        if (kHAccessToken == null) {
            if (FIDODebug.Debug) {
                LogUtil.e(TAG, "kHAccessToken이 null임");
            }
            throw new AuthException("kHAccessToken이 null임");
        }
        return true;
    }

    /**
     * TLV 형태의 데이터를 RegisterCmd 객체로 변환
     *
     * @param tlvData 디코딩할 TLV 데이터
     * @return RegisterCmd 객체
     */
    public static RegisterCmd decode(byte[] tlvData) throws AuthException {
        // Walks the buffer with one running offset. It checks each expected tag in fixed order and
        // uses the length after it to step to the next element. It does not call checkFieldsValid,
        // so a decoded attestation type is only checked against the allowed pair once the object
        // is encoded or sized.
        try {
            RegisterCmd cmd = new RegisterCmd();
            short len;
            int curOffset=0;
            // A null buffer throws AuthException with no message.
            if (tlvData == null) {
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "디코딩할 TLV가 null임");
                }
                throw new AuthException();
            }

            if(TLVHelper.getTag(tlvData,curOffset) != Tags.Tag_UAFV1_Register_Cmd){
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "첫번째 태그가 Register_Cmd가 아님");
                }
                throw new AuthException("첫번째 태그가 Register_Cmd가 아님");
            }
            // The outer length counts only the bytes after the 4-byte header, so that length plus
            // 4 must equal the whole array; a 96-byte array must carry 92.
            if (TLVHelper.getLength(tlvData, curOffset+2) + 4 != tlvData.length) {
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "TLV의 길이 필드 값이 잘못됨");
                }
                throw new AuthException("TLV의 길이 필드 값이 잘못됨");
            }

            // Skip the outer header; the index element starts at offset 4.
            curOffset+=4;
            if(TLVHelper.getTag(tlvData, curOffset)!= Tags.Tag_Authenticator_Index){
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "태그가 Tag_Authenticator_Index가 아님");
                }
                throw new AuthException("태그가 Tag_Authenticator_Index가 아님");
            }
            //Authenticator Index의 길이 필드
            if(TLVHelper.getTag(tlvData, curOffset+2)!=1){
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "Authenticator Index 길이가 1이 아님");
                }
                throw new AuthException("Authenticator Index 길이가 1이 아님");
            }
            // The index value sits right after its own 4-byte header, at offset 8.
            cmd.setAuthenticatorIndex(tlvData[curOffset+4]);


            // Step past the index element (4 header bytes plus 1 value byte) to offset 9, where
            // either AppID or the final challenge starts.
            curOffset+=(4+1);
            short curTag = TLVHelper.getTag(tlvData, curOffset);

            //APPID는 선택 항목
            if(curTag==Tags.Tag_AppId){
                // Throughout this method each length is read through getTag on the two bytes after
                // the tag. The value is copied out and the offset moves past the whole element
                // before the next tag is read.
                len = TLVHelper.getTag(tlvData, curOffset+2);
                cmd.setAppId(TLVHelper.getValue(tlvData, curOffset+4, len));
                curOffset+=(4+len);
                curTag = TLVHelper.getTag(tlvData, curOffset);
            }

            // The final challenge tag is compared against the Registry constant, the same one
            // encode writes.
            if(curTag!=Registry.Tag_Final_Challenge) {
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "태그가 Tag_Final_Challenge가 아님");
                }
                throw new AuthException("태그가 Tag_Final_Challenge가 아님");
            }

            len = TLVHelper.getTag(tlvData,curOffset+2);
            cmd.setFinalChallenge(TLVHelper.getValue(tlvData, curOffset+4,len));
            curOffset+=(4+len);
            if(TLVHelper.getTag(tlvData, curOffset)!= Tags.Tag_UserName){
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "태그가 Tag_UserName이 아님");
                }
                throw new AuthException("태그가 Tag_UserName이 아님");
            }

            len = TLVHelper.getTag(tlvData, curOffset+2);
            cmd.setUserName(TLVHelper.getValue(tlvData, curOffset+4, len));
            curOffset+=(4+len);
            if(TLVHelper.getTag(tlvData, curOffset)!=Tags.Tag_Attestation_Type){
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "태그가 Tag_Attestation_Type이 아님");
                }
                throw new AuthException("태그가 Tag_Attestation_Type이 아님");
            }

            len = TLVHelper.getTag(tlvData, curOffset+2);
            // Two bytes are read for the type, while the offset below advances by the declared
            // length field.
            cmd.setAttestationType(TLVHelper.getShortValue(tlvData, curOffset+4));

            curOffset+=(4+len);

            if(TLVHelper.getTag(tlvData, curOffset)!=Tags.Tag_KeyHandle_Access_Token){
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "태그가 Tag_KeyHandle_Access_Token이 아님");
                }
                throw new AuthException("태그가 Tag_KeyHandle_Access_Token이 아님");
            }
            len = TLVHelper.getTag(tlvData,curOffset+2);
            cmd.setKHAccessToken(TLVHelper.getValue(tlvData, curOffset+4, len));

            curOffset+=(4+len);

            //UserVerify Token은 없을 수 있음
            if(curOffset==tlvData.length){
                // If the buffer ends right after the key handle token, there is no user verify
                // token and the field stays null.
                cmd.setUserVerifyToken(null);
                return cmd;
             }

            // Any bytes that remain must start a user verify token element.
            if(TLVHelper.getTag(tlvData, curOffset)!=Tags.Tag_UserVerify_Token) {
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "태그가 Tag_UserVerify_Token이 아님");
                }
                throw new AuthException("태그가 Tag_UserVerify_Token이 아님");
            }

            len = TLVHelper.getTag(tlvData,curOffset+2);
            cmd.setUserVerifyToken(TLVHelper.getValue(tlvData, curOffset+4,len));
            curOffset+=(4+len);

            // Nothing may follow the user verify token, so extra trailing bytes are rejected.
            if(curOffset!= tlvData.length){
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
                }
                throw new AuthException("디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
            }
            return cmd;
        } catch (IndexOutOfBoundsException e) {
            // An IndexOutOfBoundsException raised while reading is reported as AuthException.
            if (FIDODebug.Debug) {
                LogUtil.e(TAG, "디코딩 TLV 영역 밖의 데이타에 접근함");
            }
            throw new AuthException("디코딩 TLV 영역 밖의 데이타에 접근함");
        }
    }

    /**
     * Produces the byte form that decode reads. It validates and sizes via calcTLVSize, writes
     * into a buffer of exactly that size, then confirms that the offset ended at the buffer end.
     * It throws AuthException if a required field is missing or the attestation type is not
     * allowed.
     */
    public byte[] encode() throws AuthException {
        try {
            short regCmdTLVLen = calcTLVSize();
            // The buffer is sized exactly, so the elements must fit it and together fill it.
            byte[] tlvData = new byte[regCmdTLVLen];
            int curOffset = 0;

            //Register Cmd TLV header 태그 부분 기록
            TLVHelper.setTag(Tags.Tag_UAFV1_Register_Cmd, tlvData, curOffset);
            //Register Cmd Value 길이 부분 기록
            TLVHelper.setLength((short) (regCmdTLVLen - 4), tlvData, curOffset + 2);
            //Authenticator Index TLV 기록
            curOffset += 4;
            // The index element is its tag, then a fixed length of 1 at offset 6, then the value
            // byte at offset 8.
            TLVHelper.setTag(Tags.Tag_Authenticator_Index, tlvData, curOffset);
            TLVHelper.setLength((short) 1, tlvData, curOffset + 2);
            curOffset += 4;
            // This unboxes the Byte; checkFieldsValid has already made sure it is not null.
            tlvData[curOffset] = authenticatorIndex;
            curOffset += 1;

            //APPID TLV 기록
            if (appId != null) {
                // AppID is written only when set, matching the optional branch in decode and the
                // size added in calcTLVSize.
                TLVHelper.setTag(Tags.Tag_AppId, tlvData, curOffset);
                TLVHelper.setLength((short) appId.length, tlvData, curOffset + 2);
                TLVHelper.setValue(appId, tlvData, curOffset + 4);
                curOffset += (4 + appId.length);
            }

            //Final Challenge TLV 기록
            TLVHelper.setTag(Registry.Tag_Final_Challenge, tlvData, curOffset);
            TLVHelper.setLength((short) finalChallenge.length, tlvData, curOffset + 2);
            TLVHelper.setValue(finalChallenge, tlvData, curOffset + 4);
            curOffset += (4 + finalChallenge.length);

            //UserName TLV 기록
            TLVHelper.setTag(Tags.Tag_UserName, tlvData, curOffset);
            TLVHelper.setLength((short) userName.length, tlvData, curOffset + 2);
            TLVHelper.setValue(userName, tlvData, curOffset + 4);
            curOffset += (4 + userName.length);

            //AttestationType TLV 기록
            TLVHelper.setTag(Tags.Tag_Attestation_Type, tlvData, curOffset);
            TLVHelper.setLength((short) 2, tlvData, curOffset + 2);
            // The attestation type always takes 2 value bytes, matching the 4 + 2 counted in
            // calcTLVSize.
            TLVHelper.setShortValue(attestationType, tlvData, curOffset + 4);
            curOffset += (4 + 2);

            //Keyhandle Token TLV 기록
            TLVHelper.setTag(Tags.Tag_KeyHandle_Access_Token, tlvData, curOffset);
            TLVHelper.setLength((short) kHAccessToken.length, tlvData, curOffset + 2);
            TLVHelper.setValue(kHAccessToken, tlvData, curOffset + 4);
            curOffset += (4 + kHAccessToken.length);

            //UserVerify Token TLV 기록
            if (userVerifyToken != null) {
                // The token is written only when present; decode treats its absence as the buffer
                // ending after the key handle token.
                TLVHelper.setTag(Tags.Tag_UserVerify_Token, tlvData, curOffset);
                TLVHelper.setLength((short) userVerifyToken.length, tlvData, curOffset + 2);
                TLVHelper.setValue(userVerifyToken, tlvData, curOffset + 4);
                curOffset += (4 + userVerifyToken.length);
            }

            // Checks that the write sequence and calcTLVSize agree, so changing one without the
            // other is caught here.
            if (curOffset != regCmdTLVLen) {
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "인코딩된 TLV 크기와 인코딩된 요소들의 크기 합이 서로 틀림");
                }
                throw new AuthException("인코딩된 TLV 크기와 인코딩된 요소들의 크기 합이 서로 틀림");
            }
            return tlvData;
        } catch (IndexOutOfBoundsException e) {
            // A write past the buffer end is reported as AuthException.
            if (FIDODebug.Debug) {
                LogUtil.e(TAG, "인코딩 버퍼 밖의 영역에 값을 설정하려함");
            }
            throw new AuthException("인코딩 버퍼 밖의 영역에 값을 설정하려함");
        }
    }

    /**
     * Getters return the stored arrays themselves, so a caller's changes to them show up in this
     * object.
     */
    public byte[] getAppId() {
        return appId;
    }

    public Short getAttestationType() {
        return attestationType;
    }

    public Byte getAuthenticatorIndex() {
        return authenticatorIndex;
    }

    public byte[] getFinalChallenge() {
        return finalChallenge;
    }

    public byte[] getKHAccessToken() {
        return kHAccessToken;
    }

    /**
     * Adds 4 header bytes plus the value length for each variable-length field that is present:
     * final challenge, key handle token, user name, user verify token and AppID. The outer header,
     * index and attestation type are left out, so the sizes from calcTLVSize's example give 36 +
     * 36 + 9 = 81, which is 15 less than its 96. Null fields add nothing, and nothing is
     * validated.
     */
    public short getTagValue_Length() {
        short length=0;

        if(finalChallenge!=null){
            length+=4+finalChallenge.length;
        }
        if(kHAccessToken!=null){
            length+=4+kHAccessToken.length;
        }
        if(userName!=null){
            length+=4+userName.length;
        }
        if(userVerifyToken!=null){
            length+=4+userVerifyToken.length;
        }
        if(appId!=null){
            length+=4+appId.length;
        }
        return length;
    }

    public byte[] getUserName() {
        return userName;
    }

    public byte[] getUserVerifyToken() {
        return userVerifyToken;
    }

    /**
     * Setters store the given reference without copying it, and encode reads whatever the array
     * holds at that time.
     */
    public void setAppId(byte[] appId) {
        this.appId = appId;
    }

    public void setAttestationType(Short attestationType) {
        this.attestationType = attestationType;
    }

    public void setAuthenticatorIndex(Byte authenticatorIndex) {
        this.authenticatorIndex = authenticatorIndex;
    }

    public void setFinalChallenge(byte[] finalChallenge) {
        this.finalChallenge = finalChallenge;
    }

    public void setKHAccessToken(byte[] kHAccessToken) {
        this.kHAccessToken = kHAccessToken;
    }

    public void setUserName(byte[] userName) {
        this.userName = userName;
    }

    public void setUserVerifyToken(byte[] userVerifyToken) {
        this.userVerifyToken = userVerifyToken;
    }

    @Override
    public String toString() {
        // Arrays print as their decimal byte values, including the contents of the challenge and
        // the tokens.
        return "RegisterCmd [authenticatorIndex=" + authenticatorIndex + ", finalChallenge="
                + Arrays.toString(finalChallenge) + ", kHAccessToken=" + Arrays.toString(kHAccessToken)
                + ", userName=" + Arrays.toString(userName) + ", userVerifyToken="
                + Arrays.toString(userVerifyToken) + ", appId=" + Arrays.toString(appId)
                + ", attestationType=" + attestationType + "]";
    }

}
