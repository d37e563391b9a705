package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

import com.dorrivik.xpass.lib.sdk.client.asm.protocol.RegisterOut;

/**
 * The ASM response to a Register request.
 */
public class RegisterResponse extends ASMResponse<RegisterOut> {
}
