package etri.fido.uaf.processor;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import etri.fido.uaf.application.StatusCode;
import etri.fido.uaf.exception.InvalidException;
import etri.fido.uaf.exception.UAFException;
import etri.fido.uaf.protocol.AuthenticatorInfo;
import etri.fido.uaf.protocol.ChannelBinding;
import etri.fido.uaf.protocol.FinalChallengeParams;
import etri.fido.uaf.protocol.Policy;
import etri.fido.uaf.protocol.RegistrationRequest;
import etri.fido.uaf.protocol.TrustedFacets;

public class RegReq {
    private static final String TAG = RegReq.class.getSimpleName();

    private RegistrationRequest regReq = new RegistrationRequest();
    private String fcp; //FinalChallengeParams in json representation.
    private AuthenticatorInfo[] authInfos;
    private TrustedFacets trustedFacets;
    private boolean trustedFacetsUnparsable;

	public void parseMessage(String jsonRegReq) throws UAFException {
		try {
			regReq.fromJSON(jsonRegReq);
		} catch (Exception e) {
			throw new UAFException(StatusCode.E1400, e.getMessage());
		}
	}
	
	/**
     * This is a optional method for a server to set a list of AuthenticatorInfo that is
     * currently supported by the authenticators based on the information a server has.
     * Each AuthenticatorInfo contains all the required information for a server to determine
     * if an AuthenticatorInfo meets a server policy.
     *
     * It is RECOMMENDED that a server use this method to find a list of AuthenticatorInfos
     * instead of using a priori knowledge about authenticators as it's error prone.
     * @param authInfos A list/array of AuthenticatorsInfo that identified currently authenticators.
     */
    public void setAuthenticatorInfos(AuthenticatorInfo[] authInfos) {
        AuthenticatorInfo[] authInfosTemp = new AuthenticatorInfo[authInfos.length];
        this.authInfos = authInfos;
    }

	public void setTrustedFacets(String trustedFacetsList) {
		try {
			trustedFacets = TrustedFacets.fromJSON(trustedFacetsList);
			trustedFacetsUnparsable = false;
		} catch (UAFException e) {
			trustedFacetsUnparsable = true;
			LogUtil.e(TAG, e.getMessage());
		}
	}

	/***
	 * Returns the application ID from the header of RegisterRequest. 
	 * This method is used to retrieve an AppID belongs to this operation.
	 * @return an AppID of this operation.
	 */
	public String getAppID() {
		return regReq.getHeader().getAppID();
	}

	/**
	 * This method is used to return an operation, which should return Reg.
	 * @return a name of the operation
	 */
	public String getOperation() {
		return regReq.getHeader().getOp();
	}

	/**
	 * This method is used to retrieve a challenge which is retrieved from RegisterRequest to use in an IDP server.
	 * @return a challenge used in this operation.
	 */
	public String getChallenge() {
		return regReq.getChallenge();
	}

	/**
	 * This method is used to return Policy in a RegisterRequest.
	 * @return an Policy used in an IDP server.
	 * @see etri.fido.uaf.protocol.Policy
	 */
	public Policy getPolicy() {
		return regReq.getPolicy();
	}

	/**
	 * This method is used to return RegistrationRequest.
	 * @return a RegistrationRequest.
	 * @see RegistrationRequest
	 */
	public RegistrationRequest getRegisterRequest() {
		return regReq;
	}

	/**
	 * This method is used to return FinalChallengeParams.
	 * @return a FinalChallengeParams JSON string.
	 */
	public String getFinalChallengeParams() {
		return fcp;
	}

	/**
    * This method is used to process a parsed registrarion request. It validates the request,
    * finds the authenticators matching the server policy, checks the calling facet against
    * the trusted facets (if set) and computes the FinalChallengeParams.
    *
    * @param facetid Application identifier (AppID or FacetID)
    * @param tlsData channel binding data in JSON, may be null
    * @return the matching authenticators found for invoking a UAF Registration operation.
    * @throws UAFException if the facet ID is empty, of an unknown kind or not trusted
    */
    public AuthenticatorInfo[][] process(String facetid, String tlsData) throws UAFException, InvalidException {
		regReq.validate();

		
		AuthenticatorInfo[][] authInfoMatch = regReq.getPolicy().findMatches(authInfos);
		
		if (trustedFacetsUnparsable) {
			throw new UAFException(7000);
		}
		
		if (trustedFacets != null) {
			if (facetid == null || facetid.length() == 0) {
				throw new UAFException(8036); 
			}
			
			if (!facetid.startsWith("android:apk-key-hash:")) {
				throw new UAFException(8035); 
			}
			
			if (!trustedFacets.verifyFacetID(facetid)) {
				throw new UAFException(7000);
			}
		}
		
		ChannelBinding cb = new ChannelBinding();
		if (tlsData != null) {
			cb.fromJSON(tlsData);
		}
		
		// compute FinalChallengeParams
		FinalChallengeParams fcParams = new FinalChallengeParams();
		String appid = regReq.getHeader().getAppID();
		if (appid == null || appid.isEmpty()) {
			appid = facetid;
		}
		fcParams.setAppID(appid);
		fcParams.setChallenge(regReq.getChallenge());
		fcParams.setFacetID(facetid);
		fcParams.setChannelBinding(cb);
		
		this.fcp = fcParams.toJSON();

		return authInfoMatch;
	}

}
