package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.command;

import com.dorrivik.xpass.lib.sdk.client.asm.protocol.GetInfoOut;

/**
 * The ASM response to a GetInfo request.
 */
public class GetInfoResponse extends ASMResponse<GetInfoOut> {
}
