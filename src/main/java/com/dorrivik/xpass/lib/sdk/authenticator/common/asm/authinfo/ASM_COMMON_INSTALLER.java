/*
 * Installs and removes software authenticator records in two databases, the authenticator store
 * and the ASM store, using a list file of AAIDs read from assets. For each AAID,
 * installAuthenticatorInfo loads that AAID's metadata, attestation certificate and attestation key
 * from assets. When the Android key store is supported, it wraps those keys there, then writes
 * both databases inside paired transactions. The public static fields hold the AAID and file names
 * of the entry being processed, so they change on every call, and uninstallAuthenticatorInfo acts
 * on whatever AAID was last set. If the install list file cannot be read, the code shows an error
 * toast and ends the process.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.authinfo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.utility.ASMInstaller;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto.AndroidKeyStore;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto.CryptoHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.AuthDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.AssetReader;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.AuthInstaller;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.MetadataStatement;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.Registry;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.VerificationMethodDescriptor;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;

import org.spongycastle.util.encoders.Base64;

public class ASM_COMMON_INSTALLER {
	private static final String TAG = ASM_COMMON_INSTALLER.class.getSimpleName();
	private static final String EUC_KR = "EUC-KR";
	/**
	 * Shared per-call state, set by installAuthenticatorInfo and uninstallAuthenticatorInfoAll and
	 * read by uninstallAuthenticatorInfo, so callers of that method must assign it first.
	 */
	public static String AAID = "";
	public static String AAID_Name = "";

	public static String File_Metadata = "";
	
	public static String File_AttestPrivateKey = "";
	public static String File_Attest_Cert = "";

	/**
	 * Passed to ASMInstaller as the title of every installed authenticator, while Auth_Description
	 * is replaced for each entry from its metadata.
	 */
	public static String Auth_Title = "DORRIVIK SW PassCode Authenticator";
	public static String Auth_Description = "";
	
	
	private static byte[] getHashKey(){
		byte[] hashKey = null;
		try{
				String hashKeySrc = "MASr+1Ax45BKo";
				MessageDigest md = MessageDigest.getInstance("SHA-256");
				hashKey = md.digest(hashKeySrc.getBytes("UTF-8"));
		}catch(Exception e){
			LogUtil.e(TAG,e.getMessage());
		}
		return hashKey;
	}


	private static byte[] getAttestPrivateKey(byte[] attestPrivateKeyEnc){
		byte[] attestPrivateKeyDec = null;
		byte[] hashKey = getHashKey();
		try{
			attestPrivateKeyDec = CryptoHelper.decryptwithWrapKey(hashKey, Base64.decode(attestPrivateKeyEnc));
		}catch(Exception e){
			LogUtil.e(TAG,e.getMessage());
		}
		return attestPrivateKeyDec;
	}


	/**
	 * ASM 모듈로 인증정보 일괄 설치
	 */
	public static boolean installAuthenticatorInfoAll(final Context context,String fileList){
		
		LogUtil.d(TAG, "## fileName : " + fileList);
		
		if(fileList == null ||fileList.length() == 0){
			return false;
		}
		
		try{
			// fileList 읽어오기
			String fileData = new String(AssetReader.inputAsset(context, fileList),EUC_KR); 
			LogUtil.d(TAG,"## FILELIST data (plain text): " + fileData);
			
			// Each line is one AAID, and split drops trailing empty strings, so "A\nB\n" gives two
			// entries, but an empty file gives one empty entry that is still tried as an AAID.
			String[] list = fileData.split("\\r?\\n");
			
			if(list == null || list.length == 0){
				return false;
			}
			
			for(String tmp : list){
				LogUtil.d(TAG,"## aaid : " + tmp);
				// Stops at the first entry that fails, including one already installed, so earlier
				// entries stay installed and later ones are not tried.
				if(!installAuthenticatorInfo(context,tmp))
					return false;
			}
		}catch (Exception e) {
			LogUtil.e(TAG,e.getMessage());
			
			LogUtil.d(TAG,"[ERROR] invalid 'FILELIST.txt' (CODE:5000)");
			
			// Also reached when the list asset is missing, because a null byte array makes the
			// String constructor throw; the context must be an Activity for the toast and the
			// delayed kill below.
			final Context con = context;
			
			((Activity)context).runOnUiThread(new Runnable(){

				@Override
				public void run() {
					Toast.makeText(con, "[ERROR] invalid 'FILELIST.txt' (CODE:5000)", Toast.LENGTH_LONG).show();
				}
			});

			((Activity)context).getWindow().getDecorView().postDelayed(new Runnable(){

				@Override
				public void run() {
					requestKillProcess(con);
				}
				
			}, 2000);
			
			return false;
		}

		LogUtil.d(TAG,"## auth_sw, asm 데이터베이스 설치 성공.");
		
		return true;
	}


	private static boolean installAuthenticatorInfo(Context context,String aaid){

		AAID = aaid;

		// '#' becomes '_' to form asset names, so "ABCD#0001" reads ABCD_0001_metadata.txt,
		// ABCD_0001_attestation.key and ABCD_0001_attestation.cer.
		AAID_Name = AAID.replace('#','_');

		File_Metadata = AAID_Name + "_metadata.txt";
		File_AttestPrivateKey = AAID_Name + "_attestation.key";
		File_Attest_Cert = AAID_Name + "_attestation.cer";
		
		byte[] attestKey = null;
		byte[] wrapKey = null;
		byte[][] attestCert = new byte[1][];
		short authIndex = 0;

		AuthDBHelper dbAuth = AuthDBHelper.getInstance(context); 
		ASMDBHelper dbAsm = ASMDBHelper.getInstance(context);

		//if installed
		if (dbAsm.isAAIDAuthenticatorInstalled(AAID)) {
			LogUtil.d(TAG , AAID +" 인증장치가 이미 설치되어 있음");
			return false;
		}
		
		
		// 1. metadata 읽기
		MetadataStatement metadata = AssetReader.readMetadata(context, File_Metadata);
		if (metadata == null) {
			if (FIDODebug.Debug)
				LogUtil.d(TAG, "메타데이타 파일 읽기가 실패함");
			
			return false;
		}
		LogUtil.d(TAG,"## metadata : " + metadata);
		
		
		// used when the metadata lists no verification method
		short userVerification = Registry.User_Verify_Passcode;

		// The loop overwrites userVerification for every descriptor in every group, so the last
		// one listed decides; with null details the passcode default stays.
		VerificationMethodDescriptor[][] verifications = metadata.getUserVerificationDetails();
		if(verifications != null){
			for(VerificationMethodDescriptor[] descriptors : verifications){
				for(int i= 0; i<descriptors.length;i++){
					LogUtil.d(TAG,"## Verifications[" + i + "] origin : " + descriptors[i].getUserVerification());
					userVerification = (short) descriptors[i].getUserVerification();
				}
			}
		}

		Auth_Description = metadata.getDescription();

		attestCert[0] = AssetReader.inputAsset(context, File_Attest_Cert);
		if (attestCert[0] == null)
			return false;

		byte[] attest_enc  = AssetReader.inputAsset(context, File_AttestPrivateKey);
		if (attest_enc == null)
			return false;

		// Without key store support, the key bytes from the asset and the newly generated wrap key
		// are stored exactly as read and generated.
		attestKey = attest_enc;

		try {
			wrapKey = CryptoHelper.generateWrapKey();
		} catch (AuthException e) {
			LogUtil.e(TAG , "AuthException : " + e.getMessage());
			return false;
		}



		// With support, a key store key named by the AAID is created, the attestation key is
		// encrypted under the wrap key, and the wrap key is encrypted with that key's RSA public
		// key.
		if (AndroidKeyStore.isAndroidKeyStoreSupported()) {
			try {
				//Create Auth_Key at Android Key Storage
				RSAPublicKey pub = AndroidKeyStore.setAuthKeytoAndroidKeyStore(AAID);
				
				//Encryption with wrapKey
				attestKey = CryptoHelper.encryptwithWrapKey(wrapKey, attestKey);
				wrapKey = AndroidKeyStore.encryptRawKey(pub, wrapKey);
				LogUtil.d(TAG , "Android Key Store에 키 저장");
			} catch (AuthException e) {
				LogUtil.e(TAG , "AuthException : " + e.getMessage());
				return false;
			}
		}

		// The index is read before the transactions open and written back, cast to a byte, only
		// after both installs succeed.
		authIndex = dbAsm.getAuthIndex();

		// Every failure path below ends both transactions without setTransactionSuccessful; only
		// the final path marks both successful before ending them.
		dbAuth.beginTransaction();
		dbAsm.beginTransaction();

		if (!AuthInstaller.install(context, metadata, attestKey, attestCert, wrapKey, (short) 64, (byte) 10, userVerification)) {
			dbAuth.endTransaction();
			dbAsm.endTransaction();
			
			LogUtil.e(TAG,"## auth_sw 데이터베이스 설치 실패");
			
			return false;
		}
		LogUtil.d(TAG,"## auth_sw 데이터베이스 설치 성공");

		if (!ASMInstaller.install(context, metadata, userVerification, Auth_Title ,Auth_Description)) {
			dbAuth.endTransaction();
			dbAsm.endTransaction();
			
			LogUtil.e(TAG,"## asm 데이터베이스 설치 실패");
			return false;
		}
		LogUtil.d(TAG,"## asm 데이터베이스 설치 성공");

		// Update Auth index
		if (!dbAuth.updateAuthenticatorIndex(metadata.getAaid().getBytes(), (byte) (authIndex))) {
			dbAuth.endTransaction();
			dbAsm.endTransaction();
			return false;
		}

		dbAuth.setTransactionSuccessful();
		dbAsm.setTransactionSuccessful();
		dbAuth.endTransaction();
		dbAsm.endTransaction();
		
		LogUtil.d("com.dorrivik.xpass.fidoauthenticator.sw" , "DB 적용 완료");
		
		return true;
	}


	/**
	 * ASM 모듈로 인증정보 삭제
	 */
	public static boolean uninstallAuthenticatorInfoAll(final Context context,String fileList){
		
		LogUtil.d(TAG, "## fileName : " + fileList);
		
		if(fileList == null ||fileList.length() == 0){
			return false;
		}
		
		try{
			// fileList 읽어오기
			String fileData = new String(AssetReader.inputAsset(context, fileList),EUC_KR); 
			LogUtil.d(TAG,"## FILELIST data (plain text): " + fileData);
			
			String[] list = fileData.split("\\r?\\n");
			
			if(list == null || list.length == 0){
				return false;
			}
			
			for(String tmp : list){
				LogUtil.d(TAG,"## aaid : " + tmp);
				// uninstallAuthenticatorInfo reads the static AAID, so it is set before each call;
				// its result is ignored, and only an exception makes this method return false.
				AAID = tmp;
				uninstallAuthenticatorInfo(context);
			}
		}catch (Exception e) {
			return false;
		}

		LogUtil.d(TAG,"## auth_sw, asm 데이터베이스를 삭제 및 초기화 완료.");
	
		return true;
	}
	
	public static boolean uninstallAuthenticatorInfo(Context context){
		AuthDBHelper dbAuth = AuthDBHelper.getInstance(context); 
		ASMDBHelper dbAsm = ASMDBHelper.getInstance(context);
		
		dbAuth.beginTransaction();
		dbAsm.beginTransaction();
		
		// Removes from the authenticator store first, then from the ASM store, using the same
		// paired-transaction pattern as installation.
		if (!AuthInstaller.uninstall(context, AAID.getBytes())) {
			if (FIDODebug.Debug)
				LogUtil.d(TAG, "## auth_sw 데이터베이스 삭제가 실패함");
			dbAuth.endTransaction();
			dbAsm.endTransaction();
			
			return false;
		}
		else {
			if (FIDODebug.Debug)
				LogUtil.d(TAG, "## auth_sw 데이터베이스 삭제가 성공함");
		}

		if (!ASMInstaller.uninstall(context, AAID)) {
			if (FIDODebug.Debug)
				LogUtil.d(TAG, "## asm 데이터베이스 삭제가 실패함");
			dbAuth.endTransaction();
			dbAsm.endTransaction();
			return false;
		}
		else {
			if (FIDODebug.Debug) {
				LogUtil.d(TAG, "## asm 데이터베이스 삭제가 성공함");
			}
		}
		
		dbAuth.setTransactionSuccessful();
		dbAsm.setTransactionSuccessful();
		
		dbAuth.endTransaction();
		dbAsm.endTransaction();
		
		// Delete Auth-Key at Android Key Storage
		if (AndroidKeyStore.isAndroidKeyStoreSupported()) {
			try {
				AndroidKeyStore.deleteAuthKeyInAndroidKeystore(AAID);
			} catch (AuthException e) {
				LogUtil.e(TAG , "AuthException : " + e.getMessage());
			}
		}
		
		return true;
	}

	/**
	 * 강제로 프로세스 종료 
	 */
	public static void requestKillProcess(Context context) {
		// Build.VERSION.SDK is the API level as a string; below FROYO the code uses
		// restartPackage, otherwise killBackgroundProcesses, then moves the task back and kills
		// its own process.
		int versionSDK = Integer.parseInt(Build.VERSION.SDK);
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		
		LogUtil.d("" + versionSDK);
		if(versionSDK < Build.VERSION_CODES.FROYO)
		{
			activityManager.restartPackage(context.getPackageName());
		}
		else
		{
			activityManager.killBackgroundProcesses(context.getPackageName());
		}
		((Activity)context).moveTaskToBack(true);
		android.os.Process.killProcess(android.os.Process.myPid());
		((Activity)context).finish();
		((Activity)context).overridePendingTransition(0, 0);
	}
}
