package etri.fido.uaf.protocol;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;

import etri.fido.uaf.auth.crypto.CryptoHelper;

/**
 * The relying party's own data for one challenge, carried in the operation header as its HMAC so
 * that the server can check a response belongs to a request it issued.
 */
public class ServerData {
    private final String data;
    private final String challenge;

    public ServerData(String data, String challenge) {
        this.data = data;
        this.challenge = challenge;
    }

    /**
     * True when received is the HMAC-SHA256, under hmacKey, of this data followed by the challenge.
     */
    public boolean verifyHMAC(String received, String hmacKey) {
        try {
            return received != null && received.equals(CryptoHelper.hmacWithSHA256(data + challenge, hmacKey));
        } catch (AuthException e) {
            return false;
        }
    }
}
