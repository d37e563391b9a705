/*
 * Lists the six ASM request kinds; Gson reads and writes each constant by its exact name.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.protocol;

public enum Request {
    GetInfo,
    Register,
    Authenticate,
    Deregister,
    GetRegistrations,
    OpenSettings;
}
