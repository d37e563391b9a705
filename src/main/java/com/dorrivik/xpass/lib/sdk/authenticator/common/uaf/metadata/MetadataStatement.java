package com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata;

import com.google.gson.Gson;

/**
 * The metadata statement of an authenticator model, as the UAF metadata service defines it: what
 * it is, how it verifies users, protects keys, signs and attests.
 */
public class MetadataStatement {
    private String aaid;
    private String description;
    private short authenticatorVersion;
    private String assertionScheme;
    private short authenticationAlgorithm;
    private short publicKeyAlgAndEncoding;
    private short[] attestationTypes;
    private VerificationMethodDescriptor[][] userVerificationDetails;
    private short keyProtection;
    private short matcherProtection;
    private int attachmentHint;
    private boolean isSecondFactorOnly;
    private short tcDisplay;
    private String tcDisplayContentType;
    private DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics;
    private String[] attestationRootCertificates;
    private String icon;

    public static MetadataStatement fromJSON(String json) {
        return new Gson().fromJson(json, MetadataStatement.class);
    }

    public String getAaid() {
        return aaid;
    }

    public String getDescription() {
        return description;
    }

    public short getAuthenticatorVersion() {
        return authenticatorVersion;
    }

    public String getAssertionScheme() {
        return assertionScheme;
    }

    public short getAuthenticationAlgorithm() {
        return authenticationAlgorithm;
    }

    public short getPublicKeyAlgAndEncoding() {
        return publicKeyAlgAndEncoding;
    }

    public short[] getAttestationTypes() {
        return attestationTypes;
    }

    public VerificationMethodDescriptor[][] getUserVerificationDetails() {
        return userVerificationDetails;
    }

    public short getKeyProtection() {
        return keyProtection;
    }

    public short getMatcherProtection() {
        return matcherProtection;
    }

    public int getAttachmentHint() {
        return attachmentHint;
    }

    public boolean isSecondFactorOnly() {
        return isSecondFactorOnly;
    }

    public short getTcDisplay() {
        return tcDisplay;
    }

    public String getTcDisplayContentType() {
        return tcDisplayContentType;
    }

    public DisplayPNGCharacteristicsDescriptor[] getTcDisplayPNGCharacteristics() {
        return tcDisplayPNGCharacteristics;
    }

    public String[] getAttestationRootCertificates() {
        return attestationRootCertificates;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
