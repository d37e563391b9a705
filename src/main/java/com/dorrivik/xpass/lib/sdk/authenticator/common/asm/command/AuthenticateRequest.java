package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

import com.dorrivik.xpass.lib.sdk.client.asm.protocol.AuthenticateIn;

/**
 * A Authenticate request with its arguments.
 */
public class AuthenticateRequest extends ASMRequest<AuthenticateIn> {

    public static AuthenticateRequest fromJSON(String json) {
        return GSON.fromJson(json, AuthenticateRequest.class);
    }
}
