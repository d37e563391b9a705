/*
 * Declares four shared key buffers: two of 16 bytes, two of 32.
 */
package com.belnelor.engine.config;

public interface Keys {
    byte[] keyPrimary = new byte[16];
    byte[] keySecondary = new byte[32];
    byte[] keyTertiary = new byte[16];
    byte[] keyQuaternary = new byte[32];
}
