package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

/**
 * A GetRegistrations request with its arguments.
 */
public class GetRegistrationsRequest extends ASMRequest<Object> {

    public static GetRegistrationsRequest fromJSON(String json) {
        return GSON.fromJson(json, GetRegistrationsRequest.class);
    }
}
