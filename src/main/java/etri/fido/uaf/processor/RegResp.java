package etri.fido.uaf.processor;

import etri.fido.uaf.application.StatusCode;
import etri.fido.uaf.exception.InvalidException;
import etri.fido.uaf.exception.UAFException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.MetadataStatement;
import etri.fido.uaf.protocol.AAIDList;
import etri.fido.uaf.protocol.AuthenticatorRegistrationAssertion;
import etri.fido.uaf.protocol.FinalChallengeParams;
import etri.fido.uaf.protocol.Policy;
import etri.fido.uaf.protocol.RegistrationResponse;
import etri.fido.uaf.protocol.ServerData;
import etri.fido.uaf.util.Util;

import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;

/**
 * This class is for parsing and verifying a UAF Registation Response. To be used on the server side of Relying Party
 */
public class RegResp { 
	//map from AAID to MetadataStatement
	private Map<String, MetadataStatement> mStatements;
	
	// parsed RegistrationResponse
	private  RegistrationResponse	regResp = null;
	// FinalChallengeParams cached on the server
	private FinalChallengeParams fcpFromServer;
	//fcp response
	private FinalChallengeParams fcp;
	
	private Policy serverPolicy;

	private boolean pathValidationOn = true;
	private boolean channelBindingOn = true; 

	private ArrayList<AuthenticatorRegistrationAssertion> assertions = new ArrayList<AuthenticatorRegistrationAssertion>();

	/**
	 * This method is used to parse(decode) a JSON RegistrationResponse message which are sent from a client (user agent). This method MUST be called before the verify method. The verify method will verifies the cryptographic signatures.
	 * @param jsonRegResp a JSON string representation of registration response.
	 * @throws {@link etri.fido.uaf.exception.UAFException UAFException} with code 1400 if parsing and decoding are not succeeded.
	 */
	public void parseMessage(String jsonRegResp) throws UAFException {
		regResp = new RegistrationResponse();
		try {
			regResp.fromJSON(jsonRegResp);	
		} catch (Exception e) {
			throw new UAFException(StatusCode.E1400, e.getMessage());
		}
		
		try {
			regResp.validate();			
		} catch (InvalidException e) {
			throw new UAFException(StatusCode.E1400, e.getMessage());			
		}
		if ( !regResp.getHeader().getOp().equals("Reg")) {
			throw new UAFException(StatusCode.E1400, "Not a registration message");
		}
		
		//parse FinalChallengeParams
		String tmp = regResp.getFCParams();
		fcp = new FinalChallengeParams();
		try {
			fcp.fromJSON(tmp);
		} catch (Exception e) {
			throw new UAFException(StatusCode.E1400, e.getMessage());
		}

		try {
			fcp.validate();	
		} catch (InvalidException e) {
			throw new UAFException(StatusCode.E1400, e.getMessage());
		}
		

		
		//parse signed assertions
		int size = size();
		if (size == 0) {
			throw new UAFException(StatusCode.E1400, "Empty assertion");
		}		
		
		//set assertions from the JSON message
		setAssertions(regResp.getAssertions());
		//parse assertion
		parseAssertions();
	}

	/**
	 * This method is used to parse the assertions field, which are binary in the logical level.
	 * @throws UAFException with code 1400 if parsing fails.
	 */
	int parseAssertions() throws UAFException {
		for(int i=0; i < assertions.size(); i++) {
			boolean ret = assertions.get(i).parseTLV();
			if(ret == false) {
				throw new UAFException(StatusCode.E1400, "Assertion parsing error");
			}
		}
		return 0;
	}
	
	/**
	 * This method is used to verify ServerData (that has been sent from a client via RegistrationRequest) with an RP server provided ServerData.
	 * @param serverData ServerData generated from the RP server upon the server receives a client's request
	 * @param hmacKey HMAC key material used to generate ServerData.
	 * @return 0 if verified, 1491 otherwise.
	 */
	public int verifyServerData(String serverData, String hmacKey) {
		ServerData sdata = new ServerData(serverData, getChallenge());
		boolean ok = sdata.verifyHMAC(regResp.getHeader().getServerData(), hmacKey);
		return (ok == true) ? 0 : StatusCode.E1491;
	}
	
	/**
	 * This method is used to set finalChallengeParams from the server.
	 * @param fcp Finalchallengeparams from the cached registration response.
	 * @see etri.fido.uaf.protocol.FinalChallengeParams
	 */
	public void setFCParams(FinalChallengeParams fcp) {
		this.fcpFromServer =fcp;
	}
	
	/**
	 * This method is used to return FinalChallengeParams, which are parsed from the registration response.
	 * @return Finalchallengeparams parsed from the registration response.
	 * @see etri.fido.uaf.protocol.FinalChallengeParams
	 */
	public FinalChallengeParams getFCParams() {
		return fcp;
	}
	
	/**
	 * This method is used to set a Policy on the server side for processing this registration response.
	 * @param policy a server policy from the original registrationRequest
	 * @see etri.fido.uaf.protocol.Policy
	 */	
	public void setServerPolicy(Policy policy) {
		this.serverPolicy = policy;
	}
	
	/**
	 * This method is used to set assertions from json message at set assertionList at the assertions array. 
	 * @param assertionArray An array of saved Assertions.
	 * @see etri.fido.uaf.protocol.AuthenticatorRegistrationAssertion
	 */
	private void setAssertions(AuthenticatorRegistrationAssertion[] assertionArray) {
		for(int i=0; i < assertionArray.length; i++) {
			assertions.add(assertionArray[i]);
		}
	}
	
	/**
	 * Called on the server side to consume the given list of MetadataStatements for verifying registration assertions.
	 * @param mds a map of MetadataStatements for AAIDs. 
	 */
	public void setMetadataStatements(Map<String, MetadataStatement> mds) {
		this.mStatements = mds;
	}

	/**
	 * This method is used to return the number of assertions in this registration response.
	 * @return a number of assertions in this registration response.
	 */
	public int size() {
		return regResp.getAssertions().length;
	}
	
	/**
	 * This method is used to return AAIDs which the client has submitted.
	 * @return an array of AAIDs.
	 */
	public AAIDList getAAIDs() {
		AAIDList aaidList = new AAIDList();
		for(int i=0; i < assertions.size(); i++) {
			aaidList.addAAID(assertions.get(i).getAAID());
		}

		return aaidList;
	}

	/**
	 * This method is used to retrieve appID in an RegistrationResponse.
	 * @return appID of this operation.
	 */
	public String getAppID() {
		return regResp.getHeader().getAppID();
	}
	
	/**
	 * This method is used to retrieve challenge in an RegistrationResponse (to verify the one that is in the original request).
	 * @return challenge of this operation.
	 */
	public String getChallenge() {
		return fcp.getChallenge();
	}
	
	/**
	 * This method is used to retrieve ServerData in an RegistrationResponse
	 * @return ServerData of this operation.
	 */
	public String getServerData() {
		return regResp.getHeader().getServerData();
	}

	/**
	 * This method is used to verify each TLV assertion.
	 * @param ara A TLV assertion to verify.
	 * @return boolean whether the assertion is verified or not.
	 */
	public boolean verifyAssertion(AuthenticatorRegistrationAssertion ara) throws UAFException {
		String aaid = ara.getAAID();
		MetadataStatement msStatement = mStatements.get(aaid);
		
		if (msStatement == null) {
			throw new UAFException(StatusCode.E1480 , "No MetadataStatement for AAID: " + aaid);
		} 
		// if the resgistered authnr is matched to the server policy
		if(serverPolicy.findAAID(aaid) == null) {
			throw new UAFException(StatusCode.E1480 , "AAID not in the server policy");
		} 		

		short	theirs = ara.getAttestationType();
		if(!checkAttestationType(msStatement.getAttestationTypes(), theirs)) {
			throw new UAFException(StatusCode.E1492, "Unsupported AttestationType");
		}
		
		ara.setFCHHash(regResp.getFCPHash());	
		return 	ara.verify(msStatement, pathValidationOn);
	}	

	/**
	 * This method is used to verify registration assertions, which are contained inside this registration response.
	 * @return a list of assertions which are succeeded.
	 * @throws UAFException 
	 */
	public AuthenticatorRegistrationAssertion[] verify() throws UAFException {
		fcp.verify(this.fcpFromServer, channelBindingOn); 
		
		int size = assertions.size();
		ArrayList<AuthenticatorRegistrationAssertion> regs = new ArrayList<AuthenticatorRegistrationAssertion>();	
		for(int i=0; i < size; i++) {
			AuthenticatorRegistrationAssertion ara = assertions.get(i);
			try{
				if(verifyAssertion(ara)) {
					regs.add(ara);
				}
			}catch(UAFException e) {
				String msg = "RegistrationAssertion (" + ara.getAAID() + "): ";
				Util.uaflog.log(Level.SEVERE, msg+e.getMessage());
			}
		}

		if (regs.size() == 0) {
			return null;
		} else {
			return regs.toArray(new AuthenticatorRegistrationAssertion[regs.size()]);
		}
	}
	
	/**
	 * This method is used to check if given attestation types are supported or not
	 * @param atypes an array of attestation types, which are from metadataStatement
	 * @param stype a short type of attestation assertion to check.
	 * @return true in case the given short attestation type is supported. Otherwise, false.
	 */
	public boolean checkAttestationType(short[] atypes, short stype) {
		for(int i=0; i < atypes.length; i++) {
			int ret = atypes[i] & stype;
			// basic full (0x3E07) or basic surrogate (0x3E08)
			if (ret == 15879 || ret == 15880)
				return true;
		}
		return false;
	}

	/**
	 * This method is used to check if the given response contains ServerData.
	 * @return true if the ServerData is included in the response, and false if not.
	 */
	public boolean hasServerData() {
		return (regResp.getHeader().getServerData()!=null);
	}

	/**
	 * This method is used to get assertions
	 * @return array of assertions
	 */
	public AuthenticatorRegistrationAssertion[] getAssertions() {
		return assertions.toArray(new AuthenticatorRegistrationAssertion[assertions.size()]);
	}

	/**
	 * This method is used to turn path validation off. Generally, this method SHOULD NOT be called by default. This is for a scenario when a development setup likely includes an untrusted attestation certificate.
	 */
	public void turnPathValidationOff() {
		pathValidationOn = false;
	}
	
	/**
	 * This method is used to turn the channel binding test off.
	 */
	public void turnChannelBindingOff() {
		this.channelBindingOn = false;
	}
}
