package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

/**
 * The ASM response to a Deregister request.
 */
public class DeregisterResponse extends ASMResponse<Object> {
}
