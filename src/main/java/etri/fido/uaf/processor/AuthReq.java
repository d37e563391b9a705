package etri.fido.uaf.processor;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import etri.fido.uaf.application.StatusCode;
import etri.fido.uaf.exception.InvalidException;
import etri.fido.uaf.exception.UAFException;
import etri.fido.uaf.protocol.AuthenticationRequest;
import etri.fido.uaf.protocol.AuthenticatorInfo;
import etri.fido.uaf.protocol.ChannelBinding;
import etri.fido.uaf.protocol.FinalChallengeParams;
import etri.fido.uaf.protocol.Policy;
import etri.fido.uaf.protocol.TrustedFacets;

public class AuthReq {
	private static final String TAG = AuthReq.class.getSimpleName();

	private AuthenticationRequest authReq = new AuthenticationRequest();
	private String fcp; // FinalChallengeParams in json representation
	private AuthenticatorInfo[] authInfos = null;

	private TrustedFacets trustedFacets;
	private boolean trustedFacetsInvalid = false;

	public AuthenticationRequest getAuthReq() {
		return authReq;
	}

	/**
	 * This is a optional method for a server to set a list of AuthenticatorInfo 
	 * that is currently supported by the authenticators based on the information 
	 * a server has. Each AuthenticatorInfo contains all the required information 
	 * for a server to determine if an AuthenticatorInfo meets a server policy.
	 * It is RECOMMENDED that a server use this method to find a list of 
	 * AuthenticatorInfos instead of using a priori knowledge about authenticators 
	 * as it's error prone.
	 * 
	 * @param authInfos
	 *            A list/array of AuthenticatorsInfo that identified currently
	 *            authenticators.
	 */
	public void setAuthenticatorInfos(AuthenticatorInfo[] authInfos) {
		this.authInfos = authInfos;
	}

	/**
	 * This is a optional method for a server to set a list of trusted facets. A
	 * server identifies a valid call originating from a facet (application or
	 * Web page) by looking up the called facet ID in this list.
	 * 
	 * @param facets
	 *            a list of trusted facets in JSON format
	 */
	public void setTrustedFacets(String facets) {
		try {
			trustedFacets = TrustedFacets.fromJSON(facets);
			trustedFacetsInvalid = false;
		} catch (UAFException e) {
			trustedFacetsInvalid = true;
			LogUtil.e(TAG, e.getMessage());
		}
	}
	
	/***
	 * 
	 * @return the application ID (AppID) from the request header
	 */
	public String getAppID() {
		return authReq.getHeader().getAppID();
	}

	public String getChallenge() {
		return authReq.getChallenge();
	}

	public String getFinalChallengeParams() {
		return fcp;
	}

	/**
	 * 
	 * @return name of the operation, which should be one of the following
	 *         values: Reg, Auth or Dereg
	 * 
	 */
	public String getOperation() {
		return authReq.getHeader().getOp();
	}
	
	/**
	 * 
	 * @return a server policy object, which is a part of authReq.
	 */
	public Policy getPolicy() {
		return authReq.getPolicy();
	}

	/**
	 * Returns a boolean value that indicates if the server policy is empty or
	 * not. An empty server policy means that the server is willing to accept
	 * any UAF authenticators.
	 * 
	 * @return true, if the server policy is empty; false, otherwise.
	 */
	public boolean isPolicyEmpty() {
		return authReq.getPolicy().isEmpty();
	}

	/**
	 * This method is used to parse an authentication request from a RP server. The
	 * request is given in a JSON string. It throws a UAFException exception
	 * when a parsing error occurs. To be called before process() is called.
	 * 
	 * @param jsonRegReq
	 *            an authentication request (in JSON)
	 * @throws UAFException
	 *             with the syntax error code (1400).
	 */
	public void parseMessage(String jsonRegReq) throws UAFException {
		try {
			authReq.fromJSON(jsonRegReq);
		} catch (Exception e) {
			throw new UAFException(StatusCode.E1400, e.getMessage());
		}
	}

	/**
	 * This method is used to process a parsed authentication request. It
	 * validates the request, checks the calling facet against the trusted
	 * facets (if set), computes the FinalChallengeParams and finds the
	 * authenticators matching the server policy.
	 * 
	 * @param facetid
	 *            Application identifier (AppID or FacetID)
	 * @param tlsdata
	 *            channel binding data in JSON, may be null
	 * @return the matching authenticators for processing a UAF Authentication
	 *         operation, or null if the policy has no accepted list.
	 * @throws UAFException
	 *             if the facet ID is empty, of an unknown kind or not trusted
	 * @throws InvalidException
	 *             With InvalidException
	 */
	public AuthenticatorInfo[][] process(String facetid, String tlsdata) throws UAFException, InvalidException {

		authReq.validate();

		if (trustedFacetsInvalid) {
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
		if (tlsdata != null) {
			cb.fromJSON(tlsdata);
		}		

		// compute FinalChallengeParams
		FinalChallengeParams fcParams = new FinalChallengeParams();
		String appid = authReq.getHeader().getAppID();
		if (appid == null || appid.isEmpty()) {
			appid = facetid;
		}
		fcParams.setAppID(appid);
		fcParams.setChallenge(authReq.getChallenge());
		fcParams.setFacetID(facetid);		
		fcParams.setChannelBinding(cb);
		this.fcp = fcParams.toJSON();

		// filter out authenticators that does not meet the server policy
		Policy policy = authReq.getPolicy();
		
		// policy: {} accepts everything => return null
		if(policy.getAccepted() == null) {
			return null;
		}
		
		AuthenticatorInfo[][] authInfoMatch = policy.findMatches(authInfos);

		return authInfoMatch;
	}

}
