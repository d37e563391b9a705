package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

/**
 * A OpenSettings request with its arguments.
 */
public class OpenSettingsRequest extends ASMRequest<Object> {

    public static OpenSettingsRequest fromJSON(String json) {
        return GSON.fromJson(json, OpenSettingsRequest.class);
    }
}
