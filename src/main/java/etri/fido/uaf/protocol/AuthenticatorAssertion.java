package etri.fido.uaf.protocol;

import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;

import etri.fido.uaf.exception.InvalidException;

/**
 * What registration and authentication assertions share: their scheme, their base64url TLV, their
 * extensions, and the final challenge hash the server expects them to carry.
 */
abstract class AuthenticatorAssertion {
    private String assertionScheme;
    private String assertion;
    private Extension[] exts;

    transient byte[] fcHash;

    public void setAssertionScheme(String assertionScheme) {
        this.assertionScheme = assertionScheme;
    }

    public void setAssertion(String assertion) {
        this.assertion = assertion;
    }

    public void setFCHHash(byte[] fcHash) {
        this.fcHash = fcHash;
    }

    public void validate() throws InvalidException {
        if (!"UAFV1TLV".equals(assertionScheme) || assertion == null || assertion.isEmpty()) {
            throw new InvalidException(-12, getClass().getName());
        }
    }

    byte[] tlv() {
        return Base64URLHelper.decode(assertion);
    }
}
