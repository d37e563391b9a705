/*
 * Defines FIDO UAF status code constants and maps them to fixed English messages. getStatusMessage
 * switches on the int code, returns the matching sentence, and falls back to a default text for
 * any code it has no case for.
 */
package etri.fido.uaf.application;

public class StatusCode {
	// FIDO UAF
	public static final int OK		  = 0;
	/**
	 * OK (0) has no case in getStatusMessage, so it maps to the default text, while SUCCESS
	 * returns the completion message.
	 */
	public static final int SUCCESS   = 1200;
	/**
	 * getStatusMessage describes 1202 as accepted but not yet completed.
	 */
	public static final int E1202     = 1202;
	public static final int E1400     = 1400; // Bad Request
	public static final int E1401     = 1401; // Unauthorized
	public static final int E1403     = 1403; // Forbidden
	public static final int E1404     = 1404; // Not Found
	public static final int E1408	  = 1408; // Request Timeout
	public static final int E1480     = 1480; // Unknown AAID
	/**
	 * No case in getStatusMessage handles 1481, so it yields the default message.
	 */
	public static final int E1481     = 1481;

	public static final int E1490     = 1490; // Channel Binding Refused
	public static final int E1491     = 1491; // Request Invalid
	public static final int E1492     = 1492; // Unacceptable Authenticator
	public static final int E1493     = 1493; // Revoked Authenticator
	public static final int E1494     = 1494; // Unacceptable Key
	public static final int E1495     = 1495; // Unacceptable Algorithm
	public static final int E1496     = 1496; // Unacceptable Attestation
	public static final int E1497     = 1497; // Unacceptable Client Capabilities
	public static final int E1498     = 1498; // Unacceptable Content
	public static final int E1500     = 1500; // Server Error

	/**
	 * Any code without a case, such as 0 or 1481, returns No error message, while 1401, for
	 * example, returns Unauthorized. Unlike the other texts, the 1500 one ends with a colon and a
	 * space.
	 */
	public static String getStatusMessage(int statusCode) {
		String message;

		switch (statusCode) {
			case SUCCESS:
				message = "Operation completed successfully.";
				break;
			case E1202:
				message = "Message accepted, but not completed at this time.";
				break;
			case E1408:
				message = "Request Timeout.";
				break;
			case E1480:
				message = "Unknown AAID.";
				break;
			case E1500:
				message = "Server Error: ";
				break;
			case E1400:
				message = "Bad Request.";
				break;
			case E1401:
				message = "Unauthorized.";
				break;
			case E1403:
				message = "Forbidden.";
				break;
			case E1404:
				message = "Not Found.";
				break;
			case E1490:
				message = "Channel Binding Refused.";
				break;
			case E1491:
				message = "Request Invalid.";
				break;
			case E1492:
				message = "Unacceptable Authenticator.";
				break;
			case E1493:
				message = "Revoked Authenticator.";
				break;
			case E1494:
				message = "Unacceptable Key.";
				break;
			case E1495:
				message = "Unacceptable Algorithm.";
				break;
			case E1496:
				message = "Unacceptable Attestation.";
				break;
			case E1497:
				message = "Unacceptable Client Capabilities.";
				break;
			case E1498:
				message = "Unacceptable Content.";
				break;
			default:
				message = "No error message";
				break;
		}
		return message;
	}

}
