/*
 * Defines the 16-bit tag numbers used in UAF TLV structures, the authenticator command and
 * response tags, the command status codes and two single-byte flag values. isCriticalTag and
 * isCompositeTag classify a tag by testing one bit against a mask. Tag_Criticial (0x2000) and
 * Tag_Composite (0x1000) serve as those masks, so a tag's category is part of its number.
 */
package etri.fido.uaf.auth.common;

public class Tags {
	/*
	 * UAF
	 */
	public static final short Tag_AppId								= 0x2804;
	public static final short Tag_Attestation_Type					= 0x2807;
	public static final short Tag_API_Version						= 0x280E;
	public static final short Tag_Assertion_Scheme					= 0x280A;
	public static final short Tag_Authenticator_Assertion			= 0x280F;
	public static final short Tag_Authenticator_Index				= 0x280D;
	public static final short Tag_Authenticator_Info				= 0x3811;
	public static final short Tag_Authenticator_Metadata			= 0x2809;
	/**
	 * Also the mask tested by isCriticalTag.
	 */
	public static final short Tag_Criticial							= 0x2000;
	public static final short Tag_KeyHandle							= 0x2801;
	public static final short Tag_KeyHandle_Access_Token			= 0x2805;
	public static final short Tag_Status_Code						= 0x2808;
	public static final short Tag_Supported_Extension_Id			= 0x2812;
	public static final short Tag_TC_Display_PNG_Characteristics	= 0x280B;
	public static final short Tag_TC_Display_Content_Type			= 0x280C;
	public static final short Tag_Transaction_Content				= 0x2810;
	public static final short Tag_UserName							= 0x2806;
	public static final short Tag_UserName_and_KeyHandle			= 0x3802;
	public static final short Tag_UserVerify_Token					= 0x2803;
	/**
	 * Also the mask tested by isCompositeTag.
	 */
	public static final short Tag_Composite							= 0x1000;
	
	public static boolean isCriticalTag(short tag)
	{
		// All masked bits must be set. For example, 0x2804 & 0x2000 = 0x2000 gives true, and
		// 0x3811 & 0x2000 = 0x2000 also gives true.
		return (tag&Tag_Criticial) == Tag_Criticial;
	}

	public static boolean isCompositeTag(short tag)
	{
		// For example, 0x3802 & 0x1000 = 0x1000 gives true, while 0x2804 & 0x1000 = 0 gives false.
		// The command tags such as 0x3401 also have this bit set.
		return (tag&Tag_Composite) == Tag_Composite;
	}

	/*
	 * Command
	 */
	public static final short Tag_UAFV1_GetInfo_Cmd					= 0x3401;
	public static final short Tag_UAFV1_Register_Cmd				= 0x3402;
	public static final short Tag_UAFV1_Sign_Cmd					= 0x3403;
	public static final short Tag_UAFV1_Deregister_Cmd				= 0x3404;
	public static final short Tag_UAFV1_Open_Settings_Cmd			= 0x3406;
	
	/**
	 * Each response tag is its command tag plus 0x0200; for example, 0x3401 becomes 0x3601 and
	 * 0x3406 becomes 0x3606.
	 */
	public static final short Tag_UAFV1_GetInfo_Cmd_Response		= 0x3601;
	public static final short Tag_UAFV1_Register_Cmd_Response		= 0x3602;
	public static final short Tag_UAFV1_Sign_Cmd_Response			= 0x3603;
	public static final short Tag_UAFV1_Deregister_Cmd_Response		= 0x3604;
	public static final short Tag_UAFV1_Open_Settings_Cmd_Response	= 0x3606;

	/*
	 * Status Codes
	 */
	public static final short UAF_Cmd_Status_Ok								= 0x0000;
	public static final short UAF_Cmd_Status_Err_Unknown					= 0x0001;
	public static final short UAF_Cmd_Status_Access_Denied					= 0x0002;
	public static final short UAF_Cmd_Status_User_Not_Enrolled				= 0x0003;
	public static final short UAF_Cmd_Status_Cannot_Render_Transaction_Content		
																			= 0x0004;
	public static final short UAF_Cmd_Status_User_Cancelled					= 0x0005;
	public static final short UAF_Cmd_Status_Cmd_Not_Supported				= 0x0006;
	public static final short UAF_Cmd_Status_Attestation_Not_Supported		= 0x0007;

	/**
	 * The two values occupy distinct bits, 0x01 and 0x02.
	 */
	public static byte Value_User_Explicitly_Verified				= 0x01;
	public static byte Value_User_Explicitly_Confirm_Tranaction_Content		
																	= 0x02;
}
