/*
 * Models an authentication request whose header operation is preset to "Auth" and which carries a
 * Base64URL challenge, optional transactions and a policy. toJSON writes it as a one-element JSON
 * array. fromJSON reads such an array and copies the first element's four fields into this object.
 * validate requires a non-null header that passes its own validation, a non-null, non-empty
 * challenge and a non-null policy.
 */
package etri.fido.uaf.protocol;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import etri.fido.uaf.auth.crypto.CryptoHelper;
import etri.fido.uaf.exception.InvalidException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64URLHelper;
import etri.fido.uaf.util.ObjectCheck;
import etri.fido.uaf.util.Util;

public class AuthenticationRequest implements UAFObject{
    private static final String TAG = "AuthenticationRequest";

	private OperationHeader header;
	private String challenge;
	private Transaction[] transaction;
	private Policy policy;
		
	public AuthenticationRequest() {
		header = new OperationHeader();
		header.setOp("Auth");

	}

	@Override
	public String toJSON() {
	    // Wrapping this in an array produces the list form that fromJSON expects.
	    AuthenticationRequest[] authenticationRequests = {this};
	    
		return Util.gson.toJson(authenticationRequests);
	}

	@Override
	public void fromJSON(String json) throws InvalidException {
		
		// An empty JSON array makes obj[0] throw ArrayIndexOutOfBoundsException, and any elements
		// after the first are ignored.
		AuthenticationRequest[] obj =  Util.gson.fromJson(json,AuthenticationRequest[].class);
		
		AuthenticationRequest authenticationRequest = obj[0];
		
		this.header = authenticationRequest.getHeader();
		this.challenge = authenticationRequest.getChallenge();
		this.transaction = authenticationRequest.getTransaction();
		this.policy = authenticationRequest.getPolicy();

	}

	/**
	 * The transaction field is not checked here, so it may be null.
	 */
	@Override
	public void validate() throws InvalidException {
		ObjectCheck oc = new ObjectCheck(this.getClass().getName());
		
		oc.setObject(this.header);
		oc.nullCheck();
		this.header.validate();
		
		oc.setObject(this.challenge);
		oc.nullCheck();
		oc.emptyCheck();
		
		oc.setObject(this.policy);
		oc.nullCheck();
	}

	public OperationHeader getHeader() {
		return header;
	}

	public void setHeader(OperationHeader header) {
		this.header = header;
	}

	public String getChallenge() {
		return challenge;
	}

	/**
	 * A null challenge is replaced by 32 random bytes. The field stores Base64URL text, not raw
	 * bytes, or null if random generation fails.
	 */
	public void setChallenge(byte[] challenge) {

        if(challenge == null){
            byte[] bytes = new byte[32];

            try {
                CryptoHelper.generateRandom(bytes);

            }catch(AuthException e){
                LogUtil.e(TAG, e.getMessage());
                this.challenge = null;
                return;
            }

            this.challenge = Base64URLHelper.encodeToString(bytes);

        }else{
            this.challenge = Base64URLHelper.encodeToString(challenge);
        }

	}

	public Transaction[] getTransaction() {
        return transaction;
	}

	public void setTransaction(Transaction[] transaction) {

        this.transaction = transaction;
	}

	public Policy getPolicy() {
		return policy;
	}

	public void setPolicy(Policy policy) {
		this.policy = policy;
	}
    /**
     * Writes into the current header, so a header replaced through setHeader or fromJSON receives
     * the app ID, and calling this after setHeader(null) throws NullPointerException.
     */
    public void setAppID(String appid) {
        header.setAppID(appid);
    }

}
