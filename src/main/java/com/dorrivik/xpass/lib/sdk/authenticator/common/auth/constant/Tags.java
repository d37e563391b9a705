/*
 * Defines the 16-bit TLV tag numbers for UAF authenticator commands, their responses and their
 * fields, along with the status codes that AuthStatus compares against. Two flag bits, composite
 * (0x1000) and critical (0x2000), are ORed into some tags, and isCompositeTag and isCriticalTag
 * test a tag by masking. Command and response tags already have both bits set in their literal
 * values, so the OR leaves their value as written.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant;

public class Tags {
    //UAFV1 GetInfo Cmd(0x3401)
    final public static short Tag_UAFV1_GetInfo_Cmd=Tags.Tag_Criticial | 0x3401;
    //UAFV1 GetInfo Cmd Response(0x3601)
    final public static short Tag_UAFV1_GetInfo_Cmd_Response=Tags.Tag_Criticial | 0x3601;
    //UAFV1 Register Cmd(0x3402)
    final public static short Tag_UAFV1_Register_Cmd=Tags.Tag_Criticial | 0x3402;
    //UAFV1 Register Cmd Response(0x3602)
    final public static short Tag_UAFV1_Register_Cmd_Response=Tags.Tag_Criticial | 0x3602;
    //UAFV1 Sign Cmd(0x3403)
    final public static short Tag_UAFV1_Sign_Cmd=Tags.Tag_Criticial | 0x3403;
    //UAFV1 Sign Cmd Response(0x3603)
    final public static short Tag_UAFV1_Sign_Cmd_Response=Tags.Tag_Criticial | 0x3603;
    //UAFV1 Deregister Cmd(0x3404)
    final public static short Tag_UAFV1_Deregister_Cmd=Tags.Tag_Criticial | 0x3404;
    //UAFV1 Deregister Cmd Response(0x3604)
    final public static short Tag_UAFV1_Deregister_Cmd_Response=Tags.Tag_Criticial | 0x3604;
    //UAFV1 Open Settings Cmd(0x3406)
    final public static short Tag_UAFV1_Open_Settings_Cmd=Tags.Tag_Criticial | 0x3406;
    //UAFV1 Open Settings Cmd Response(0x3606)
    final public static short Tag_UAFV1_Open_Settings_Cmd_Response=Tags.Tag_Criticial | 0x3606;

    //Authenticator Info Descriptor(0x3811)
    final public static short Tag_Authenticator_Info=Tags.Tag_Criticial | Tags.Tag_Composite |  0x3811;

    //UserName&KeyHandle(0x3802)
    final public static short Tag_UserName_and_KeyHandle=Tags.Tag_Criticial | Tags.Tag_Composite | 0x3802;
    
    // userVerify Token(0x2803)
    final public static short Tag_UserVerify_Token=0x2803;
    public static byte Value_User_Explicitly_Verified=0x01;
    public static byte Value_User_Explicitly_Confirm_Tranaction_Content=0x02;

    //KeyHandle(0x2801)
    final public static short Tag_KeyHandle=0x2801;
    // AppId(0x2804)
    final public static short Tag_AppId=0x2804;

    // KeyHandle Access Token(0x2805)
    final public static short Tag_KeyHandle_Access_Token=0x2805;
    // UserName(0x2806)
    final public static short Tag_UserName=0x2806;

    // Status Code(0x2808)
    final public static short Tag_Status_Code=0x2808;

    /**
     * Attestation Type(0x2807). Like the other 0x28xx field tags, it has the critical bit but not
     * the composite bit.
     */
    final public static short Tag_Attestation_Type=0x2807;

    // Authenticator Metadata(0x2809)
    final public static short Tag_Authenticator_Metadata=0x2809;
    // Assertion Scheme(0x280A)
    final public static short Tag_Assertion_Scheme=0x280A;
    // TC Display PNG Characterstics(0x280B)
    final public static short Tag_TC_Display_PNG_Characteristics=0x280B;
    // TC Display Content Type(0x280C)
    final public static short Tag_TC_Display_Content_Type=0x280C;
    // Authenticator Index(0x280D)
    final public static short Tag_Authenticator_Index=0x280D;
    // API Version(0x280E)
    final public static short Tag_API_Version=0x280E;



    // Authenticator Assertion(0x280F)
    final public static short Tag_Authenticator_Assertion=0x280F;

    // Transaction Content(0x2810)
    final public static short Tag_Transaction_Content=0x2810;

    // Tag_Supported_Extension_Id(0x2812)
    final public static short Tag_Supported_Extension_Id=0x2812;

    //UAF Status Code
    final public static short UAF_Cmd_Status_Ok=0x00;
    /**
     * The error codes run from 0x01 to 0x07. Each one has a matching AuthStatus predicate.
     */
    final public static short UAF_Cmd_Status_Err_Unknown=0x01;
    final public static short UAF_Cmd_Status_Access_Denied=0x02;
    final public static short UAF_Cmd_Status_User_Not_Enrolled=0x03;
    final public static short UAF_Cmd_Status_Cannot_Render_Transaction_Content =0x04;
    final public static short UAF_Cmd_Status_User_Cancelled=0x05;
    final public static short UAF_Cmd_Status_Cmd_Not_Supported=0x06;
    final public static short UAF_Cmd_Status_Attestation_Not_Supported=0x07;

    /**
     * Flag bits used as masks. Plain field tags such as 0x2801 carry only the critical bit.
     */
    final public static short Tag_Composite=0x1000;
    final public static short Tag_Criticial=(short)0x2000;

    /**
     * Only the composite bit is tested. For 0x2803, 0x2803 & 0x1000 is 0, so the result is false;
     * for 0x3811 the result is true.
     */
    public static boolean isCompositeTag(short tag){
        if ((tag & Tag_Composite) == Tag_Composite)
            return true;
        else
            return false;
    }

    /**
     * 0x2803 & 0x2000 equals 0x2000, so the user-verify token tag counts as critical even though
     * no flag was ORed into its declaration.
     */
    public static boolean isCriticalTag(short tag){
        if ((tag & Tag_Criticial ) == Tag_Criticial )
            return true;
        else
            return false;
    }
}
