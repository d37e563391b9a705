package com.dorrivik.xpass.lib.sdk.rpclient.api;

/**
 * Text for the result codes the SDK reports: ASM status codes and the relying party client's own
 * 9xxx codes.
 */
public class ErrorCode {

    public static String getErrorMessage(short code) {
        switch (code) {
            case 0:
                return "SUCCESS";
            case 3000:
                return "USER_CANCELLED";
            case 4001:
                return "UNSUPPORTED_OPERATION";
            case 4005:
                return "NO_REGISTRATION";
            case 6001:
                return "INVALID_ASM_REQUEST";
            case 6068:
                return "AUTHENTICATOR_NOT_INSTALLED";
            case 8015:
                return "NO_AUTHENTICATOR";
            case 9000:
                return "EMPTY_SERVER_MESSAGE";
            case 9003:
                return "SERVER_MESSAGE_PARSE_ERROR";
            case 9005:
                return "EMPTY_SERVER_RESPONSE";
            case 9006:
                return "SERVER_STATUS_ERROR";
            case 9009:
                return "SERVER_TIMEOUT";
            default:
                return "UNKNOWN_ERROR(" + code + ")";
        }
    }
}
