/*
 * Reads the status code out of an authenticator response TLV and tests it against one of the UAF
 * command status values declared in Tags. Each predicate checks exactly one status code, so a
 * caller that wants to know which status came back has to call them one after another. Every
 * predicate shares the same behaviour on failure: if the status cannot be read, it answers false
 * rather than throwing.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;

/**
 * Authenticator 처리과정에 발생한 상태를 정의하는 클레스
 */
public class AuthStatus {


    /**
     * The short that TLVHelper.getShortValue pulls from respTLV is compared with UAF_Cmd_Status_Ok
     * (0x00); any other code, such as 0x05, gives false.
     */
    static public boolean isOK(byte[] respTLV) {

        try {
            short StatusCode=TLVHelper.getShortValue(respTLV);
            if (StatusCode == Tags.UAF_Cmd_Status_Ok)
                return true;
            else
                return false;
        }catch (Exception e){
            // A response that cannot be parsed falls into this branch and reads as "not OK". It is
            // also false for every other predicate here, so a parse failure cannot be told apart
            // from an unlisted status.
            return false;
        }
    }
    static public boolean isErr_Unknown(byte[] respTLV) {
        try {
            short StatusCode = TLVHelper.getShortValue(respTLV);
            if (StatusCode == Tags.UAF_Cmd_Status_Err_Unknown)
                return true;
            else
                return false;
        }catch (Exception e){
            return false;
        }
    }
    static public boolean isAccessDenied(byte[] respTLV) {
        try {
            short StatusCode = TLVHelper.getShortValue(respTLV);
            if (StatusCode == Tags.UAF_Cmd_Status_Access_Denied)
                return true;
            else
                return false;
        }catch (Exception e){
            return false;
        }
    }
    static public boolean isUserNotEnrolled(byte[] respTLV) {
        try {
            short StatusCode = TLVHelper.getShortValue(respTLV);
            if (StatusCode == Tags.UAF_Cmd_Status_User_Not_Enrolled)
                return true;
            else
                return false;
        }catch (Exception e){
            return false;
        }
    }
    static public boolean isCannotRenderTransactionContent(byte[] respTLV) {
        try {
            short StatusCode = TLVHelper.getShortValue(respTLV);
            if (StatusCode == Tags.UAF_Cmd_Status_Cannot_Render_Transaction_Content)
                return true;
            else
                return false;
        }catch (Exception e){
            return false;
        }
    }
    static public boolean isUserCancelled(byte[] respTLV) {
        try {
            short StatusCode = TLVHelper.getShortValue(respTLV);
            if (StatusCode == Tags.UAF_Cmd_Status_User_Cancelled)
                return true;
            else
                return false;
        }catch (Exception e){
            return false;
        }
    }
    /**
     * Matches code 0x06. A response whose code is outside 0x00 to 0x07 satisfies none of these
     * predicates.
     */
    static public boolean isCmdNotSupported(byte[] respTLV) {
        try {
            short StatusCode = TLVHelper.getShortValue(respTLV);
            if (StatusCode == Tags.UAF_Cmd_Status_Cmd_Not_Supported)
                return true;
            else
                return false;
        }catch (Exception e){
            return false;
        }
    }
    static public boolean isAttestationNotSupported(byte[] respTLV) {
        try {
            short StatusCode = TLVHelper.getShortValue(respTLV);
            if (StatusCode == Tags.UAF_Cmd_Status_Attestation_Not_Supported)
                return true;
            else
                return false;
        }catch (Exception e){
            return false;
        }
    }
}
