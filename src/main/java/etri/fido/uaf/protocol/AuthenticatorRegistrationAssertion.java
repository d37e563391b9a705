package etri.fido.uaf.protocol;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.assertion.RegAssertion;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.assertion.RegAssertionDecoder;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.DisplayPNGCharacteristicsDescriptor;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.MetadataStatement;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;

import java.util.Arrays;

import etri.fido.uaf.application.StatusCode;
import etri.fido.uaf.auth.crypto.CryptoHelper;
import etri.fido.uaf.auth.crypto.ETRICertPathValidator;
import etri.fido.uaf.exception.UAFException;

/**
 * A registration assertion in a registration response: its scheme and its base64url TLV. The
 * server parses the TLV and checks it against the final challenge and the authenticator's
 * metadata.
 */
public class AuthenticatorRegistrationAssertion extends AuthenticatorAssertion {
    private DisplayPNGCharacteristicsDescriptor[] tcDisplayPNGCharacteristics;

    private transient RegAssertion decoded;

    public boolean parseTLV() {
        try {
            decoded = new RegAssertionDecoder().decode(tlv());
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

    public byte[] getPublicKey() {
        return decoded.getPublicKey();
    }

    public short getPublicKeyFormat() {
        return decoded.getPublicKeyAlgAndEncoding();
    }

    public short getSignAlgorithm() {
        return decoded.getSignatureAlgAndEncoding();
    }

    /**
     * 0x3E07 for basic full attestation, 0x3E08 for basic surrogate.
     */
    public short getAttestationType() {
        return decoded.isAttestationBasicFull() ? (short) 0x3E07 : (short) 0x3E08;
    }

    /**
     * The final challenge hash must be the server's, and the KRD signature must verify: with the
     * attestation certificate (chained to the metadata's roots when pathValidation is on) for full
     * attestation, or with the new public key itself for surrogate attestation.
     */
    public boolean verify(MetadataStatement statement, boolean pathValidation) throws UAFException {
        if (!Arrays.equals(fcHash, decoded.getFinalChallenge())) {
            throw new UAFException(StatusCode.E1498, "Final challenge hash mismatch");
        }
        try {
            short alg = decoded.getSignatureAlgAndEncoding();
            if (decoded.isAttestationBasicFull()) {
                byte[][] certificates = decoded.getCertificates();
                if (pathValidation && !new ETRICertPathValidator().validate(statement.getAttestationRootCertificates(), certificates)) {
                    return false;
                }
                return CryptoHelper.verify(decoded.getKRD(), decoded.getSignature(),
                        CryptoHelper.getX509Certificate(certificates[0]).getPublicKey(), alg);
            }
            return CryptoHelper.verify(decoded.getKRD(), decoded.getSignature(),
                    CryptoHelper.getPublicKeyfromBytes(decoded.getPublicKey(), decoded.getPublicKeyAlgAndEncoding(), alg), alg);
        } catch (AuthException e) {
            throw new UAFException(StatusCode.E1498, e.getMessage());
        }
    }
}
