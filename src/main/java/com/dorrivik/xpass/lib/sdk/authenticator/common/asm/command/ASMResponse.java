package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

import etri.fido.uaf.protocol.Extension;

/**
 * An ASM response: its status code and, on success, the data of its request type.
 */
public class ASMResponse<T> {
    private short statusCode;
    private T responseData;
    private Extension[] exts;

    public short getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(short statusCode) {
        this.statusCode = statusCode;
    }

    public void setResponseData(T responseData) {
        this.responseData = responseData;
    }

    public String toJSON() {
        return ASMRequest.GSON.toJson(this);
    }
}
