/*
 * Holds fixed settings for a bulk test mode: an on/off switch, the name of the bulk file, and
 * string labels for each request and response message kind. The labels cover ASM-level register,
 * authenticate, deregister, get-info, get-registrations and open-settings messages, and the
 * matching authenticator-level commands.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility;

public class FidoBulkTest {
	/**
	 * This is a static final compile-time constant, so code guarded by it is fixed when compiled,
	 * and classes that read it inline the value. Changing it means rebuilding those callers too.
	 */
	public final static boolean isBulkTest = false;
	public final static String Bulk_File = "bulk.txt";
	
	public final static String AsmAuthReq = "AsmAuthReq";
	public final static String AsmAuthResp = "AsmAuthResp";
	
	public final static String AsmDeregReq = "AsmDeregReq";
	public final static String AsmDeregResp = "AsmDeregResp";
	
	public final static String AuthnrRegReq = "AuthnrRegReq"; 
	public final static String AuthnrRegResp = "AuthnrRegResp";
	public final static String AuthnrSignReq = "AuthnrSignReq";
	public final static String AuthnrSignResp = "AuthnrSignResp";	
	public final static String AuthnrDeregReq = "AuthnrDeregReq"; 
	public final static String AuthnrDeregResp = "AuthnrDeregResp";	
	public final static String AuthnrGetInfoReq = "AuthnrGetInfoReq"; 
	public final static String AuthnrGetInfoResp = "AuthnrGetInfoResp";
	public final static String AuthnrOpenSettingsReq = "AuthnrOpenSettingsReq";
	public final static String AuthnrOpenSettingsResp = "AuthnrOpenSettingsResp";
	
	public final static String AsmRegReq = "AsmRegReq";
	public final static String AsmRegResp = "AsmRegResp";
	
	public final static String AsmGetRegsReq = "AsmGetRegsReq";
	public final static String AsmGetRegsResp = "AsmGetRegsResp";
	
	public final static String AsmGetInfoReg = "AsmGetInfoReq";
	public final static String AsmGetInfoResp = "AsmGetInfoResp";
	
	public final static String AsmOpenSettingsReq = "AsmOpenSettingsReq";
	public final static String AsmOpenSettingsResp = "AsmOpenSettingsResp";		
}
