/*
 * Short status values 0 to 3, matching the Short type of ASMResponse's statusCode, with 0 for OK
 * and 3 for user cancellation.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.protocol;

public class StatusCode {

    public static final short UAF_STATUS_OK = 0;

    public static final short UAF_STATUS_ERROR = 1;

    public static final short UAF_STATUS_ACCESS_DENIED = 2;

    public static final short UAF_STATUS_USER_CANCELLED = 3;
}
