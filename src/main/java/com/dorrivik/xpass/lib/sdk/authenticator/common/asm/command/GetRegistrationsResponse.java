package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

/**
 * The ASM response to a GetRegistrations request.
 */
public class GetRegistrationsResponse extends ASMResponse<GetRegistrationsOut> {
}
