/*
 * Constants for building UAF authenticator messages: the API version byte, single-bit flags for
 * the authenticator type field, fixed lengths of one and zero, the display content type and
 * assertion scheme as byte strings, and a limit on key handles.
 */
package etri.fido.uaf.auth.common;

public class AuthConst {

	public static final byte API_Version							= 0x01;

	/**
	 * Each type flag is a distinct bit, so flags combine with OR; for example 0x0040 | 0x0008
	 * gives 0x0048.
	 */
	public static final short Type_At_Least_One_User_Enrolled		= 0x0040;
	public static final short Type_BuiltInUI_for_Enroll_and_Verify	= 0x0008;
	public static final short Type_BuiltInUI_for_Setting_and_OpenSettings	
																	= 0x0010;
	public static final short Type_Expect_TAG_APPID					= 0x0020;
	public static final short Type_KeyHandle_Store					= 0x0004;
	public final static short Type_Roaming							= 0x0002;
	public static final short Type_Second_Factor					= 0x0001;
	
	
	public static final short Length_ONE							= 0x0001;
	public static final short Length_ZEOR							= 0x0000;
	
	/**
	 * getBytes() uses the platform default charset; these strings are plain ASCII, so UTF-8 or
	 * ISO-8859-1 yields one byte per character.
	 */
	public static final byte[] Display_Content_Type_Text			= "text/plain".getBytes();
	public static final byte[] Display_Content_Type_PNG				= "image/png".getBytes();
	public static final byte[] Assertion_Scheme						= "UAFV1TLV".getBytes();

	/**
	 * 0x10 is 16.
	 */
	public static final byte Max_Key_Handles						= 0x10;
}
