package etri.fido.uaf.protocol;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.DisplayPNGCharacteristicsDescriptor;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;

import etri.fido.uaf.auth.crypto.CryptoHelper;

/**
 * A transaction the user confirms: its content type ("text/plain" or "image/png") and its content
 * (base64url).
 */
public class Transaction {
    private String contentType;
    private String content;
    private DisplayPNGCharacteristicsDescriptor tcDisplayPNGCharacteristics;

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    /**
     * SHA-256 of the content as sent (its base64url text).
     */
    public byte[] getContentHash() {
        try {
            return CryptoHelper.hashWithSHA256(content.getBytes());
        } catch (AuthException e) {
            return null;
        }
    }

    /**
     * SHA-256 of the content the user saw (the decoded bytes).
     */
    public byte[] getDecodedContentHash() {
        try {
            return CryptoHelper.hashWithSHA256(Base64URLHelper.decode(content));
        } catch (AuthException e) {
            return null;
        }
    }
}
