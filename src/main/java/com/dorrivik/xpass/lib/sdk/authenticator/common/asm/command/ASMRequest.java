package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

import com.google.gson.Gson;

import etri.fido.uaf.protocol.Extension;
import etri.fido.uaf.protocol.Version;

/**
 * An ASM request as the ASM receives it in JSON: its type ("GetInfo", "Register", "Authenticate",
 * "Deregister", "GetRegistrations", "OpenSettings"), the ASM version, the authenticator it is for
 * and the arguments of that type.
 */
public class ASMRequest<T> {
    static final Gson GSON = new Gson();

    private String requestType;
    private Version asmVersion;
    private Short authenticatorIndex;
    private T args;
    private Extension[] exts;

    public static ASMRequest fromJSON(String json) {
        return GSON.fromJson(json, ASMRequest.class);
    }

    public String getRequestType() {
        return requestType;
    }

    public Short getAuthenticatorIndex() {
        return authenticatorIndex;
    }

    public T getArgs() {
        return args;
    }
}
