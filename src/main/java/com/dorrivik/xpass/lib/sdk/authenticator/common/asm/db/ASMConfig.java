package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db;

/**
 * The ASM's own settings (configtbl): its token, the next authenticator index and the user verification token.
 */
public class ASMConfig {
    private byte[] asmToken;
    private short authIndex;
    private byte[] uvToken;

    public byte[] getAsmToken() {
        return asmToken;
    }

    public void setAsmToken(byte[] asmToken) {
        this.asmToken = asmToken;
    }

    public short getAuthIndex() {
        return authIndex;
    }

    public void setAuthIndex(short authIndex) {
        this.authIndex = authIndex;
    }

    public void setUvToken(byte[] uvToken) {
        this.uvToken = uvToken;
    }
}
