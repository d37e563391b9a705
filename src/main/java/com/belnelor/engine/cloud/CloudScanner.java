/*
 * Sends apps and APK files to a remote service and turns its answer into per-app results. The
 * build methods hash each item's package name and dex content into a JSON entry and record the
 * item's id in pendingHashes and idToPath. postRequest sends a request on a worker thread and
 * waits for it to finish. parseResponse maps returned ids back through idToPath, writes flagged
 * items to AppDatabase and drops them from pendingHashes. storeHashes then saves the hashes still
 * left into the cloud database, so entries must be built on the same instance before parsing or
 * storing.
 */
package com.belnelor.engine.cloud;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belnelor.common.util.NetworkUtils;
import com.belnelor.common.util.PackageUtil;
import com.belnelor.engine.config.Keys;
import com.belnelor.engine.config.ScanReport;
import com.belnelor.engine.data.AppDatabase;
import com.belnelor.engine.data.IgnoreListStore;
import com.belnelor.ixSmart.cryptolite.IxCipher;
import com.belnelor.ixSmart.cryptolite.KeySpec;
import com.belnelor.ixSmart.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudScanner {
	
	/**
	 * Performs one POST per instance; response stays null if the URL is malformed or any IO step
	 * fails, and is read with getResponse once the thread has been joined.
	 */
	final class HttpRequestThread extends Thread {
		private String url;
		private String body;
		private String response;
		
		public HttpRequestThread(String url, String body) {
			this.response = null;
			this.url = url;
			this.body = body;
		}
		
		public String getResponse() {
			return response;
		}

		@Override
		public void run() {
			HttpsURLConnection httpsurlconnection = null;
			try {
				// The cast needs an https URL; the timeout comes from the outer class field.
				httpsurlconnection = (HttpsURLConnection)(new URL(url)).openConnection();
				httpsurlconnection.setRequestMethod("POST");
				httpsurlconnection.setDoInput(true);
				httpsurlconnection.setDoOutput(true);
				httpsurlconnection.setConnectTimeout(connectTimeoutMs);
				httpsurlconnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// Identity encoding asks for an uncompressed body, so the reader gets plain text.
				httpsurlconnection.setRequestProperty("Accept-Encoding", "identity");
				// getLastUpdate passes a null body, and then nothing is written before connecting.
				if (body != null) {
					OutputStream outputstream = httpsurlconnection.getOutputStream();
					outputstream.write(body.getBytes(), 0, body.getBytes().length);
					outputstream.flush();
					outputstream.close();
				}
				httpsurlconnection.connect();
				
				BufferedReader br = new BufferedReader(new InputStreamReader(httpsurlconnection.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = null;
				// readLine drops line breaks, so a multi-line reply is joined with no newlines.
				while((line = br.readLine()) != null) {
					sb.append(line);
				}
				response = sb.toString();
				br.close();
			} catch (MalformedURLException e) {
				response = null;
				return;
			} catch (IOException e) {
				response = null;
				return;
			} 
			finally {
				if (httpsurlconnection != null) { 
					httpsurlconnection.disconnect();
				}
			}
		}
	}
	
	/**
	 * Only the connect timeout is set (10 s). retryDelayMs is the pause between network checks in
	 * waitForNetwork.
	 */
	private int connectTimeoutMs = 10000;
	private int retryDelayMs = 2000;
	private PackageManager packageManager;
	private HttpRequestThread pendingRequest;
	private Context context;
	/**
	 * Maps entry id to dex checksum for entries not yet reported as flagged; idToPath maps the
	 * same ids to a package name or an absolute file path.
	 */
	private JSONObject pendingHashes;
	private HashMap idToPath;
	
	private final String pkgNameKey = "pkgname";
	private final String pkgHashKey = "phash";
	private final String dirHashKey = "dhash";
	private final String jsonPrefix = "json=[";
	private final String jsonSuffix = "]";
	private final String jsonSeparator = ",";
	private final String dataKey = "data";
	private final String packagePrefix = "p";
	private final String resultKey = "r";
	private final String installCode = "i";
	private final String timeKey = "t";
	private final String errorKey = "e";
	private final String lastUpdateKey = "lastUd";
	private final String okValue = "1";
	private final String packageType = "p";
	private final String filePrefix = "f";
	private final String versionKey = "mobver";
	
	public CloudScanner(Context context) {
		this.context = context;
		
		// Fields start null, so all three checks pass on every construction.
		if (packageManager == null) {
			packageManager = context.getPackageManager();
		}
		if (pendingHashes == null) {
			pendingHashes = new JSONObject();
		}
		if (idToPath == null) {
			idToPath = new HashMap();
		}
	}
	
	/**
	 * Returns the base URL that postRequest puts before the service name, or null if the cipher
	 * algorithm is unavailable.
	 */
	private static String decryptConfigString() {
		try {
			IxCipher icAria = IxCipher.getInstance("ARIA");
			icAria.init(2, new KeySpec(Keys.keyQuaternary, Keys.keyTertiary));
			byte[] decryptedText = icAria.decrypt(Base64.decode("T9XcDzd1/RrkZWGGJ9aQGs0rkzRDVmYOo1NaztODApU="));
			return new String(decryptedText);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
	
	/**
	 * Example: ["{a}", "{b}"] gives "json=[{a},{b}]"; an empty list gives "json=[]". The
	 * deleteCharAt removes the trailing comma.
	 */
	public static String joinJsonList(List list) {
		StringBuilder response = new StringBuilder("json=[");
		int i;
		for (i = 0; i < list.size(); i++) {
			response.append((String)list.get(i)).append(",");
		}
		if (list.size() > 0) {
			response.deleteCharAt(response.length() - 1);
		}
		return response.append("]").toString();
	}
	
	/**
	 * Copies every key of src into dst, overwriting same-named keys, and returns the changed dst;
	 * if either is null, dst comes back untouched.
	 */
	public static JSONObject mergeJson(JSONObject dst, JSONObject src) {
		if (dst == null || src == null) {
			return dst;
		}
		
		Iterator<String> keys = src.keys();
		while (keys.hasNext()) {
			String keyValue = keys.next();
			try {
				Object keyObject = src.get(keyValue);
				dst.put(keyValue, keyObject);
			}
			catch (JSONException e) {
			}
		}
		return dst;
	}
	
	/**
	 * Index 3 gives id "p3". phash is the hex MD5 of the package name. dhash is left out of the
	 * entry when empty, and a null dhash removes the id from pendingHashes. Any exception returns
	 * null.
	 */
	public final String buildAppEntry(ApplicationInfo applicationInfo, int index) {
		JSONObject jsonObject = new JSONObject();
		try {
			String pkgName = ScanReport.toHex(ScanReport.md5OfString(applicationInfo.packageName));
			String dhash = ScanReport.dexChecksum(new File(applicationInfo.sourceDir));
			String id = packagePrefix + Integer.toString(index);
			
			jsonObject.put(pkgNameKey, id);
			jsonObject.put(pkgHashKey, pkgName.toString());
			if (!TextUtils.isEmpty(dhash)) {
				jsonObject.put(dirHashKey, dhash);
			}
			
			pendingHashes.put(id, dhash);
			idToPath.put(id, applicationInfo.packageName);
			return jsonObject.toString();
		} catch (Exception e) {
			return null;
		}
	}
	
    /**
     * Like buildAppEntry but for an APK on disk: ids use prefix "f", so "f3" and "p3" never
     * collide. A file that isn't a readable package throws inside the try and returns null. A null
     * checksum also returns null before anything is recorded.
     */
    public final String buildFileEntry(File file, int id) {
		JSONObject jsonObject = new JSONObject();
		String pkgName;
		String dhash;
		String filePath;
		String entryId;
		try
		{
			filePath = file.getAbsolutePath();
			PackageInfo pkgInfo = PackageUtil.getPackageArchiveInfo(context, filePath);
			pkgName = ScanReport.toHex(ScanReport.md5OfString(pkgInfo.packageName));
			dhash = ScanReport.dexChecksum(file);
			if(dhash == null)
				return null;
			
			entryId = filePrefix+Integer.toString(id);
			jsonObject.put(pkgNameKey, entryId);
			jsonObject.put(pkgHashKey, pkgName.toString());
			
			if(!TextUtils.isEmpty(dhash))
				jsonObject.put(dirHashKey, dhash);

			pendingHashes.put(entryId,dhash);
			idToPath.put(entryId,filePath);
		}
		catch(Exception ex)
		{
			return null;
		}
		return jsonObject.toString();
	}
	
	/**
	 * Returns null when the package isn't installed.
	 */
	public final String buildPackageEntry(String packageName, int index) {
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		return this.buildAppEntry(applicationInfo, index);
	}
	
	/**
	 * The thread is joined right away, so the call blocks until the request ends. Returns null for
	 * an empty service name, an undecryptable base URL or a failed request.
	 */
	public final String postRequest(String service, String data) {
		String baseURL = decryptConfigString();
		if (baseURL == null) {
			return null;
		}
		if (TextUtils.isEmpty(service)) {
			return null;
		}
		pendingRequest = new HttpRequestThread(baseURL + service, data);
		pendingRequest.start();
		
		try {
			pendingRequest.join();
		} catch (InterruptedException e) {
			// if interrupted, just return the response that we have
		}
		String response = pendingRequest.getResponse();
		return response;
	}
	
	/**
	 * Packages with no versionName and system apps are skipped; the result holds ApplicationInfo
	 * objects.
	 */
	public final List getInstalledApps() {
		List list = packageManager.getInstalledPackages(0);
		List userApps = new ArrayList();
		
		for (int i = 0; i < list.size(); ++i) {
			try {
				PackageInfo packageInfo = (PackageInfo)list.get(i);
				if (packageInfo.versionName != null) {
					ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageInfo.packageName, 0);
					if (!PackageUtil.isSystemApp(applicationInfo)) {
						userApps.add(applicationInfo);
					}
				}
			} catch (PackageManager.NameNotFoundException e) { }
		}
		return userApps;
	}
	
	/**
	 * Expects {"data":[{"p":id,"r":..,"e":..,"t":..}]}. An item whose r is "i" (any case) and
	 * whose e isn't "1" is flagged: it maps the name to t, leaves pendingHashes and is recorded in
	 * AppDatabase. If e is "1", the name goes to the ignore list. Every other item maps to
	 * "nomalware". Any JSON error returns null and drops partial results.
	 */
	public final JSONObject parseResponse(String response) {
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		
		int i = 0;
		JSONObject jsonResponse = null;
		JSONArray dataArray;
		JSONObject packageResponse = new JSONObject();
		
		try {
			jsonResponse = new JSONObject(response);
			dataArray = jsonResponse.getJSONArray(dataKey);
			
			for (i = 0; i < dataArray.length(); ++i) {
				JSONObject object = dataArray.getJSONObject(i);
				// The id sits under key "p", the same string used as the app id prefix.
				String packageId = object.getString(packagePrefix);
				String packageName = (String)idToPath.get(packageId);
				
				// package judging
				String result = object.getString(resultKey);
				if (result.equalsIgnoreCase(installCode)) {
					String error = object.getString(errorKey);
					if (!error.equals(okValue)) {
						String timeString = object.get((timeKey)).toString();
						packageResponse.put(packageName, timeString);
						pendingHashes.remove(packageId);
						
						AppDatabase appDatabase = AppDatabase.getInstance(context);
						// Ids built by buildAppEntry start with "p" and use type 1; file ids ("f")
						// use type 2.
						if(packageId.startsWith(packageType)) {
							appDatabase.insertResult(packageName, "", timeString, 1, 1); // update pkg table
							appDatabase.updateResult(packageName, timeString, 1);
						}
						else {
							appDatabase.insertResult(packageName, "", timeString, 2, 1);// update file table
							appDatabase.updateResult(packageName, timeString, 2);
						}
						
						// Skips the "nomalware" put below so the flagged time value stays.
						continue;
					}
					else {
						IgnoreListStore.getInstance(context).add(packageName);
					}
				}
				packageResponse.put(packageName, "nomalware");
			}
			return packageResponse;
		} catch (JSONException e) { }
		return null;
	}
	
	/**
	 * A reply with lastUd "1.2.3" becomes "123" and returns 123. An empty reply, missing key or
	 * non-numeric value returns -1.
	 */
	public final int getLastUpdate() {
		String version = postRequest(versionKey, null);
		if (TextUtils.isEmpty(version)) {
			return -1;
		}
		
		try {
			JSONObject versionObject = new JSONObject(version);
			String lastUpdate = versionObject.getString(lastUpdateKey);
			lastUpdate = lastUpdate.replace(".", "");
			return Integer.parseInt(lastUpdate);
		} catch (JSONException e) {
			return -1;
		} catch (NumberFormatException ne) {
			return -1;
		}
	}
	
	/**
	 * For each id still pending, it counts NOMALWARE rows with that name, inserts a row if there
	 * are none and otherwise updates DHASH. The database is opened and closed for each id. Any
	 * exception ends the loop early but still returns true; false comes only from a null
	 * pendingHashes.
	 */
	public final boolean storeHashes() {
		if (pendingHashes == null) {
			return false;
		}
		Iterator<String> iterator = pendingHashes.keys();
		CloudDbHelper cloudDbHelper = CloudDbHelper.getInstance(context);
		try {
			while (iterator.hasNext()) {
				String packageId = iterator.next();
				String packageName = (String)idToPath.get(packageId);
				String dhash = pendingHashes.get(packageId).toString();
				SQLiteDatabase database = cloudDbHelper.getReadableDatabase();
				Cursor cursor = null;
				int cnt = 0;
				StringBuilder sql = new StringBuilder();
				sql.append("SELECT count(*) FROM NOMALWARE WHERE ");
				sql.append("PACKAGE = ?");
				cursor = database.rawQuery(sql.toString(), new String[] {packageName});
				if(cursor.moveToFirst())
					cnt = cursor.getInt(0);
			
				cursor.close();
				database.close();
				
				SQLiteDatabase sqliteDatabase;
				ContentValues contentValues;
				if(cnt == 0)
				{
					sqliteDatabase = cloudDbHelper.getWritableDatabase();
					contentValues = new ContentValues();
					contentValues.put("PACKAGE", packageName);
					contentValues.put("DHASH", dhash);
					sqliteDatabase.insert("NOMALWARE", null, contentValues);
					sqliteDatabase.close();
				}
				else
				{
					sqliteDatabase = cloudDbHelper.getWritableDatabase();
					contentValues = new ContentValues();
					contentValues.put("DHASH", dhash);
					sqliteDatabase.update("NOMALWARE", contentValues, "PACKAGE=?", new String[] {packageName});
					sqliteDatabase.close();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Checks up to 3 times and sleeps 2 s after each miss, the last one included, so a false
	 * result takes about 6 s.
	 */
	public final boolean waitForNetwork() {
		for (int i = 0; i < 3; i++) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				return true;
			}
			
			try {
				Thread.sleep(retryDelayMs);
			} catch (InterruptedException e) {
				// do nothing
			}
		}
		return false;
	}
}
