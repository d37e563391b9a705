/*
 * Builds the identifiers used to guard key-handle access: a caller ID taken as the SHA-1 digest of
 * an app signing certificate, a fixed persona ID, and a KHAccessToken. The token is the SHA-256
 * hash of appId, ASM token, persona ID and caller ID joined in that order. Any failure yields null
 * rather than an exception, so callers must check results for null.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto.CryptoHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.ByteHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class ASMUtility {

    private static final String TAG = "ASMUtility";

	/**
	 * The token depends on the merge order as well as on the inputs, so reordering the arguments
	 * changes every token. It returns null if hashing throws AuthException.
	 */
	public static byte[] generateKHAccessToken(byte[] appId, byte[] ASMToken, byte[] personaId, byte[] callerId) {
		byte[] rawKHAccessToken;

		byte[] result = ByteHelper.mergeMultipleByteArray(appId, ASMToken, personaId, callerId);

		try {
			rawKHAccessToken = CryptoHelper.hashWithSHA256(result);
		} catch (AuthException e) {
            LogUtil.e(TAG,"AuthException : " + e.getMessage());
			rawKHAccessToken = null;
		}

		return rawKHAccessToken;
	}

	/* CallerID is the SHA1 digest of the caller's signing certificate */
	public static byte[] getCallerID( Context context ) {
		// The flag chooses the source of the signature: the packages sharing the app's uid, or the
		// package name directly when the lookup fails.
		boolean occurException = false;
		int uid = 0;

		try {
			// Context must be an Activity, since it is cast before the package name is read.
			ApplicationInfo appli = context.getPackageManager().getApplicationInfo(((Activity)context).getPackageName(), PackageManager.GET_META_DATA);
			uid = appli.uid;
		} catch (PackageManager.NameNotFoundException e) {
			occurException = true;
		}

		if(!occurException) {

			/* Get CallerID from AppList */
			String [] sharedPackages = context.getPackageManager().getPackagesForUid(uid);

			if(sharedPackages == null)
				return null;

			try {
				@SuppressLint("PackageManagerGetSignatures")
				byte [] signature = context.getPackageManager().getPackageInfo(sharedPackages[0], PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
				InputStream input = new ByteArrayInputStream(signature);
				// The signature bytes are parsed as an X.509 certificate and its DER encoding is
				// digested, giving a 20-byte SHA-1 value. Any exception is logged and yields null.
				X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(input);
				MessageDigest md = MessageDigest.getInstance("SHA1");
				return md.digest(cert.getEncoded());
			} catch (Exception e) {
                LogUtil.e(TAG,e.getMessage());
				return null;
			}

		} else {

			/* Get CallerID from packageName */
			String packageName = ((Activity)context).getPackageName();
			if(packageName == null)
				return null;

			try {
				@SuppressLint("PackageManagerGetSignatures")
				byte [] signature = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
				InputStream input = new ByteArrayInputStream(signature);
				X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(input);
				MessageDigest md = MessageDigest.getInstance("SHA1");
				return md.digest(cert.getEncoded());
			} catch (Exception e) {
                LogUtil.e(TAG,e.getMessage());
				return null;
			}
		}
	}

	/**
	 * Ignores the context and always returns the bytes of one fixed string, so every caller shares
	 * the same persona ID.
	 */
	public static byte[] getPersonaId( Context context ) {
		String personaID = "defaultUser";
		return personaID.getBytes();
	}

}
