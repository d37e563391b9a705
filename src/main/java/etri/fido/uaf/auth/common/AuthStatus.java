/*
 * Classifies an authenticator status by reading a short from a TLV byte array with
 * TLVHelper.getShortValue and comparing it to one status code from Tags. Each predicate is
 * stateless and independent of the others. Any exception raised while reading is caught and the
 * method returns false. So false means either a different status or input that could not be read,
 * and callers cannot tell the two apart.
 */
package etri.fido.uaf.auth.common;

import etri.fido.uaf.util.TLVHelper;

public class AuthStatus {

	public static boolean isAccessDenied(byte[] respTLV)
	{
		// The catch block is empty, so a read failure falls through to the final return false.
		try {
			if ( TLVHelper.getShortValue(respTLV) == Tags.UAF_Cmd_Status_Access_Denied )
				return true;
		}catch(Exception e) {}

		return false;
	}
	
	public static boolean isAttestationNotSupported(byte[] respTLV)
	{
		try {
			if ( TLVHelper.getShortValue(respTLV) == Tags.UAF_Cmd_Status_Attestation_Not_Supported )
				return true;
		}catch(Exception e) {}

		return false;
	}

	public static boolean isCannotRenderTransactionContent(byte[] respTLV)
	{
		try {
			if ( TLVHelper.getShortValue(respTLV) == Tags.UAF_Cmd_Status_Cannot_Render_Transaction_Content )
				return true;
		}catch(Exception e) {}

		return false;
	}

	public static boolean isCmdNotSupported(byte[] respTLV)
	{
		try {
			if ( TLVHelper.getShortValue(respTLV) == Tags.UAF_Cmd_Status_Cmd_Not_Supported )
				return true;
		}catch(Exception e) {}
		
		return false;
	}

	/**
	 * Err_Unknown is 0x0001, so a successfully read value of 1 returns true here.
	 */
	public static boolean isErr_Unknown(byte[] respTLV)
	{
		try {
			if ( TLVHelper.getShortValue(respTLV) == Tags.UAF_Cmd_Status_Err_Unknown )
				return true;
		}catch(Exception e) {}

		return false;
	}

	/**
	 * UAF_Cmd_Status_Ok is 0x0000, so any read that yields zero counts as OK.
	 */
	public static boolean isOK(byte[] respTLV)
	{
		try {
			if ( TLVHelper.getShortValue(respTLV) == Tags.UAF_Cmd_Status_Ok )
				return true;
		}catch(Exception e) {}

		return false;
	}

	public static boolean isUserCancelled(byte[] respTLV)
	{
		try {
			if ( TLVHelper.getShortValue(respTLV) == Tags.UAF_Cmd_Status_User_Cancelled )
				return true;
		}catch(Exception e) {}

		return false;
	}

	public static boolean isUserNotEnrolled(byte[] respTLV)
	{
		try {
			if ( TLVHelper.getShortValue(respTLV) == Tags.UAF_Cmd_Status_User_Not_Enrolled )
				return true;
		}catch(Exception e) {}

		return false;
	}
}
