/*
 * Works out facet and application IDs for UAF requests. getAppid stores the context for the
 * no-argument getFacetID, which reads a facet ID from rpclient/facetids.txt under the app's files
 * directory. If that read fails, getAppid throws UAFException(255). An appID that is null or
 * contains "http" is returned unchanged, and any other value throws UAFException(6). The Context
 * overload builds an "android:apk-key-hash:" ID from the calling package's signing certificate.
 */
package com.dorrivik.xpass.lib.sdk.client.process;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.dorrivik.xpass.lib.sdk.client.LogUtil;
import com.dorrivik.xpass.lib.sdk.client.com.FIDOLog;

import etri.fido.uaf.exception.UAFException;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class UAFFacetID {
	public static final String HttpsStr = "https";
	private static final String TAG = UAFFacetID.class.getSimpleName();
	/**
	 * Set only by getAppid. If it is still null, getFacetID() hits a NullPointerException inside
	 * its catch-all and returns null.
	 */
	private static Context mContext;
	
	
	public static String getAppid(Context context, String appID, String isPlatform) throws PackageManager.NameNotFoundException, UAFException, FileNotFoundException
	{
		mContext = context;
		String mFacetID = getFacetID();
		FIDOLog.p(UAFFacetID.class,"getFacetID := "+mFacetID);
		if (mFacetID == null) {
			throw new UAFException(255);
		}
		if (appID == null) {
			FIDOLog.p(UAFFacetID.class,"in case that appid is null");
			appID = null;
		} else if (appID.contains("http")) {
			FIDOLog.p(UAFFacetID.class,"in case that appid is facetid");
		} else if (appID.contains("https")) {
			FIDOLog.p(UAFFacetID.class,"in case that appid is url");
		} else {
			throw new UAFException(6);
		}
		return appID;
	}
	
	public static String getFacetID() throws FileNotFoundException
	{
		String FacetID = null;
		try {
			InputStream stream = new FileInputStream(mContext.getFilesDir()+"/rpclient/facetids.txt");
			// The buffer is sized from available(), and an empty file gives an empty string.
			byte[] buffer = new byte[stream.available()];

			// a zero-length read never reaches end of stream
			while(buffer.length > 0 && stream.read(buffer) != -1);
			stream.close();
			// Bytes are decoded with the platform default charset.
			FacetID = new String(buffer);
		} catch(FileNotFoundException e) {
			LogUtil.e(TAG, "FileNotFoundException : " + e.getMessage());
		} catch(Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
		return FacetID;		
	}

	public static String getFacetID(Context context) throws PackageManager.NameNotFoundException {
		String faceID = null;
		// The context must be an Activity, because the caller is found through getCallingPackage.
		int uid = context.getPackageManager().getApplicationInfo(((Activity)context).getCallingPackage(), PackageManager.GET_META_DATA).uid;
		// Packages sharing the caller's uid are listed, and only the first one's first signature
		// is used.
		String[] packageNames = context.getPackageManager().getPackagesForUid(uid);

		if(packageNames == null){
			FIDOLog.p(UAFFacetID.class,"packageNames is null");
			return null;
		}

		try {
			byte[] cert = context.getPackageManager().getPackageInfo(packageNames[0],PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
			InputStream input = new ByteArrayInputStream(cert);
			CertificateFactory cf;
			cf = CertificateFactory.getInstance("X509");

			X509Certificate certificate = (X509Certificate) cf.generateCertificate(input);
			MessageDigest md = MessageDigest.getInstance("SHA1");
			// This is a SHA-1 digest of the whole DER-encoded certificate.
			byte[] publicKey = md.digest(certificate.getEncoded());
			// A 20-byte digest becomes 27 Base64 characters with no padding or line breaks.
			String SHA_1 = Base64.encodeToString(publicKey, Base64.NO_PADDING|Base64.NO_WRAP);

			faceID = "android:apk-key-hash:" + SHA_1;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e(TAG, "NameNotFoundException : " + e.getMessage());
		} catch (CertificateException e) {
			LogUtil.e(TAG, "CertificateException : " + e.getMessage());
		} catch (NoSuchAlgorithmException e) {
			LogUtil.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
		}

		return faceID;
	}
}
