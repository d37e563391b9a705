package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

import com.dorrivik.xpass.lib.sdk.client.asm.protocol.RegisterIn;

/**
 * A Register request with its arguments.
 */
public class RegisterRequest extends ASMRequest<RegisterIn> {

    public static RegisterRequest fromJSON(String json) {
        return GSON.fromJson(json, RegisterRequest.class);
    }
}
