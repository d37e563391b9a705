/*
 * Exception type whose message gets a fixed prefix, plus a lookup that turns a short status code
 * into the name of its constant.
 */
package com.dorrivik.xpass.lib.sdk.rpclient.exception;

public class RPException extends Exception {

	private static final long serialVersionUID = 1L;
	final String prefix = "[ETRI]";
	
	public final static short 	  NO_ERROR 								= 0;
	public final static short 	  WAIT_USER_ACTION       				= 1;
	public final static short 	  INSECURE_TRANSPORT     				= 2;
	public final static short 	  USER_CANCELLED         				= 3;
	public final static short 	  UNSUPPORTED_VERSION    				= 4;
	public final static short 	  NO_SUITABLE_AUTHENTICATOR				= 5;
	public final static short 	  PROTOCOL_ERROR         			   	= 6;
	public final static short 	  UNTRUSTED_FACET_ID     				= 7;
	public final static short 	  UNKNOWN                				= (short) 255;

	public RPException(String msg) {
		super(msg);
	}
	
	@Override
	public String getMessage(){
		// The prefix is joined with no separator, so a message of "timeout" comes back as the
		// prefix followed directly by "timeout".
		return prefix + super.getMessage();
	}
	
	/**
	 * Any code without a case, such as 8 or -1, falls to the default text; 255 maps to "UNKNOWN"
	 * because the cast keeps it as 255 in a short.
	 */
	public static String getErrorMessage(short action) {
		String strMsg = "";

		switch (action) {
		case NO_ERROR 						:
			strMsg = "NO_ERROR";
			break;

		case WAIT_USER_ACTION 				:
			strMsg = "WAIT_USER_ACTION";
			break;

		case INSECURE_TRANSPORT 			:
			strMsg = "INSECURE_TRANSPORT";
			break;

		case USER_CANCELLED 				:
			strMsg = "USER_CANCELLED";
			break;

		case UNSUPPORTED_VERSION 			:
			strMsg = "UNSUPPORTED_VERSION";
			break;

		case NO_SUITABLE_AUTHENTICATOR 		:
			strMsg = "NO_SUITABLE_AUTHENTICATOR";
			break;

		case PROTOCOL_ERROR 				:
			strMsg = "PROTOCOL_ERROR";
			break;

		case UNTRUSTED_FACET_ID 			:
			strMsg = "UNTRUSTED_FACET_ID";
			break;

		case UNKNOWN 			 			:
			strMsg = "UNKNOWN";
			break;

		default:
			strMsg = "Not Defined Error";
		}

		return strMsg;
	}
}
