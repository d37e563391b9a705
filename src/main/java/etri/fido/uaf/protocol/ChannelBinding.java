package etri.fido.uaf.protocol;

import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;

import etri.fido.uaf.exception.InvalidException;
import etri.fido.uaf.util.Util;

/**
 * What the client saw of the TLS channel to the server (base64url fields); the server compares it
 * with its own view.
 */
public class ChannelBinding {
    private String serverEndPoint;
    private String tlsServerCertificate;
    private String tlsUnique;
    private String cid_pubkey;

    public void setTLSServerCertificate(byte[] certificate) {
        this.tlsServerCertificate = Base64URLHelper.encodeToString(certificate);
    }

    public String toJSON() {
        return Util.gson.toJson(this);
    }

    public void fromJSON(String json) throws InvalidException {
        ChannelBinding that;
        try {
            that = Util.gson.fromJson(json, ChannelBinding.class);
        } catch (Exception e) {
            throw new InvalidException(8001, "Json Parsing error");
        }
        this.serverEndPoint = that.serverEndPoint;
        this.tlsServerCertificate = that.tlsServerCertificate;
        this.tlsUnique = that.tlsUnique;
        this.cid_pubkey = that.cid_pubkey;
    }

    /**
     * True when every field the server knows equals the client's.
     */
    public boolean verify(ChannelBinding client) {
        if (client == null) {
            return serverEndPoint == null && tlsServerCertificate == null && tlsUnique == null && cid_pubkey == null;
        }
        return same(serverEndPoint, client.serverEndPoint) && same(tlsServerCertificate, client.tlsServerCertificate)
                && same(tlsUnique, client.tlsUnique) && same(cid_pubkey, client.cid_pubkey);
    }

    private static boolean same(String mine, String theirs) {
        return mine == null || mine.equals(theirs);
    }
}
