/*
 * Declares the native engine entry points and loads their library after checking the library
 * file's signature. LoadLibrary must run first. On API 9 and up it calls verifyNativeLibrary,
 * which stores the outcome in jniVerifyResult, and it loads the library only when that result is
 * true; it then sets libraryLoaded. GetJniVerifyResult polls every 100 ms until LoadLibrary
 * finishes, then reports the verification result.
 */
package net.melvivio.droidx3.engine.bengine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;

public class BEngineJNI {

	/**
	 * Count of trailing bytes in the library file treated as the signature; everything before them
	 * is the signed content.
	 */
	private static final int SIGNATURE_SIZE = 256;
	/**
	 * Written by verifyNativeLibrary or LoadLibrary and read by GetJniVerifyResult; it stays false
	 * when verification throws.
	 */
	private static boolean jniVerifyResult;
	
	public static final String PUBLICKEY_FOR_JNI_VERIFY = ServiceCallbackController.decodeString("");
	
	/**
	 * Implemented in the native library; calling any of these before the library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public static native String RootingCheck(int ScanEnv);
	public static native String CountObjects(int ScanEnv);
	public static native String ScanObjects(int ScanEnv, int Count);
	public static native String ScanObjectsThread(int ScanEnv, int Count);
	public static native String GetStatus(int ScanEnv);
	public static native String UpdateEngine(Object resource, String version, String alias, int size, String destPath, int nSource);
	public static native String ScanPackage(String FileName, int nScanEnv);
	public static native String PackageBuild(int nType, String szPackageName);
	public static native String fHook(int nType);
	public static native String GetVersion(String szPackageName, int nType);
	public static native String GetEngineStatus(int ScanEnv);
	public static native String Pmon(int cmd, int scanenv);
	public static native String PmonEx(int nScanEnv);
	public static native String SetFolderList(String szFolderList);
	public static native String TaskMgr(int nFunction, int nFileCount);
	
	private static final String libraryFileSuffix = RootingResult.decodeString("");
	
	// The native library file ends with a 256-byte signature over the preceding bytes.
	@SuppressLint("NewApi")
	private static void verifyNativeLibrary(Context context) {
		// The path is the app's native library directory plus decoded parts joined around
		// libraryFileSuffix.
		String libDir = context.getApplicationInfo().nativeLibraryDir;
		String libPath = new StringBuilder().insert(0, libDir).append(ServiceCallbackController.decodeString("")).append(libraryFileSuffix).append(ServiceCallbackController.decodeString("")).toString();
		
		FileInputStream fileStream = null;
		
		try {
			File libFile = new File(libPath);
			fileStream = new FileInputStream(libFile);
			
			// Splits the file length into the signed content and the final SIGNATURE_SIZE bytes,
			// which are read in that order below.
			int fileByteSize = (int) (libFile.length() - SIGNATURE_SIZE);
			
			byte[] libBytes = new byte[fileByteSize];
			byte[] signatureBytes = new byte[SIGNATURE_SIZE];
			
			fileStream.read(libBytes, 0, fileByteSize);
			fileStream.read(signatureBytes, 0, SIGNATURE_SIZE);
			
			// The key bytes are an X.509 public key encoding in Base64; the key and signature
			// algorithm names are decoded separately below.
			byte[] key = Base64.decode(RootingResult.decodeString(""), Base64.DEFAULT);
			
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(key);
			KeyFactory keyFactory = KeyFactory.getInstance(ServiceCallbackController.decodeString(""));
			PublicKey publicKey = keyFactory.generatePublic(keySpec);
			
			Signature signature = Signature.getInstance(RootingResult.decodeString(""));
			signature.initVerify(publicKey);
			signature.update(libBytes, 0, fileByteSize);
			// Only a successful verify sets the result true; every caught exception leaves it
			// unchanged.
			jniVerifyResult = signature.verify(signatureBytes);
			
		} catch (NoSuchAlgorithmException e) {
			// Each handler logs only when a message exists, then the method returns normally.
			if (e.getMessage() != null) {
				DXLog.LOGE(ServiceCallbackController.decodeString(""), new StringBuilder(RootingResult.decodeString("")).append(e.getMessage()).toString());
			}
			
		} catch (InvalidKeySpecException e) {
			if (e.getMessage() != null) {
				DXLog.LOGE(ServiceCallbackController.decodeString(""), new StringBuilder(RootingResult.decodeString("")).append(e.getMessage()).toString());
			}
			
		} catch (InvalidKeyException e) {
			if (e.getMessage() != null) {
				DXLog.LOGE(ServiceCallbackController.decodeString(""), new StringBuilder(RootingResult.decodeString("")).append(e.getMessage()).toString());
			}
		} catch (SignatureException e) {
			if (e.getMessage() != null) {
				DXLog.LOGE(ServiceCallbackController.decodeString(""), new StringBuilder(RootingResult.decodeString("")).append(e.getMessage()).toString());
			}
		} catch (FileNotFoundException e) {
			if (e.getMessage() != null) {
				DXLog.LOGE(ServiceCallbackController.decodeString(""), new StringBuilder(RootingResult.decodeString("")).append(e.getMessage()).toString());
			}
		} catch (IOException e) {
			if (e.getMessage() != null) {
				DXLog.LOGE(ServiceCallbackController.decodeString(""), new StringBuilder(RootingResult.decodeString("")).append(e.getMessage()).toString());
			}
		} finally {
			// Closes the stream on every path, including after a caught failure.
			if (fileStream != null) {
				try {
					fileStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static final String UPDATE_MODE_ALL = ServiceCallbackController.decodeString("");
	public static final String UPDATE_MODE_PATTERN = RootingResult.decodeString("");
	
	/**
	 * Waits in 100 ms steps until LoadLibrary sets libraryLoaded, so it never returns if
	 * LoadLibrary is never called. Interruptions are swallowed and waiting continues.
	 */
	public static boolean GetJniVerifyResult()
	{
		while(libraryLoaded == false)
		{
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				;
			}
		}
		return BEngineJNI.jniVerifyResult;
	}
	
	/**
	 * Set at the end of LoadLibrary whether or not the library was actually loaded.
	 */
	private static boolean libraryLoaded = false;
	
	public static void LoadLibrary(Context context)
	{
		// Below API 9 the check is skipped and the library counts as verified.
		if (Build.VERSION.SDK_INT >= 9)
			verifyNativeLibrary(context);
		else
			jniVerifyResult = true;
		
		// When verification fails or throws, System.loadLibrary is skipped, yet libraryLoaded
		// still becomes true, so later native calls throw.
		if ( true == jniVerifyResult )
			System.loadLibrary(ServiceCallbackController.decodeString(""));
		
		libraryLoaded = true;
	}
	
}
