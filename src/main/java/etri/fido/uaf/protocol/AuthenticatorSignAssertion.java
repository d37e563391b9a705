package etri.fido.uaf.protocol;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.assertion.AuthAssertion;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.assertion.AuthAssertionDecoder;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.MetadataStatement;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;

import java.util.Arrays;

import etri.fido.uaf.application.StatusCode;
import etri.fido.uaf.auth.crypto.CryptoHelper;
import etri.fido.uaf.exception.UAFException;

/**
 * An authentication assertion in an authentication response: its scheme and its base64url TLV.
 * The server parses it and verifies its signature with the key registered under its key ID.
 */
public class AuthenticatorSignAssertion extends AuthenticatorAssertion {

    private transient AuthAssertion decoded;
    private transient byte[] publicKey;
    private transient short publicKeyFormat;
    private transient short signAlgorithm;
    private transient byte[][] trHashes;

    public boolean parseTLV() {
        try {
            decoded = new AuthAssertionDecoder().decode(tlv());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getAAID() {
        return new String(decoded.getAAID());
    }

    public String getKeyID() {
        return Base64URLHelper.encodeToString(decoded.getKeyId());
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    public void setPublicKeyFormat(short publicKeyFormat) {
        this.publicKeyFormat = publicKeyFormat;
    }

    public void setSignAlgorithm(short signAlgorithm) {
        this.signAlgorithm = signAlgorithm;
    }

    public void setTRHash(byte[][] trHashes) {
        this.trHashes = trHashes;
    }

    /**
     * The final challenge hash must be the server's, a transaction hash must be one the server
     * expects, and the signed data must verify with the registered key.
     */
    public boolean verify(MetadataStatement statement) throws UAFException {
        if (!Arrays.equals(fcHash, decoded.getFinalChallenge())) {
            throw new UAFException(StatusCode.E1498, "Final challenge hash mismatch");
        }
        if (decoded.getTrContentHash() != null || (trHashes != null && trHashes.length > 0)) {
            boolean known = false;
            for (int i = 0; trHashes != null && i < trHashes.length; i++) {
                known |= Arrays.equals(trHashes[i], decoded.getTrContentHash());
            }
            if (!known) {
                throw new UAFException(StatusCode.E1498, "Transaction content hash mismatch");
            }
        }
        try {
            return CryptoHelper.verify(decoded.getSignedData(), decoded.getSignature(),
                    CryptoHelper.getPublicKeyfromBytes(publicKey, publicKeyFormat, signAlgorithm), signAlgorithm);
        } catch (AuthException e) {
            throw new UAFException(StatusCode.E1498, e.getMessage());
        }
    }
}
