/*
 * Package-private helpers that read and write authenticator files on external storage through
 * AndroidFileHelper, logging failures when debug is on and reporting them as false or null.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.authinfo;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.AndroidFileHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.MetadataStatement;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64Helper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

public class SDReadWriter {

	private static final String TAG = SDReadWriter.class.getSimpleName();
	static boolean readIconIntoMetadata(String iconFile, MetadataStatement metadata) {
		
		byte[] iconData = AndroidFileHelper.inputSDFile(iconFile);

		if (iconData == null) {
			if (FIDODebug.Debug)
				LogUtil.d(TAG, "아이콘 파일 읽기가 실패함");
			return false;
		}

		// The bytes are Base64-encoded into a PNG data URI that replaces the metadata's icon;
		// nothing checks that the bytes are actually PNG.
		String icon =  "data:image/png;base64," + Base64Helper.encodeToString(iconData);
		metadata.setIcon(icon);

		return true;
	}
	static MetadataStatement readMetadata(String metadataFile) {

		MetadataStatement metadata = null;

		// Returns null both when the file cannot be read and when its UTF-8 JSON fails to parse;
		// the parse failure is only logged.
		String jsonBuffer = AndroidFileHelper.readSDFile(metadataFile, "UTF-8");
		if (jsonBuffer == null) {
			if (FIDODebug.Debug)
				LogUtil.d(TAG, "메타데이타 파일 읽기에 실패함");
			
			return null;
		}
		try {
			metadata = MetadataStatement.fromJSON(jsonBuffer);
		}
		catch (Exception ex) {
			LogUtil.e(TAG,ex.getMessage());
		}
		return metadata;
	}

	static boolean writeMetadata(String json, String metadataFile)
	{
		if (!AndroidFileHelper.writeSDFile(json, metadataFile, "UTF-8")) {
			if (FIDODebug.Debug)
				LogUtil.d(TAG, "메타데이타 파일 쓰기에 실패함");
			return false;
		}
		return true;
	}

	static boolean writeWrapKey(byte[] wrapKey, String wrapKeyFile)
	{
		// Writes the wrap key bytes exactly as given, with no encoding; false means
		// AndroidFileHelper reported a failure.
		if (!AndroidFileHelper.outputSDFile(wrapKey, wrapKeyFile)) {
			if (FIDODebug.Debug)
				LogUtil.d(TAG, "wrap key 쓰기에 실패함");
			return false;
		}
		return true;
	}
}
