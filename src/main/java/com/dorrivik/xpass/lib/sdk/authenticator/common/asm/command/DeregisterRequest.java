package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

import com.dorrivik.xpass.lib.sdk.client.asm.protocol.DeregisterIn;

/**
 * A Deregister request with its arguments.
 */
public class DeregisterRequest extends ASMRequest<DeregisterIn> {

    public static DeregisterRequest fromJSON(String json) {
        return GSON.fromJson(json, DeregisterRequest.class);
    }
}
