package com.dorrivik.xpass.lib.sdk.authenticator.asm.api;

/**
 * XProinsAuthenticator.ASM와 Client(RP-App)간의 Interface에 사용되는 데이터
 */

public class ASMConst
{
	/**
	 * FIDO ASM Intent의 MimiType
	 */
	public static final String	Intent_Mime_Type		= "application/fido.uaf_asm+json";
	
	/**
	 * FIDO ASM Intent의 ID
	 */
	public static final String	Intent_Id				= "org.fidoalliance.intent.FIDO_OPERATION";
	
	/**
	 * Intent를 이용하여 Request/Response를 전달 시 해당 메시지가 들어갈 변수 명
	 */
	public static final String	Intent_Message_Name		= "message";
	
	
	/**
	 * TransactionContent의 Type이 Text일 경우의 텍스트
	 */
	public static final String	TC_Text					= "text/plain";
	
	/**
	 * TransactionContent의 Type이 Image일 경우의 텍스트 
	 */
	public static final String	TC_PNG					= "image/png";
	
	
	
	/**
	 * Bundle keys that the handlers read from the Stage04, Stage06 and Stage11 messages; the
	 * sender must use these exact strings.
	 */
	public static final String	Key_UserCancel			= "usercancel";
	
	public static final String	Key_InternalError		= "internalerror";
	
	public static final String	Key_UserVerification	= "userverification";
	/**
	 * Raw UV token bytes. The handler stores them and also sends them in the sign command.
	 */
	public static final String	Key_UVToken				= "uvtoken";
	
	/**
	 * Integer position of the chosen entry in the key handle array.
	 */
	public static final String Key_UserNameIndex		= "usernameindex";
	
	public static final String	Key_UserConfirm			= "userconfirm";
	
}
