package com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata;

// 거의 대부분의 실제 구체적인 내용은 FIDO 메타데이터 Registry에 대한 REC 문서를 보라.

public class Registry {
	// String 기반 assertion scheme 값
	public final static String UAF_TLV_Based_Assertion_Scheme = "UAFV1TLV";
	
	// UAFV1TLV 문서에 규격화된 assertion tag 값.
	public final static short Tag_UAFV1_Reg_Assertion = (short)0x3E01;
	/**
	 * Tags are written little-endian by TLVHelper, so 0x3E02 goes on the wire as 0x02 0x3E. The
	 * 0x3E tags differ from the 0x2E ones by bit 0x1000, which in UAF TLV marks a tag whose value
	 * holds further tags.
	 */
	public final static short Tag_UAFV1_Auth_Assertion = (short)0x3E02;
	
	public final static short Tag_UAFV1_KRD = (short)0x3E03;
	public final static short Tag_UAFV1_Signed_Data = (short)0x3E04;
	public final static short Tag_KeyId = (short)0x2E09;
	public final static short Tag_Signature = (short)0x2E06;
	public final static short Tag_Final_Challenge = (short)0x2E0A;
	public final static short Tag_AAID = (short)0x2E0B;
	public final static short Tag_Authenticator_Nonce = (short)0x2E0F;
	public final static short Tag_Transaction_Content_Hash = (short)0x2E10;
	public final static short Tag_Assertion_Info = (short)0x2E0E;
	public final static short Tag_Counters = (short)0x2E0D;
	public final static short Tag_Extension_Id = (short)0x2E13;
	public final static short Tag_Extension_Data = (short)0x2E14;
	public final static short Tag_Pub_Key = (short)0x2E0C;
	public final static short Tag_Attestation_Basic_Full = (short)0x3E07;
	public final static short Tag_Attestation_Basic_Surrogate = (short)0x3E08;
	public final static short Tag_Critical_Extension = (short)0x3E11;
	public final static short Tag_Non_Critical_Extension = (short)0x3E12;
	
	public final static short Tag_Attestation_Cert = (short)0x2E05;
	public final static short Tag_Unkwon1 = (short)0x0104;

	// 서명 알고리즘 값들
	public final static short UAF_Alg_Sign_SECP256R1_ECDSA_SHA256_Raw = (short)0x0001;
	/**
	 * Signature algorithms alternate: odd values use raw signatures, even values use DER.
	 */
	public final static short UAF_Alg_Sign_SECP256R1_ECDSA_SHA256_DER = (short)0x0002;
	public final static short UAF_Alg_Sign_RSASSA_PSS_SHA256_Raw = (short)0x0003;
	public final static short UAF_Alg_Sign_RSASSA_PSS_SHA256_DER = (short)0x0004;
	public final static short UAF_Alg_Sign_SECP256K1_ECDSA_SHA256_Raw = (short)0x0005;
	public final static short UAF_Alg_Sign_SECP256K1_ECDSA_SHA256_DER = (short)0x0006;
	
	/**
	 * Key encodings run the other way: even values are raw, odd values are DER.
	 */
	public final static short UAF_Alg_Key_ECC_X962_Raw = (short)0x0100;
	public final static short UAF_Alg_Key_ECC_X962_DER = (short)0x0101;
	public final static short UAF_Alg_Key_RSA_2048_PSS_Raw = (short)0x0102;
	public final static short UAF_Alg_Key_RSA_2048_PSS_DER = (short)0x0103;
	
	/**
	 * Key protection values are single-bit flags, combined with OR; Hardware | TEE gives 0x0006.
	 * Test for a flag with AND, not with equality.
	 */
	public final static short Key_Protection_Software = (short)0x0001;
	public final static short Key_Protection_Hardware = (short)0x0002;
	public final static short Key_Protection_TEE = (short)0x0004;
	public final static short Key_Protection_Secure_Element = (short)0x0008;
	public final static short Key_Protection_Remote_Handle = (short)0x0010;

	/**
	 * Single-bit flags; combine with OR as for key protection.
	 */
	public final static short Matcher_Protection_Software = (short)0x0001;
	public final static short Matcher_Protection_TEE = (short)0x0002;
	public final static short Matcher_Protection_On_Chip = (short)0x0004;
	
	/**
	 * Single-bit flags; a display can report several, for example Any | TEE = 0x0005.
	 */
	public final static short Transaction_Confirmation_Display_Any = (short)0x0001;
	public final static short Transaction_Confirmation_Display_Privileged_Software = (short)0x0002;
	public final static short Transaction_Confirmation_Display_TEE = (short)0x0004;
	public final static short Transaction_Confirmation_Display_Hardware = (short)0x0008;
	public final static short Transaction_Confirmation_Display_Remote = (short)0x0010;
	
	/**
	 * None is its own flag, 0x200, not zero, so an empty mask does not mean None.
	 */
	public final static int User_Verify_None = 0x00000200;
	
	/**
	 * The Authenticator Presents an explicit yes/no choice for the user to provide.
	 * This is not user verification but a prompt for the user to decide but the UI can render the transaction text.
	 * this is the lowest form of assurance*/
	public final static int User_Verify_Presence = 0x00000001;
	/**
	 * The Authenticator will give no indication that the user verification will take place, but fingerprint verification will happen.
	 */
	public final static int User_Verify_None_Touch_Fingerprint = 0x00000005;
	/**
	 * The Authenticator will give no indication that the user verification will take place, but palmprint verification will happen.
	 */
	public final static int User_Verify_None_Touch_Palmprint = 0x00000006;
	/**
	 * The Authenticator will ask the user for a fingerprint.
	 */
	public final static int User_Verify_Fingerprint = 0x00000002;
	/**
	 * The Authenticator will ask the user for a Passcode.
	 */
	public final static int User_Verify_Passcode = 0x00000004;
	/**
	 *  The Authenticator will use voiceprint recognition.
	 */
	public final static int User_Verify_Voiceprint = 0x00000008;
	/**
	 * The Authenticator will use faceprint  recognition.
	 */
	public final static int User_Verify_Faceprint = 0x00000010;
	/**
	 * The Authenticator will use location based recognition.
	 */
	public final static int User_Verify_Location = 0x00000020;
	/**
	 * The Authenticator will use Eyeprint (sclera) recognition.
	 */
	public final static int User_Verify_Eyeprint = 0x00000040;
	/**
	 * The Authenticator will ask the user to draw a simple Pattern
	 */
	public final static int User_Verify_Pattern = 0x00000080;
	/**
	 * The Authenticator will ask the user for some form of handprint
	 */
	public static final int User_Verify_Handprint = 0x00000100;
	/**
	 *  The Authenticator will not handle User NameVerification but will delegate the user verification somewhere else
	 */
	public static final int User_Verify_All = 0x00000400;
	
	/**
	 * Attachment hints are bit flags ORed together; External | Wireless | NFC gives 0x1A.
	 */
	public final static int Attachment_Hint_Internal = 0x00000001;
	public final static int Attachment_Hint_External = 0x00000002;
	public final static int Attachment_Hint_Wired = 0x00000004;
	public final static int Attachment_Hint_Wireless = 0x00000008;
	
	/** The Authenticator can receive commands via the Near Field Communications */
	public final static int Attachment_Hint_NFC = 0x00000010;
	public static final int Attachment_Hint_Bluetooth = 0x00000020;
	public final static int Attachment_Hint_Network = 0x00000040;	
	public final static int Attachment_Hint_Ready = 0x00000080;
	
	/**
	 * This value needs more than one byte, so the hint mask must be held in an int.
	 */
	public final static int Attachment_Hint_Wifi_Direct = 0x00000100;
}
