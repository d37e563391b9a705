package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

/**
 * The ASM response to a OpenSettings request.
 */
public class OpenSettingsResponse extends ASMResponse<Object> {
}
