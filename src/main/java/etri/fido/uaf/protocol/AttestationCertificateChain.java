/*
 * Holds an attestation certificate chain as Base64URL strings: the constructor encodes each raw
 * certificate, toBytes decodes them back in the same order, and the JSON methods go through the
 * shared Gson instance.
 */
package etri.fido.uaf.protocol;

import etri.fido.uaf.exception.UAFException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;
import etri.fido.uaf.util.Util;

public class AttestationCertificateChain {

	private String[] attCerts;

    public AttestationCertificateChain(byte[][] attcerts){

        String[] strAttcerts = new String[attcerts.length];

        for(int i = 0; i < attcerts.length; i++){
            strAttcerts[i] = Base64URLHelper.encodeToString(attcerts[i]);
        }

        this.attCerts = strAttcerts;
    }

	/**
	 * Returns a new parsed instance and leaves this object unchanged.
	 */
	public AttestationCertificateChain fromJSON(String json) throws UAFException{
		AttestationCertificateChain attCertChain  = Util.gson.fromJson(json, AttestationCertificateChain.class);
        return attCertChain;
	}

	public String[] getAttCerts(){
		return attCerts;
	}

    /**
     * Each decoded entry matches the bytes given to the constructor at the same index.
     */
    public byte[][] toBytes(){
        byte[][] certs = new byte[this.attCerts.length][];


        for(int i = 0; i < this.attCerts.length; i++){
            certs[i] = Base64URLHelper.decode(this.attCerts[i]);
        }
        return certs;
    }
	
	public String toJSON(){
		return Util.gson.toJson(this);
	}
}
