/*
 * Holds one ASM request: the protocol version, request type, authenticator index, an untyped
 * argument payload and extensions. toJSON serializes the whole object through the inherited gson
 * instance. fromJSON first sets subDatatype from datatype, then parses into a temporary instance
 * of the runtime class and copies the five request fields into this object.
 */
package com.dorrivik.xpass.lib.sdk.client.asm.protocol;

import com.google.gson.JsonSyntaxException;

import etri.fido.uaf.protocol.Extension;
import etri.fido.uaf.protocol.Version;

public class ASMRequest extends com.dorrivik.xpass.lib.sdk.client.com.ASMObject {
    private Version asmVersion;
    private Request requestType;
    private Short authenticatorIndex;
    /**
     * Declared as Object, so after fromJSON Gson fills it with generic maps, lists, strings and
     * doubles rather than a typed input such as RegisterIn.
     */
    private Object args;
    private Extension[] exts;

    public ASMRequest(String type) {
        super(type);
    }

    public Request getRequestType() {
        return requestType;
    }

    public void setRequestType(Request request) {
        this.requestType = request;
    }

    public Version getAsmVersion() {
        return asmVersion;
    }

    public void setAsmVersion(Version asmVersion) {
        this.asmVersion = asmVersion;
    }

    public Short getAuthenticatorIndex() {
        return authenticatorIndex;
    }

    public void setAuthenticatorIndex(Short authenticatorIndex) {
        this.authenticatorIndex = authenticatorIndex;
    }

    public Object getArgs() {
        return args;
    }

    public void setArgs(Object args) {
        this.args = args;
    }

    public Extension[] getExts() {
        return exts;
    }

    public void setExts(Extension[] exts) {
        this.exts = exts;
    }

    @Override
    public String toJSON() {
        return gson.toJson(this);
    }

    @Override
    public void fromJSON(String val) throws JsonSyntaxException {
        subDatatype = datatype;
        // Gson returns null for empty input, so the next line then throws NullPointerException.
        // Malformed JSON throws JsonSyntaxException before any request field changes.
        ASMRequest tmp = gson.fromJson(val, this.getClass());
        this.requestType = tmp.getRequestType();
        this.asmVersion = tmp.getAsmVersion();
        this.authenticatorIndex = tmp.getAuthenticatorIndex();
        this.args = tmp.getArgs();
        this.exts = tmp.getExts();
    }
}
