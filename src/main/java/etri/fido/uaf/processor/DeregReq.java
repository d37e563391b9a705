package etri.fido.uaf.processor;

import etri.fido.uaf.application.StatusCode;
import etri.fido.uaf.exception.UAFException;
import etri.fido.uaf.protocol.DeregisterAuthenticator;
import etri.fido.uaf.protocol.OperationHeader;
import etri.fido.uaf.util.Util;

/**
 * Parses a UAF deregistration request ([{header, authenticators}]) on the client side.
 */
public class DeregReq {
    private DeregistrationRequest request;

    static class DeregistrationRequest {
        OperationHeader header;
        DeregisterAuthenticator[] authenticators;
    }

    public void parseMessage(String message) throws UAFException {
        try {
            request = Util.gson.fromJson(message, DeregistrationRequest[].class)[0];
        } catch (Exception e) {
            throw new UAFException(StatusCode.E1400, e.getMessage());
        }
        if (request == null || request.header == null || !"Dereg".equals(request.header.getOp())) {
            throw new UAFException(StatusCode.E1400, "Not a deregistration message");
        }
    }

    public String getAppID() {
        return request.header.getAppID();
    }

    /**
     * The keys to deregister; null when the request names none.
     */
    public DeregisterAuthenticator[] process() {
        return request.authenticators;
    }
}
