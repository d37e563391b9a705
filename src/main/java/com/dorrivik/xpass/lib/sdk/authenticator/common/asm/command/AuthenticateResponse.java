package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

import com.dorrivik.xpass.lib.sdk.client.asm.protocol.AuthenticateOut;

/**
 * The ASM response to a Authenticate request.
 */
public class AuthenticateResponse extends ASMResponse<AuthenticateOut> {
}
