/*
 * Models an authentication response made of a header preset to operation "Auth", a final challenge
 * parameters string and a list of signed assertions. Assertions are appended one by one or from an
 * array. validate checks the header, the parameters and every assertion, and getFCPHash gives the
 * SHA-256 digest of the parameters. Like the request, it travels as a one-element JSON array.
 */
package etri.fido.uaf.protocol;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import etri.fido.uaf.auth.crypto.CryptoHelper;
import etri.fido.uaf.exception.InvalidException;
import etri.fido.uaf.util.ObjectCheck;
import etri.fido.uaf.util.Util;

import java.util.ArrayList;

public class AuthenticationResponse implements UAFObject {
    private static final String TAG = "AuthenticationResponse";
	
	private OperationHeader header;
	private String fcParams;
	private ArrayList<AuthenticatorSignAssertion> assertions;
	
	public AuthenticationResponse() {
		header = new OperationHeader();
		header.setOp("Auth");
	
		assertions = new ArrayList<AuthenticatorSignAssertion>();
	}


	/**
	 * Returns a new array, so changing it does not touch the list.
	 */
	public AuthenticatorSignAssertion[] getAssertions() {
		return (AuthenticatorSignAssertion[]) assertions.toArray(new AuthenticatorSignAssertion[assertions.size()]);
	} 
	public ArrayList<AuthenticatorSignAssertion> getAssertionList(){
		return assertions;
	}
	/**
	 * Appends to any assertions already held instead of replacing them.
	 */
	public void setAssertion(AuthenticatorSignAssertion[] assertions){
		for(int i = 0; i < assertions.length; i++){
			this.assertions.add(assertions[i]);
		}
	}
	
	public void addAssertion(AuthenticatorSignAssertion assertion){
		assertions.add(assertion);
	}
	
	public String getFCParams(){
		return fcParams;
	}
	
	@Override
	public void validate() throws InvalidException {
		ObjectCheck oc = new ObjectCheck(this.getClass().getName());
		
		oc.setObject(this.header);
		oc.nullCheck();
		this.header.validate();
		
		oc.setObject(fcParams);
		oc.nullCheck();
		oc.emptyCheck();
		
		// A response with no assertions fails with code -10 before any assertion is validated.
		if(assertions.size() == 0)
			throw new InvalidException(-10, this.getClass().getName());
		
		for(int i = 0; i < assertions.size(); i++){
			assertions.get(i).validate();
		}
		
		
	}

	public OperationHeader getHeader() {
		return header;
	}

	public void setHeader(OperationHeader header) {
		this.header = header;
	}

	public String getFcParams() {
		return fcParams;
	}

	public void setFcParams(String fcParams) {

		this.fcParams = fcParams;
	}
	public void setAppID(String appID){
        this.header.setAppID(appID);
    }
	
	
	/**
	 * Hashes the default-charset bytes of fcParams into a 32-byte SHA-256 digest. Returns null if
	 * hashing throws AuthException, and a null fcParams throws NullPointerException.
	 */
	public byte[] getFCPHash(){
		byte[] hash = null;
		try {
			hash =  CryptoHelper.hashWithSHA256(fcParams.getBytes());
		} catch (AuthException e) {
            LogUtil.e(TAG, e.getMessage());
		}
		
		return hash;
	}

	@Override
	public String toJSON() {
		AuthenticationResponse[] authenticationResponses = {this};
		return Util.gson.toJson(authenticationResponses);
	}


	@Override
	public void fromJSON(String json) throws InvalidException {
		
		AuthenticationResponse[] obj =  Util.gson.fromJson(json,AuthenticationResponse[].class);
		
		// Replaces the list created by the constructor with the parsed one, so assertions added
		// earlier are dropped.
		AuthenticationResponse authenticationResponse = obj[0];
		this.header = authenticationResponse.getHeader();
		this.fcParams = authenticationResponse.getFcParams();
		this.assertions = authenticationResponse.getAssertionList();
	}

}
