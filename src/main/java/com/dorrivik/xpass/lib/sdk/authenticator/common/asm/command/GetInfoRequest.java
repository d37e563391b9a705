package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

/**
 * A GetInfo request with its arguments.
 */
public class GetInfoRequest extends ASMRequest<Object> {

    public static GetInfoRequest fromJSON(String json) {
        return GSON.fromJson(json, GetInfoRequest.class);
    }
}
