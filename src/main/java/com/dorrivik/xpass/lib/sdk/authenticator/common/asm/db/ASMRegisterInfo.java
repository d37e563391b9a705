package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db;

/**
 * One registration the ASM keeps (registerinfotbl): which caller and persona registered which key for which app; binary values are base64url.
 */
public class ASMRegisterInfo {
    private String aaid;
    private String callerId;
    private String personaId;
    private String appId;
    private String keyHandle;
    private String keyId;
    private long currentTimeStamp;

    public String getAAID() {
        return aaid;
    }

    public void setAAID(String aaid) {
        this.aaid = aaid;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getPersonaId() {
        return personaId;
    }

    public void setPersonaId(String personaId) {
        this.personaId = personaId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getKeyHandle() {
        return keyHandle;
    }

    public void setKeyHandle(String keyHandle) {
        this.keyHandle = keyHandle;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }
}
