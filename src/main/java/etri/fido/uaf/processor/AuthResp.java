package etri.fido.uaf.processor;

import etri.fido.uaf.application.StatusCode;
import etri.fido.uaf.exception.InvalidException;
import etri.fido.uaf.exception.UAFException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.MetadataStatement;
import etri.fido.uaf.protocol.AAIDList;
import etri.fido.uaf.protocol.AuthenticationResponse;
import etri.fido.uaf.protocol.AuthenticatorSignAssertion;
import etri.fido.uaf.protocol.FinalChallengeParams;
import etri.fido.uaf.protocol.ServerData;
import etri.fido.uaf.protocol.Transaction;
import etri.fido.uaf.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * This class is for parsing and verifying a UAF Authentcation Response.
 * To be used on the server side of Relying Party (RP)
 */
public class AuthResp {
	//cached TransactionHashList
	private byte[][] cachedTRHashList; 
	//map from KeyID to public key
	private Map<String, AuthPubKey> pubkeyMap;
	//map from AAID to MetadataStatement
	private Map<String, MetadataStatement> mStatements;
	
	// parsed AuthenticationResponse
	private  AuthenticationResponse	authResp = null;
	// FinalChallengeParams cached on the server
	private FinalChallengeParams fcpFromServer;

	private ArrayList<AuthenticatorSignAssertion> assertions = new ArrayList<AuthenticatorSignAssertion>();

	//FinalChallengeParams parsed from the client's response
	private FinalChallengeParams fcp; 

	
	private boolean channelBindingOn = true;

	/**
	 * This method is used to parse(decode) a JSON AuthenticationResponse message which are sent from a client (user agent). 
	 * This method MUST be called before the verify method. The verify method will verifies the cryptographic signatures.
	 * @param asResp a JSON string representation of authentication response.
	 *@throws UAFException with code 1400 if parsing and decoding are not succeeded.
	 */
	public void parseMessage(String asResp) throws UAFException {
		authResp = new AuthenticationResponse();
		try {
			authResp.fromJSON(asResp);	
		} catch (Exception e) {
			throw new UAFException(StatusCode.E1400, e.getMessage());
		}
		try {
			authResp.validate();	
		} catch (InvalidException e) {
			throw new UAFException(StatusCode.E1400, e.getMessage());
		}

		//check if authentication response
		if(!authResp.getHeader().getOp().equals("Auth")) {
			throw new UAFException(StatusCode.E1400, "Not a registration message");
		}


		//parse FinalChallengeParams
		String tmp = authResp.getFCParams();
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
		this.setAssertions(authResp.getAssertions());		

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
	 * Set key data for verifying assertions. These key data are stored in the server as part of an authentication record.
	 * @param keyData map from keyID to pubkey for verifying the assertions
	 */
	public void setPublicKey(Map<String, AuthPubKey> keyData) {
		pubkeyMap = keyData;
	}

	/**
	 * Set FinalChallengeParams to verify from client data, which are cached on the server.
	 * @param fcp FinalChallengeParams object stored on the server. 
	 * fcp is used to verify against the one given in the authenticator response (i.e. authResp).
	 * @see {@link etri.fido.uaf.protocol.FinalChallengeParams}
	 */
	public void setFCParams(FinalChallengeParams fcp) {
		this.fcpFromServer = fcp;
	}

	/**
	 * Called on the server side to consume the given MetadataStatements for verifying assertions.
	 * @param mds a map from AAID to MetadataStatement.
	 */
	public void setMetadataStatements(Map<String, MetadataStatement> mds) {
		this.mStatements = mds;
	}

	/**
	 * This method is used to set cached transactions for verifying transaction hash in assertions. This method MUST be called before the verify method.
	 * @param transactions list of transactions to be attached to the authentication operation.
	 * @see Transaction
	 */
	public void setTransactions(Transaction[] transactions) {
		if(transactions != null) {
			ArrayList<byte[]> tmp = new ArrayList<byte[]>();
			for(int i=0; i < transactions.length; i++) {
				tmp.add(transactions[i].getDecodedContentHash());
				tmp.add(transactions[i].getContentHash());
			}
			cachedTRHashList = tmp.toArray(new byte[tmp.size()][]);
		}
	}


	/**
	 * This method is used to retrieve parsed TLV assertions to verify. This method SHOULD be called after parseMessage method.
	 * @return assertions parsed TLV assertions which are parsed from TLV assertions.
	 */
	public AuthenticatorSignAssertion[] getAssertions() {
		return assertions.toArray(new AuthenticatorSignAssertion[assertions.size()]);
	}

	/**
	 * This method is used to retrieve a challenge in an AuthenticationResponse.
	 * @return challenge of this operation.
	 */
	public String getChallenge() {
		return fcp.getChallenge();
	}

	/**
	 * This method is used to retrieve appID in an AuthenticationResponse.
	 * @return appID of this operation.
	 */
	public String getAppID() {
		return authResp.getHeader().getAppID();
	}

	/**
	 * This method is used to retrieve ServerData in an AuthenticationResponse 
	 * @return ServerData of this operation.
	 */
	public String getServerData() {
		return authResp.getHeader().getServerData();
	}

	/**
	 * This method is used to retrieve FinalChallengeParams in an AuthenticationResponse.
	 * @return FinalChallengeParams of this operation.
	 */
	public FinalChallengeParams getFCParams() {
		return fcp;
	}

	/**
	 * This method is used to return the number of assertions to verify in this message. This method simply returns the length of the assertions array.
	 * @return a number of assertions in this message.
	 */
	public int size() {
		return authResp.getAssertions().length;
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
	 * This method is used to return KeyID which the client has submitted.
	 * @return an array of KeyIDs.
	 */
	public String[] getKeyID() {
		String[] keyids;

		if (assertions.size() < 1) {
			return null;
		}
		keyids = new String[assertions.size()];
		for(int i=0; i < assertions.size(); i++) {
			keyids[i] = assertions.get(i).getKeyID();
		}

		return keyids;
	}

	public Map<String, String> getAAIDandKeyID() {
		Map<String, String> aaidKeyID = new HashMap<String, String>();
		for(int i=0; i<assertions.size(); i++) {
			aaidKeyID.put(assertions.get(i).getAAID(), assertions.get(i).getKeyID());
		}
		return aaidKeyID; 
	}

	/**
	 * This method is used to verify ServerData (that has been sent from a client via AuthenticatorRequest) 
	 * with an RP server provided ServerData. 
	 * @param serverData ServerData generated from the RP server upon the server receives a client's request
	 * @param hmacKey HMAC key material used to generate a HMAC of ServerData.
	 * @return 0 if verified, 1491 otherwise.
	 * @see RegReq
	 * @see AuthReq
	 */
	public int verifyServerData(String serverData, String hmacKey) {
		ServerData sdata = new ServerData(serverData, getChallenge());
		boolean ok = sdata.verifyHMAC(authResp.getHeader().getServerData(), hmacKey);
		return (ok == true) ? 0 : StatusCode.E1491;
	}

	/**
	 * This method is used to check if the given response contains ServerData.
	 * @return true if the ServerData is included in the response, and false if not.
	 */
	public boolean hasServerData() {
		return (authResp.getHeader().getServerData() != null);
	}

	/**
	 * This method is used to set assertions from json message at set assertionList at the assertions array.
	 * @param savedAssertions An array of saved Assertions.
	 */
	public void setAssertions(AuthenticatorSignAssertion[] savedAssertions) {
		for(int i=0; i < savedAssertions.length; i++) {
			assertions.add(savedAssertions[i]);
		}
	}

	/**
	 * This method is used to verify each TLV assertion.
	 * @param asa A TLV assertion to verify.
	 * @return boolean whether the assertion is verified or not.
	 */
	public boolean verifyAssertion(AuthenticatorSignAssertion asa) throws UAFException {
		String aaid = asa.getAAID();
		String keyID = asa.getKeyID();
		MetadataStatement mstatement = mStatements.get(aaid);
		if (pubkeyMap.isEmpty()) {
			throw new UAFException(StatusCode.E1492 , "No authenticator registered");
		}
		
		if (pubkeyMap.get(keyID) == null) {
			return false;
		}
		asa.setPublicKey(pubkeyMap.get(keyID).getPublicKey());
		asa.setPublicKeyFormat(pubkeyMap.get(keyID).getPublicKeyFormat());
		asa.setSignAlgorithm(pubkeyMap.get(keyID).getSignAlgorithm());
		asa.setFCHHash(authResp.getFCPHash());
		
		if (cachedTRHashList != null) {
			asa.setTRHash(cachedTRHashList);
		}	
		
		return 	asa.verify(mstatement);
	}

	/**
	 * This method is used to verify authentication assertions, which are contained inside this authentication response.
	 * @return a list of assertions which are succeeded.
	 * @throws UAFException 
	 */
	public AuthenticatorSignAssertion[] verify() throws UAFException {

		fcp.verify(fcpFromServer, channelBindingOn);

		int size = assertions.size();

		ArrayList<AuthenticatorSignAssertion> valid = new ArrayList<AuthenticatorSignAssertion>();		
		for(int i=0; i < size; i++) {
			AuthenticatorSignAssertion asa = assertions.get(i);
			try{
				if(verifyAssertion(asa))
					valid.add(asa);
			}catch(UAFException e) {
				String msg = "SignAssertion (" + asa.getAAID() + "): ";
				Util.uaflog.log(Level.SEVERE, msg+e.getMessage());
			}
		}

		if (valid.size() == 0) {
			return null;
		} else {
			return valid.toArray(new AuthenticatorSignAssertion[valid.size()]);
		}
	}

	/**
	 * This method is used to turn the channel binding test off.
	 */
	public void turnChannelBindingOff() {
		this.channelBindingOn = false;
	}
}
