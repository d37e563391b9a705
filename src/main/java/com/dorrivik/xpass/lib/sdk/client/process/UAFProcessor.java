/*
 * Handles FIDO UAF client intents and authenticator-service (ASM) replies. ProcessRequest
 * dispatches on the intent type to discovery, policy checks, operations or completion handling,
 * and ProcessResponse dispatches ASM replies by request-code bit flags. Registration and
 * authentication requests are parsed, matched against authenticator infos from ASMManager, and the
 * selected authenticators, final challenge and request object are held in static fields that the
 * getters expose and clear resets. Results are returned through onResult with request code 3500,
 * after casting the context to Activity and AtvXecurePassRP, so any other context type fails with
 * ClassCastException.
 */
package com.dorrivik.xpass.lib.sdk.client.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dorrivik.xpass.lib.sdk.client.LogUtil;
import com.dorrivik.xpass.lib.sdk.client.asm.process.ASMManager;
import com.dorrivik.xpass.lib.sdk.client.asm.process.ASMRequester;
import com.dorrivik.xpass.lib.sdk.client.asm.process.ASMResponder;
import com.dorrivik.xpass.lib.sdk.client.asm.selector.AsmListActivity;
import com.dorrivik.xpass.lib.sdk.client.com.FIDOLog;
import com.dorrivik.xpass.lib.sdk.client.https.HTTPRequest;
import com.dorrivik.xpass.lib.sdk.client.https.IHTTPCallback;
import com.dorrivik.xpass.lib.sdk.rpclient.AtvXecurePassRP;
import com.dorrivik.xpass.lib.ux.util.XPassCallback;
import com.dorrivik.xpass.lib.ux.util.XPassIntentResult;

import etri.fido.uaf.application.Authenticator;
import etri.fido.uaf.application.DiscoveryData;
import etri.fido.uaf.application.UAFMessage;
import etri.fido.uaf.exception.InvalidException;
import etri.fido.uaf.exception.UAFException;
import etri.fido.uaf.processor.AuthReq;
import etri.fido.uaf.processor.DeregReq;
import etri.fido.uaf.processor.RegReq;
import etri.fido.uaf.protocol.AuthenticationRequest;
import etri.fido.uaf.protocol.AuthenticatorInfo;
import etri.fido.uaf.protocol.DeregisterAuthenticator;
import etri.fido.uaf.protocol.RegistrationRequest;
import etri.fido.uaf.protocol.Version;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Static-only holder: every field and method is static, so one UAF operation's state is shared
 * process-wide until clear runs.
 */
public class UAFProcessor {

	private static final String       TAG = UAFProcessor.class.getSimpleName();
	/**
	 * Set by processRegReq and reset by clear; only the getter and setter read or change it
	 * otherwise.
	 */
	private static RegistrationRequest  regReq = null;    
	/**
	 * Written by both processRegReq and processAuthReq, so whichever request ran last wins.
	 */
	private static String finalChallenge = null;
	private static AuthenticationRequest authReq = null;
	/**
	 * Outer array as returned by RegReq.process or AuthReq.process; the check-policy paths use a
	 * local of the same name and leave this field untouched.
	 */
	private static AuthenticatorInfo [][] selected = null;
	/**
	 * Sent as the uiUAFBioID extra to the authenticator selector; clear does not reset it, so a
	 * value from setBioSelect persists across operations.
	 */
	private static int bioSelect = 512;
	     
	/**
	 * Not instantiable; callers use the static methods only.
	 */
	private UAFProcessor(){}
	  
	/**
	 * Decode UAF message and process.
	 */
	public static void ProcessRequest(Context context, Intent data) throws UAFException, Exception {                    
	    
	    // Quotes are stripped so a JSON-quoted value matches too, e.g. "\"DISCOVER\"" becomes
	    // DISCOVER.
	    String uafType = data.getExtras().getString("UAFIntentType").replace("\"", "");
	    FIDOLog.p(UAFProcessor.class, "ProcessRequestcall uafType : " + uafType);
	    if("DISCOVER".equals(uafType)) {			//Handling DISCOVER
	        
	        doDiscovery(context);

	    } else if("CHECK_POLICY".equals(uafType)) {	//Handling CHECK_POLICY
	        
	        String uafMessage = data.getExtras().getString("message"); //UAFMessage(JSON format);
	        String origin = data.getExtras().getString("origin");
	        checkPolicy(context,uafMessage,origin);
	        
	    } else if("UAF_OPERATION".equals(uafType)) {	//Handling UAF_OPERATION
	        
	    	FIDOLog.p(UAFProcessor.class, uafType + "in..");
	    	
	        String uafMessage = data.getExtras().getString("message"); //UAFMessage(JSON format);
	        String channel = data.getExtras().getString("channelBindings");
	        String origin = data.getExtras().getString("origin");
	        String rpAppId = data.getExtras().getString("RPApplicationId");
	        
	        doOperation(context, uafMessage, channel, origin, rpAppId);

	    } else if("UAF_OPERATION_COMPLETION_STATUS".equals(uafType)) { 
	    	
	        String uafMessage = data.getExtras().getString("message"); //UAFMessage(JSON format);
	        short responseCode = data.getExtras().getShort("responseCode");
	        doOperationCompletion(context, uafMessage, responseCode);

	    } else {

	        FIDOLog.p(UAFProcessor.class, "UAFIntentType is not match..");

	        // Any unrecognised type fails with status 6 before any state is touched.
	        throw new UAFException(6);
	    }

	}
  
	/**
	 * Process response from ASM
	 */
	public static void ProcessResponse(final Context context, int requestCode, int resultCode, Intent data, final XPassCallback<XPassIntentResult> callback) throws UAFException {
		
		FIDOLog.p(UAFProcessor.class, "ProcessResponse call..RequestCode = " + Integer.toHexString(requestCode));
		
		// The message is required for every branch, so a null one fails with status 255 before the
		// request code is examined.
		String uafMessage = data.getExtras().getString("message"); //UAFMessage(JSON format);
		if (uafMessage == null) {
			FIDOLog.p(UAFProcessor.class, "message from asm is null..");
		    throw new UAFException(255);
		}
		     
		// Flags are tested from highest to lowest and the first set bit wins, e.g. 0x4001 reaches
		// the registration branch, while a code with both 0x8000000 and 0x4000 set goes to
		// GetInfo.
		if ((requestCode & 0x8000000) == 0x8000000) {
		     //Get_INFO_IN
		     ASMResponder.receiveGetInfoOut(context, requestCode, uafMessage);
		     // A GetInfo reply immediately triggers a GetRegistrations request; the caller's
		     // callback gets that later result unchanged, without the 3500 rewrite the other
		     // branches apply.
		     ASMRequester.sendGetRegistrationsToASM(context, new XPassCallback<XPassIntentResult>() {
		    	 
		    	 @Override
		    	 public void result(final XPassIntentResult result) {
		    		 
		    		 LogUtil.i(TAG, "requestCode : " + result.getRequestCode() + ", resultCode : " + result.getResultCode());
		    		 LogUtil.intent(TAG, result.getData());
		    		 
		    		 if (callback != null) {
		    			 
		    			 callback.result(result);
		    		 }
		    	 }
		     });
		     
		} else if ((requestCode & 0x8000) == 0x8000) {
	    	 //Get_REGISTRATION_IN
	    	 ASMResponder.receiveGetRegistrationsOut(requestCode, uafMessage);
	    	  
		} else if ((requestCode & 0x4000) == 0x4000) {
	    	 //Register_IN
	    	 ASMResponder.receiveRegisterOut(context, uafMessage, new XPassCallback<XPassIntentResult>() {
		    	 
	    		 @Override
		    	 public void result(XPassIntentResult result) {
		    		 
		    		 LogUtil.i(TAG, "requestCode : " + result.getRequestCode() + ", resultCode : " + result.getResultCode());
		    		 LogUtil.intent(TAG, result.getData());
		    		 
		    		 // The request code is overwritten with 3500 so the caller sees the same code
		    		 // used for all other results this class reports through onResult.
		    		 result.setRequestCode(3500);
		    		 
		    		 if (callback != null) {
		    			 
		    			 callback.result(result);
		    		 }
		    	 }
		     });
	    	 
		} else if ((requestCode & 0x2000) == 0x2000) {
	    	 //Authenticate_IN
	    	 ASMResponder.receiveAuthenticateOut(context, uafMessage, new XPassCallback<XPassIntentResult>() {
		    	 
	    		 @Override
		    	 public void result(XPassIntentResult result) {
		    		 
		    		 LogUtil.i(TAG, "requestCode : " + result.getRequestCode() + ", resultCode : " + result.getResultCode());
		    		 LogUtil.intent(TAG, result.getData());
		    		 
		    		 result.setRequestCode(3500);
		    		 
		    		 if (callback != null) {
		    			 
		    			 callback.result(result);
		    		 }
		    	 }
		     });
	    	 
		} else if ((requestCode & 0x1000) == 0x1000) {
	    	 //DeRegister_IN
			 ASMResponder.receiveDeregistrationOut(context, uafMessage, new XPassCallback<XPassIntentResult>() {
		    	 
	    		 @Override
		    	 public void result(XPassIntentResult result) {
		    		 
		    		 LogUtil.i(TAG, "requestCode : " + result.getRequestCode() + ", resultCode : " + result.getResultCode());
		    		 LogUtil.intent(TAG, result.getData());
		    		 
		    		 result.setRequestCode(3500);
		    		 
		    		 if (callback != null) {
		    			 
		    			 callback.result(result);
		    		 }
		    	 }
		     });
	    	 
		} else { // request code mismatch.
		     
			// Reached when none of the five flag bits is set, e.g. request code 0.
			FIDOLog.p(UAFProcessor.class, "[ProcessResponse] requestcode mismatch..");
			throw new UAFException(255);
		}
	}
	   
 
	/**
	 * Handling DISCOVER.
	 */
	public static void doDiscovery(Context context){ 
  
	    FIDOLog.p(UAFProcessor.class, "doDiscovery in");
   
	    // A single supported-version entry, built with Version's default field values.
	    Version[] support = new Version[1];
	    support[0] = new Version();
	    Version clientVersion = new Version();
   
	    try {
	        // The package version name gives the client version, e.g. "2.13.4" yields major 2 and
	        // minor 13, "3.0" yields 3 and 0, and "7" or ".5" has no dot past index 0, so both
	        // parts keep their defaults.
	        String verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
  	        if(verName.indexOf('.') > 0) {
  	        	clientVersion.setMajor(Short.parseShort(verName.substring(0, verName.indexOf('.'))));
	        	String minor = verName.substring(verName.indexOf('.') + 1);
	        	// only the part up to a further dot is the minor version
	        	if (minor.indexOf('.') >= 0) {
	        		minor = minor.substring(0, minor.indexOf('.'));
	        	}
	        	clientVersion.setMinor(Short.parseShort(minor));
	        }
	    } catch (NumberFormatException e) {
	    	
	    	// A non-numeric part aborts only the remaining parsing, e.g. "2.1b" sets major 2 and
	    	// leaves minor at its default; discovery still continues.
	    	LogUtil.e(TAG, "NumberFormatException : " + e.getMessage());
	    } catch (PackageManager.NameNotFoundException e) {
	    	
	    	LogUtil.e(TAG, "NameNotFoundException : " + e.getMessage());
	    }  
	    DiscoveryData discover = new DiscoveryData();
	    discover.setClientVendor("HSEC");
	    discover.setClientVersion(clientVersion);
	    discover.setSupportedUAFVersions(support);
	    // If ASMManager has no infos, copyAuthInfoToAuth returns null and no authenticators are
	    // advertised.
	    discover.setAvailableAuthenticators(copyAuthInfoToAuth(ASMManager.getAuthenticatorInfos()));
   
	    Intent data = new Intent();
   
	    FIDOLog.p(UAFProcessor.class, "intent = " + data.toString());
   
	    data.putExtra("UAFIntentType", "DISCOVER_RESULT");
	    Activity act = (Activity)context;
	    data.putExtra("componentName", act.getComponentName().flattenToString());
	    FIDOLog.p(UAFProcessor.class, "commoponentName = " + act.getComponentName().flattenToString());
   
	    data.putExtra("discoveryData", discover.toJSON());
	    FIDOLog.p(UAFProcessor.class, "UAFDiscoveryData = " + discover.toJSON());
	    // The errorCode extra is a short, matching the type read back for responseCode in
	    // ProcessRequest.
	    data.putExtra("errorCode", (short)0);
   
	    ((AtvXecurePassRP)context).onResult(3500, Activity.RESULT_OK, data);
   
	}
	 
	/**
	 * Maps each ASM-side info to a client-side Authenticator field by field, with ASM versions
	 * becoming its supported UAF versions; null input gives null and an empty array gives an empty
	 * array.
	 */
	private static Authenticator[] copyAuthInfoToAuth(AuthenticatorInfo [] info){

		Authenticator[] result = null;

		if(info != null){
			result = new Authenticator[info.length];

			int idx = 0;
			for(AuthenticatorInfo ai : info){
				result[idx] = new Authenticator();
				result[idx].setTitle(ai.getTitle());
				result[idx].setAaid(ai.getAAID());
				result[idx].setDescription(ai.getDescription());
				result[idx].setSupportedUAFVersions(ai.getAsmVersions());
				result[idx].setAssertionScheme(ai.getAssertionScheme());
				result[idx].setAuthenticationAlgorithm(ai.getAuthenticationAlgorithm());
				result[idx].setAttestationTypes(ai.getAttestationTypes());	
				result[idx].setUserVerification(ai.getUserVerification());
				result[idx].setKeyProtection(ai.getKeyProtection());
				result[idx].setMatcherProtection(ai.getMatcherProtection());
				result[idx].setAttachmentHint(ai.getAttachmentHint());
				result[idx].setIsSecondFactorOnly(ai.isSecondFactorOnly());
				result[idx].setTcDisplay(ai.getTcDisplay());
				result[idx].setTcDisplayContentType(ai.getTcDisplayContentType());
				result[idx].setTcDisplayPNGCharacteristics(ai.getTcDisplayPNGCharacteristics());
				result[idx].setIcon(ai.getIcon());
				result[idx].setSupportedExtensionIDs(ai.getSupportedExtensionIDs());
				idx++;
			}
		}

		return result;
	}

	/**
	 * Process CHECK_POLICY operation.
	 * Core of checkPolicy operation.
	 */
	public static void checkPolicy(Context context, String message, String origin) throws UAFException, Exception {
	 
	    FIDOLog.p(UAFProcessor.class, "checkPolicy in");
	 
	    // The header is parsed with RegReq whatever the operation; a parse failure or a missing op
	    // fails with status 6.
	    UAFMessage msg = UAFMessage.fromJSON(message);
	    HashMap<String,String> headerInfo = getHeaderInfo(msg.getUafProtocolMessage());
	    String operation = headerInfo == null ? null : headerInfo.get("op");
	    if (operation == null) {
	    	throw new UAFException(6);
	    }
	    // The facet ID is read only after getAppid has resolved the appID against the caller's
	    // origin, in the same order doOperation uses.
	    String appId = UAFFacetID.getAppid(context, headerInfo.get("appID"), origin);
	    String facetId = UAFFacetID.getFacetID();
   
	    inCheckPolicy(context,operation,msg.getUafProtocolMessage(),appId,facetId);
   
	}
	 
	/**
	 * Process operation completion.
	 */
	public static void doOperationCompletion(Context context, String message, Short responseCode) throws Exception {
  
	    FIDOLog.p(UAFProcessor.class, "doOperationCompletion in");
  
	    FIDOLog.p(UAFProcessor.class, "Response code is "+ responseCode);
	    // Only validates: a null message is accepted, a message without a protocol message fails
	    // with status 6, and responseCode is just logged.
	    if (message != null) {
	    	UAFMessage msg = UAFMessage.fromJSON(message);
		    if (msg.getUafProtocolMessage() == null) {
		    	throw new UAFException(6);
		    }
	    }
	}

	/**
	 * Process UAF_OPERATION.
	 */
	public static void doOperation(final Context context, final String message, final String channel, final String origin, final String rpAppId) throws UAFException, Exception {
		
		FIDOLog.p(UAFProcessor.class, "=== doOperation in");

		FIDOLog.p(UAFProcessor.class, "uafMsg = " + message);

		// Parsing and header checks run synchronously, so malformed input throws to the caller
		// before any network request or UI step.
		final UAFMessage uafMsg = UAFMessage.fromJSON(message);
		final String protocolMsg = uafMsg.getUafProtocolMessage();
		HashMap<String,String> headerInfo = getHeaderInfo(protocolMsg);
		final String type = headerInfo == null ? null : headerInfo.get("op");
		if (type == null) {
			throw new UAFException(6);
		}

		FIDOLog.p(UAFProcessor.class, "fido operation = " + type);
		FIDOLog.p(UAFProcessor.class, "Protocol Msg = "+protocolMsg);

		String appId = UAFFacetID.getAppid(context, headerInfo.get("appID"), origin);

		FIDOLog.p(UAFProcessor.class, "appid = "+appId);
		FIDOLog.p(UAFProcessor.class, "=== before inOperation...");
	
		// A substring test: any appId containing "https" anywhere takes the trusted-facets path;
		// otherwise the appId itself serves as the facet ID and no trusted facets are passed.
		if (!appId.contains("https")) {
		
			inOperation(context,type,protocolMsg,channel,appId,null);
		
		} else {

			// trusted facets request
			HTTPRequest.response(appId, rpAppId, new IHTTPCallback() {
				
				@Override
				public void onSuccess(final String ResponseBody) {
					
					// A cancel flag seen when the response arrives discards all state and reports
					// error code 3 with RESULT_CANCELED instead of processing.
					if (AtvXecurePassRP.isCancel()) {
						
						ASMManager.clear();
						UAFProcessor.clear();
						Intent data = new Intent();
						data.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
						data.putExtra("componentName", ((Activity)context).getComponentName().flattenToString());
						data.putExtra("errorCode", (short) 3);
						((AtvXecurePassRP)context).onResult(3500, Activity.RESULT_CANCELED, data);						
						return;
					}
					
					((Activity)context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
							try {
								FIDOLog.p(UAFProcessor.class, "ResponseBody is " + ResponseBody);

								// On this path the facet ID comes from UAFFacetID rather than the
								// appId, and the fetched response body is passed in as the trusted
								// facets.
								String trustedFacetId = UAFFacetID.getFacetID();

								inOperation(context, type, protocolMsg, channel, trustedFacetId, ResponseBody);

							} catch (UAFException e) {

								// Errors raised while processing are reported as a cancelled
								// UAF_OPERATION_RESULT carrying the exception's status code as a
								// short; state is cleared first so no partial request survives.
								LogUtil.e(TAG, "UAFException : " + e.getMessage());
								ASMManager.clear();
								UAFProcessor.clear();

								Intent data = new Intent();
								data.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
								data.putExtra("componentName", ((Activity)context).getComponentName().flattenToString());
								data.putExtra("errorCode", (short) e.getStatusCode());
								((AtvXecurePassRP)context).onResult(3500, Activity.RESULT_CANCELED, data);

							} catch (Exception e) {

								// Any other failure is reported the same way with the fixed error
								// code 255.
								LogUtil.e(TAG, e.getMessage());
								ASMManager.clear();
								UAFProcessor.clear();

								Intent data = new Intent();
								data.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
								data.putExtra("componentName", ((Activity)context).getComponentName().flattenToString());
								data.putExtra("errorCode", (short) 255);
								((AtvXecurePassRP)context).onResult(3500, Activity.RESULT_CANCELED, data);
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Success sends a CHECK_POLICY_RESULT with error 0; failures are thrown before that point, so
	 * the caller receives the exception and no result is sent here.
	 */
	private static void inCheckPolicy(Context context, String type, String message, String appId, String trustedFacetId)
			throws UAFException, InvalidException {

		// Matching is case-sensitive, so "Dereg" matches neither "Reg" nor "Auth" and fails here
		// with status 6; deregistration has no policy check.
		if (type.indexOf("Reg") != -1) {
			// ============= regcheckPolicy =============
			inCheckRegistration(context, type, message, appId, trustedFacetId);

		} else if (type.indexOf("Auth") != -1) {
			// ============= authcheckPolicy =============
			inCheckAuthentication(context, type, message, appId, trustedFacetId);

		} else {
			FIDOLog.p(UAFProcessor.class, "type is mismatch.. type : [" + type + "]");
			throw new UAFException(6);
		}

		// State is cleared even though the check paths store nothing, leaving no earlier
		// operation's data behind.
		ASMManager.clear();
		UAFProcessor.clear();

		Intent data = new Intent();
		data.putExtra("UAFIntentType", "CHECK_POLICY_RESULT");
		data.putExtra("componentName", ((Activity)context).getComponentName().flattenToString());
		data.putExtra("errorCode", (short) 0);

		((AtvXecurePassRP)context).onResult(3500, Activity.RESULT_OK, data);
	}

	/**
	 * Routes by the op substring to the three processors; the trustedFacetId argument holds either
	 * the appId or the facet ID, depending on the branch taken in doOperation.
	 */
	private static void inOperation(Context context, String type, String protocolMessage, String channel,
			String trustedFacetId, String trustedFacets)
					throws UAFException, UnsupportedEncodingException, InvalidException {

		// "Reg" is tested before "Dereg", but because matching is case-sensitive, "Dereg" still
		// reaches its own branch.
		if (type.indexOf("Reg") != -1) {
			// ============= regOperation =============
			processRegReq(context, protocolMessage, channel, trustedFacetId, trustedFacets);

		} else if (type.indexOf("Auth") != -1) {
			// ============= authOperation =============
			processAuthReq(context, protocolMessage, channel, trustedFacetId, trustedFacets);

		} else if (type.indexOf("Dereg") != -1) {
			// ============= deregOperation =============
			processDeregReq(context, protocolMessage);

		} else {
			FIDOLog.p(UAFProcessor.class, "type is mismatch.. type : [" + type + "]");
			throw new UAFException(6);
		}
	}

	/**
	 * Processing Registration Request.
	 */
	private static void processRegReq(Context context, String message, String channel, String trustedFacetId, String trustedFacets) throws UAFException, UnsupportedEncodingException, InvalidException {
		
		FIDOLog.p(UAFProcessor.class, "processRegReq in");
		FIDOLog.p(UAFProcessor.class, "facetId : "+trustedFacetId);
	    
		// Without any authenticator infos registration cannot proceed, so it fails with status 5
		// before parsing.
		if (ASMManager.getAuthenticatorInfos() == null) {
	    	FIDOLog.p(UAFProcessor.class, "ASMManager.getAuthenticatorInfos(appid) is null");
	    	throw new UAFException(5);
	    }
		RegReq req = new RegReq();
	    req.parseMessage(message);
	    req.setAuthenticatorInfos(ASMManager.getAuthenticatorInfos());
	    if(trustedFacets != null) {
	    	req.setTrustedFacets(trustedFacets);
	    }
	    // The selection is stored even when null; only a non-null result is logged.
	    selected = req.process(trustedFacetId, channel);
	    if (selected != null) {
	    	FIDOLog.p(UAFProcessor.class, "selected.length = " + selected.length);
	    }
	    // The challenge and request object are kept in static fields so the getters can serve them
	    // after the selector UI has opened.
	    finalChallenge = req.getFinalChallengeParams();
	    regReq = req.getRegisterRequest();

	   Intent data = new Intent();
	   data.putExtra("uiUAFType", req.getOperation());
	   data.putExtra("uiUAFAppID", req.getAppID());
	   data.putExtra("uiUAFBioID", bioSelect);

	   // Processing ends by opening the authenticator selector; the ASM step and its reply follow
	   // later through ProcessResponse.
	   new AsmListActivity(context, data).init();

	   FIDOLog.p(UAFProcessor.class, "processRegReq send intent...");
	}

	/**
	 * Processing Authentication Request.
	 */
	private static void processAuthReq(Context context, String message, String channel, String trustedFacetId, String trustedFacets) throws UAFException, InvalidException, UnsupportedEncodingException {
	  
		AuthReq req = new AuthReq();
	    req.parseMessage(message);
	    // Unlike registration, the candidate infos are narrowed to the request's appID, and a null
	    // result fails with status 5.
	    AuthenticatorInfo[] infos = ASMManager.selectAuthenticatorInfos(req.getAppID());
	    if (infos == null) {
	       	FIDOLog.p(UAFProcessor.class, "ASMManager.getAuthenticatorInfos(appid) is null");
	       	throw new UAFException(5);
	    }
	    req.setAuthenticatorInfos(infos);
	    if (trustedFacets != null) {
	    	req.setTrustedFacets(trustedFacets);
	    }
	    FIDOLog.p(UAFProcessor.class, "before areq.process");
	    FIDOLog.p(UAFProcessor.class, "uafMsg : " + message);
	    // Overwrites any selection stored by an earlier request.
	    selected = req.process(trustedFacetId, channel);

	    finalChallenge = req.getFinalChallengeParams();
	    authReq = req.getAuthReq();

	    Intent data = new Intent();
	    data.putExtra("uiUAFType", req.getOperation());
	    data.putExtra("uiUAFAppID", req.getAppID());
	    data.putExtra("uiUAFBioID", bioSelect);

	    new AsmListActivity(context, data).init();
	}

	/**
	 * Processing Deregistration Request
	 */
	private static void processDeregReq(final Context context, String message) throws UAFException, InvalidException {
	
	    DeregReq deregReq = new DeregReq();
	    deregReq.parseMessage(message);
	    // A null result from DeregReq fails with status 6 before any ASM request is sent.
	    DeregisterAuthenticator[] deregAuth = deregReq.process();
	    if(deregAuth == null) {
	    	throw new UAFException(6);
	    }
	    //Send intent to ASM

	    for (DeregisterAuthenticator dr : deregAuth) {
	  
	    	// One ASM request is sent per entry; each reply is fed back through ProcessResponse,
	    	// whose request-code flags choose the branch, so several entries can produce several
	    	// onResult calls.
	    	ASMRequester.sendDeregisterInToASM(context, deregReq.getAppID(), dr.getAAID(), dr.getKeyID(), new XPassCallback<XPassIntentResult>() {
	    		
	    		@Override
				public void result(XPassIntentResult result) {
	    			
	    			LogUtil.i(TAG, "requestCode : " + result.getRequestCode() + ", resultCode : " + result.getResultCode());
		    		LogUtil.intent(TAG, result.getData());
	    			
	    			try {
						// The reply's own request code and data are passed through, so a reply
						// without the deregister flag takes whichever branch its flags select.
						UAFProcessor.ProcessResponse(context, result.getRequestCode(), result.getResultCode(), result.getData(), new XPassCallback<XPassIntentResult>() {
							
							@Override
							public void result(XPassIntentResult result) {
								
								LogUtil.i(TAG, "requestCode : " + result.getRequestCode() + ", resultCode : " + result.getResultCode());
					    		LogUtil.intent(TAG, result.getData());
					    		
					    		((AtvXecurePassRP)context).onResult(3500, Activity.RESULT_OK, result.getData());
							}
						});
					} catch (UAFException e) {
	    			
						// State is cleared on failure and an error result is sent.
						LogUtil.e(TAG, "UAFException : " + e.getMessage());
	    			
						// A failure for one entry clears shared state and reports a cancelled
						// result, while replies for the other entries can still arrive.
						ASMManager.clear();
						UAFProcessor.clear();

						Intent data = new Intent();
						data.putExtra("UAFIntentType", "UAF_OPERATION_RESULT");
						data.putExtra("componentName", ((Activity)context).getComponentName().flattenToString());
						data.putExtra("errorCode", (short) e.getStatusCode());
						((AtvXecurePassRP)context).onResult(3500, Activity.RESULT_CANCELED, data);
					}
	    		}
	    	});
	    }
	}

	/**
	 * Core Method of checking a registration request.
	 */
	private static void inCheckRegistration(Context context, String type, String message, String appId, String facetId) throws UAFException, InvalidException {
  
	    if (ASMManager.getAuthenticatorInfos() == null) {
	    	FIDOLog.p(UAFProcessor.class, "ASMManager.getAuthenticatorInfos(appid) is null");
	    	throw new UAFException(5);
	    }
	    
	    RegReq regReq = new RegReq();
	    regReq.parseMessage(message);
	    regReq.setAuthenticatorInfos(ASMManager.getAuthenticatorInfos());
	 	    
	    // No channel bindings are passed because a policy check does not run an operation; the
	    // local selected shadows the static field, so stored state is left unchanged.
	    AuthenticatorInfo[][] selected = regReq.process(facetId, null);
	        
	    // An empty selection counts as failure, e.g. a policy matching no installed authenticator
	    // fails with status 5.
	    if (selected == null || selected.length == 0) {
	    	throw new UAFException(5);
	    }
	}
 
	/**
	 * Core Method of checking a authentication request.
	 */
	private static void inCheckAuthentication(Context context, String type, String message, String appId, String facetId) throws UAFException, InvalidException {
  
	    AuthReq authReq = new AuthReq();
	    authReq.parseMessage(message);
	    // Candidate infos come from the appId-filtered lookup, so only authenticators tied to that
	    // application are checked.
	    authReq.setAuthenticatorInfos(ASMManager.getAuthenticatorInfos(appId));
	    
	    AuthenticatorInfo[][] selected = authReq.process(facetId, null);
   
	    if (selected == null || selected.length == 0) {
	    	throw new UAFException(5);
	    }
	}

	/**
	 * Returns the selection from the last processed registration or authentication request, or
	 * from setSelected; null after clear.
	 */
	public static AuthenticatorInfo[][] getSelected() {
		return selected;
	}

	public static void setSelected(AuthenticatorInfo[][] selected) {
		UAFProcessor.selected = selected;
	}
  
	/**
	 * Reads only the op and appID from any protocol message by parsing it as a registration
	 * request; a UAFException from parsing yields null, which callers turn into status 6.
	 */
	public static HashMap<String,String> getHeaderInfo(String message) {
  
	    RegReq regReq = new RegReq();
	    try {
	        regReq.parseMessage(message);
   
	    } catch (UAFException e) {
	        
	    	return null;
	    }
      
	    HashMap<String,String>headerInfo = new HashMap<String, String>();
	    headerInfo.put("op", regReq.getOperation());
	    headerInfo.put("appID", regReq.getAppID());
  
	    return headerInfo;
	}
	
	public static RegistrationRequest getRegReq() {
		return regReq;
	}
   
	public static void setRegReq(RegistrationRequest regReq) {
		UAFProcessor.regReq = regReq;
	}
   
	public static AuthenticationRequest getAuthReq() {
		return authReq;
	}
   
	public static void setAuthReq(AuthenticationRequest authReq) {
		UAFProcessor.authReq = authReq;
	}
   
	public static String getFinalChallenge() {
		return finalChallenge;
	}
   
	public static void setFinalChallenge(String finalChallenge) {
		UAFProcessor.finalChallenge = finalChallenge;
	} 
   
	/**
	 * Resets the four per-operation fields so the next request starts empty; bioSelect is left as
	 * it was.
	 */
	public static void clear() {
	    
		FIDOLog.p(UAFProcessor.class, "clear called...");
	    
		regReq = null;
		authReq = null;
		finalChallenge = null;
	    selected = null;
	}
	
	/**
	 * The value is used by the next processRegReq or processAuthReq call and remains until changed
	 * again.
	 */
	public static void setBioSelect(int pBioSelect) {
		
		FIDOLog.p(UAFProcessor.class, "setBioSelect(), pBioSelect : " + pBioSelect);
		bioSelect = pBioSelect;
	}
	
	public static int getBioSelect() {
		
		FIDOLog.p(UAFProcessor.class, "getBioSelect(), bioSelect : " + bioSelect);
		return bioSelect;
	}
}
