/*
 * Empty abstract base type with no state and only a public no-argument constructor.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.protocol;

public abstract class ASMObject {
    public ASMObject() { }
}
