/*
 * Loads files packaged in the app's assets through the Context's AssetManager, either as raw bytes
 * or as text decoded line by line. Two entry points build on these: an asset PNG is embedded into
 * a MetadataStatement as a base64 data URL, and an asset JSON file is parsed into a new
 * MetadataStatement. Read failures are logged and reported as null or false rather than thrown.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility;

import android.content.Context;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.MetadataStatement;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.Base64Helper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {

    private final static String TAG = "AssetReader";

    /**
     * Sizes the buffer from available() and reads it with one read call; returns null when
     * available() reports 0 bytes or when opening or reading throws.
     */
    public static byte[] inputAsset(Context context, String fileName) {

        InputStream inputSteam = null;
        try {
            inputSteam = context.getAssets().open(fileName);
            if(inputSteam.available() > 0)
            {
                int size = 0;

                size = inputSteam.available();
                byte[] buffer = new byte[size];
                inputSteam.read(buffer, 0, size);
                // Closing here before returning does not prevent the finally block from calling
                // close again on the same stream.
                inputSteam.close();
                return buffer;
            }

        } catch (Exception e) {
            // The log line names the asset that failed together with the exception message.
            LogUtil.d(TAG, "파일 읽기 에러 (" + fileName + ") " + e.getMessage());
        } finally {
            if (inputSteam != null) {
                try {
                    inputSteam.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }

        return null;
    }

    /**
     * Decodes the asset with the given charset, appending "\n" after every line, so the result
     * always ends with a newline unless the asset is empty, in which case "" is returned.
     */
    private static String readAsset(Context context, String fileName, String charset) {
        InputStreamReader isr = null;
        BufferedReader reader = null;

        try {
            InputStream inputSteam = context.getAssets().open(fileName);
            isr = new InputStreamReader(inputSteam, charset);
            reader = new BufferedReader(isr);
            StringBuffer stringBuffer = new StringBuffer();
            String line;

            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line).append("\n");
            }

            return stringBuffer.toString();
        } catch (Exception e) {
            LogUtil.d(TAG, "파일 읽기 에러 (" + fileName + ") " + e.getMessage());

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }
        return null;
    }

    /**
     * On success the icon is stored as "data:image/png;base64," followed by the base64 of the
     * asset bytes; on failure it returns false and leaves metadataStatement unchanged.
     */
    public static boolean readIconIntoMetadata(Context context, String fileName, MetadataStatement metadataStatement) {
        byte[] png = inputAsset(context, fileName);

        if (png == null) {
            // The failure is logged only in debug builds, but false is returned either way.
            if (FIDODebug.Debug) {
                LogUtil.d(TAG, "아이콘 파일 읽기가 실패함");
            }
            return false;
        } else {
            metadataStatement.setIcon("data:image/png;base64," + Base64Helper.encodeToString(png));
            return true;
        }

    }

    /**
     * Returns null when the asset cannot be read or when MetadataStatement.fromJSON throws; a
     * parse error is always logged at error level, unlike a read error.
     */
    public static MetadataStatement readMetadata(Context context, String fileName) {
        String metadataJSON = readAsset(context, fileName, "UTF-8");
        if (metadataJSON == null) {
            if (FIDODebug.Debug) {
                LogUtil.d(TAG, "메타데이타 파일 읽기에 실패함");
            }
            return null;
        } else {
            try {
                return MetadataStatement.fromJSON(metadataJSON);
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }

        return null;
    }

}
