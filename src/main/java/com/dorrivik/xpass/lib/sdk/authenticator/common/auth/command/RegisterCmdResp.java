/*
 * Decodes and encodes a registration command response as nested tag-length-value bytes, where
 * every tag and every length field takes 2 bytes. The outer response tag wraps a status code and,
 * only when that code is zero, an authenticator assertion and an optional key handle. decode walks
 * the buffer with a running position, checking each tag and length, and turns out-of-range reads
 * into AuthException. encode sizes its buffer through calcTLVSize, which first runs
 * checkFieldsValid, then writes the same layout and checks that the write position ends exactly at
 * the buffer end.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.assertion.RegAssertion;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.assertion.RegAssertionDecoder;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.ByteHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.Tags;

import java.util.Arrays;

public class RegisterCmdResp {

    private final static String TAG = RegisterCmdResp.class.getSimpleName();

    /**
     * Boxed so that null means the status was never set; checkFieldsValid rejects null before any
     * encoding.
     */
    private Short statusCode;
    private RegAssertion regAssertion;
    private byte[] keyHandle;
    /**
     * Raw assertion bytes exactly as decode received them; encode ignores this field and
     * re-encodes regAssertion instead.
     */
    private byte[] regAssertionTLV;

    /**
     * Throws AuthException for a null buffer, a wrong tag, a bad length or leftover bytes, so a
     * returned object always matches the whole input.
     */
    public static RegisterCmdResp decode(byte[] bTlvMessage) throws AuthException {
        try {
            RegisterCmdResp registerCmdResp = new RegisterCmdResp();
            int pos = 0;

            if (bTlvMessage == null) {
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "디코딩할 TLV가 null임");
                }
                throw new AuthException();
            }

            if (TLVHelper.getTag(bTlvMessage, pos) != Tags.Tag_UAFV1_Register_Cmd_Response) {
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "첫번째 태그가 Tag_UAFV1_Register_Cmd_Response가 아님");
                }
                throw new AuthException("첫번째 태그가 Tag_UAFV1_Register_Cmd_Response가 아님");
            }
            pos += 2;

            // The outer length must equal the total size minus the 4 header bytes; a status-only
            // message is 10 bytes, so its length field must read 6.
            if (TLVHelper.getLength(bTlvMessage, pos) + 2
                    + 2 != bTlvMessage.length) {
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "TLV의 길이 필드 값이 잘 못됨");
                }
                throw new AuthException("TLV의 길이 필드 값이 잘 못됨");
            }
            pos += 2;

            if (TLVHelper.getTag(bTlvMessage, pos) != Tags.Tag_Status_Code) {
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "TLV에 상태코드가 없음");
                }
                throw new AuthException("TLV에 상태코드가 없음");
            }
            pos += 2;

            int statusCodeLen = TLVHelper.getLength(bTlvMessage, pos);

            // The status value is read as a short, so any other declared length is rejected before
            // the value is read.
            if (statusCodeLen != 2) {
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "TLV에 상태코드 길이가 2가 아님");
                }
                throw new AuthException("TLV에 상태코드 길이가 2가 아님");
            }
            pos += 2;

            registerCmdResp.setStatusCode(TLVHelper.getShortValue(bTlvMessage, pos));
            pos += statusCodeLen;

            // A non-zero status ends the message here, and the method returns before the final
            // position check.
            if (registerCmdResp.getStatusCode() != 0) {
                // statusCode가 0이 아니면, RegAssertion, KeyHandle이 없다.
                return registerCmdResp;
            }

            if (TLVHelper.getTag(bTlvMessage, pos) != Tags.Tag_Authenticator_Assertion) {
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "태그가 Tag_Authenticator_Assertion가 아님");
                }
                throw new AuthException("태그가 Tag_Authenticator_Assertion가 아님");
            }
            pos += 2;

            int regAssertionTLVLen = TLVHelper.getLength(bTlvMessage, pos);
            pos += 2;

            // The assertion value is copied out once, used both for structured decoding and as the
            // kept raw TLV, and its copied length then advances pos.
            byte[] tmpTLV = ByteHelper.copyByteArray(bTlvMessage, pos, regAssertionTLVLen);
            registerCmdResp.setRegAssertion(new RegAssertionDecoder().decode(tmpTLV));
            registerCmdResp.setRegAssertionTLV(tmpTLV);

            pos += registerCmdResp.getRegAssertionTLV().length;


            // keyHandle은 올 수도 있고, 않 올 수도 있다.
            if (pos < bTlvMessage.length) {
                // keyHandle이 있는 경우, keyHandle이 마지막 필드임
                if (TLVHelper.getTag(bTlvMessage, pos) != Tags.Tag_KeyHandle) {
                    if (FIDODebug.Debug) {
                        LogUtil.e(TAG, "태그가 Tag_KeyHandle이 아님");
                    }
                    throw new AuthException("태그가 Tag_KeyHandle이 아님");
                }
                pos += 2;

                int keyHandleLen = TLVHelper.getLength(bTlvMessage, pos);
                pos += 2;

                // The key handle is the last allowed field, so after it pos must land on the
                // buffer end.
                registerCmdResp.setKeyHandle(TLVHelper.getValue(bTlvMessage, pos, keyHandleLen));
                pos += keyHandleLen;
            }

            // 디코딩한 필드(유효값)을 모두 처리 했으므로, pos와 bTlvMessage 길이가 같아야함
            if (pos != bTlvMessage.length) {
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
                }
                throw new AuthException("디코딩 버퍼의 크기와 디코딩된 요소의 크기 합이 서로 틀림");
            }

            // Reaching this point means the status, assertion and optional key handle together
            // used up every byte.
            return registerCmdResp;

        } catch (IndexOutOfBoundsException e) {
            // Any IndexOutOfBoundsException raised while reading past the buffer is rethrown as
            // AuthException, so callers handle a single exception type.
            if (FIDODebug.Debug) {
                LogUtil.e(TAG, "디코딩 TLV 영역 밖의 데이타에 접근함");
            }
            throw new AuthException("디코딩 TLV 영역 밖의 데이타에 접근함");
        }
    }

    /**
     * Adds the 10 fixed bytes to 4 header bytes per present field; with status 0, an assertion of
     * 100 bytes and a 16-byte key handle it gives 10 + 104 + 20 = 134.
     */
    private short calcTLVSize() throws AuthException {
        short size = 0;
        checkFieldsValid();

        // 외부 태그/길이 필드(4) + 상태코드 TLV(6)
        size += 4 + 6;

        if (statusCode != 0) {
            return size;
        }

        // This relies on regAssertion.calcTLVSize matching the length of regAssertion.encode,
        // otherwise encode fails its final position check or writes past the buffer.
        size += 2 + 2 + regAssertion.calcTLVSize();

        if (keyHandle != null) {
            size += 2 + 2 + keyHandle.length;
        }

        return size;
    }

    /**
     * Signals invalid fields by throwing instead of returning false; the key handle is optional
     * and never checked here.
     */
    boolean checkFieldsValid() throws AuthException {

        if (statusCode == null) {
            if (FIDODebug.Debug) {
                LogUtil.e(TAG, "statusCode가 null임");
            }
            throw new AuthException("statusCode가 null임");
        }

        if (statusCode != 0) {
            // statusCode가 0이 아니면, RegAssertion, KeyHandle이 없다.
            return true;
        }

        if (regAssertion == null) {
            if (FIDODebug.Debug) {
                LogUtil.e(TAG, "RegAssertion이 null임");
            }
            throw new AuthException("RegAssertion이 null임");
        }

        return true;
    }

    /**
     * Needs a non-null status code and, when that status is zero, a non-null assertion; otherwise
     * calcTLVSize throws before any buffer is allocated.
     */
    public byte[] encode() throws AuthException {
        try {

            short tlvBufferLen = calcTLVSize();

            byte[] tlvBuffer = new byte[tlvBufferLen];
            int pos = 0;

            // encode Tag_UAFV1_Register_Cmd_Response
            TLVHelper.setTag(Tags.Tag_UAFV1_Register_Cmd_Response, tlvBuffer, pos);
            pos += 2;

            // encode length for Tag_UAFV1_Register_Cmd_Response
            TLVHelper.setLength((short) (tlvBuffer.length - 2
                    - 2), tlvBuffer, pos);
            pos += 2;

            // encode Tag_UAFV1_StatusCode
            TLVHelper.setTag(Tags.Tag_Status_Code, tlvBuffer, pos);
            pos += 2;

            // encode UAFV1_StatusCode length
            TLVHelper.setLength((short) 2, tlvBuffer, pos);
            pos += 2;

            // encode UAFV1_StatusCode
            TLVHelper.setShortValue(statusCode, tlvBuffer, pos);
            pos += 2;

            // For a non-zero status the 10-byte buffer is already full, so it is returned as is.
            if (statusCode != 0) {
                // statusCode가 0이 아닌 경우 Tag_Assertion, Tag_KeyHandle은 설정하지 않음
                return tlvBuffer;
            }

            // The assertion is encoded first so its byte length can be written into the length
            // field ahead of its value.
            byte[] tmpTLV = regAssertion.encode();
            TLVHelper.setTag(Tags.Tag_Authenticator_Assertion, tlvBuffer, pos);
            pos += 2;

            TLVHelper.setLength((short) tmpTLV.length, tlvBuffer, pos);
            pos += 2;

            TLVHelper.setValue(tmpTLV, tlvBuffer, pos);
            pos += tmpTLV.length;

            if (keyHandle != null) {
                // Optional 필드임, 없으면, 설정 않함
                TLVHelper.setTag(Tags.Tag_KeyHandle, tlvBuffer, pos);
                pos += 2;

                TLVHelper.setLength((short) keyHandle.length, tlvBuffer, pos);
                pos += 2;

                TLVHelper.setValue(keyHandle, tlvBuffer, pos);
                pos += keyHandle.length;

            }

            // pos 와 tlvbuffer 길이가 같아야함
            if (pos != tlvBuffer.length) {
                if (FIDODebug.Debug) {
                    LogUtil.e(TAG, "인코딩된 TLV 크기와 인코딩된 요소들의 크기 합이 서로 틀림");
                }
                throw new AuthException("인코딩된 TLV 크기와 인코딩된 요소들의 크기 합이 서로 틀림");
            }

            // The write position matched the buffer size computed by calcTLVSize, so every byte
            // has been written.
            return tlvBuffer;
        } catch (IndexOutOfBoundsException e) {
            // Writing past the computed buffer is reported as AuthException, matching how decode
            // reports reading past its input.
            if (FIDODebug.Debug) {
                LogUtil.e(TAG, "인코딩 버퍼 밖의 영역에 값을 설정하려함");
            }
            throw new AuthException("인코딩 버퍼 밖의 영역에 값을 설정하려함");
        }
    }

    /**
     * Compares status, assertion and key handle, treating two null assertions as equal;
     * regAssertionTLV is not compared, so a decoded and a hand-built response can be equal.
     */
    public boolean equal(RegisterCmdResp compare) {

        if (compare == null) {
            return false;
        }

        if (FIDODebug.equal(this.statusCode, compare.getStatusCode()) == false) {
            return false;
        }

        if (this.regAssertion == null) {
            if (compare.getRegAssertion() != null) {
                return false;
            }
        } else if (this.regAssertion.equal(compare.getRegAssertion()) == false) {
            return false;
        }

        if (FIDODebug.equal(this.keyHandle, compare.getKeyHandle()) == false) {
            return false;
        }

        return true;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public byte[] getKeyHandle() {
        return keyHandle;
    }

    public RegAssertion getRegAssertion() {
        return regAssertion;
    }

    public byte[] getRegAssertionTLV() {
        return regAssertionTLV;
    }

    public Short getStatusCode() {
        return this.statusCode;
    }

    public void setKeyHandle(byte[] keyHandle) {
        this.keyHandle = keyHandle;
    }

    public void setRegAssertion(RegAssertion regAssertion) {
        this.regAssertion = regAssertion;
    }

    public void setRegAssertionTLV(byte[] regAssertionTLV) {
        this.regAssertionTLV = regAssertionTLV;
    }

    public void setStatusCode(Short statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Arrays are printed element by element through Arrays.toString, which prints "null" for a
     * missing array.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RegisterCmdResp [statusCode=").append(statusCode).append(", regAssertion=")
                .append(regAssertion).append(", keyHandle=").append(Arrays.toString(keyHandle))
                .append(", regAssertionTLV=").append(Arrays.toString(regAssertionTLV)).append("]");
        return sb.toString();
    }

}
