/*
 * Parses a JSON response body into a fail count and a last update time, both strings, and uses an
 * empty string for a missing key. The two values are static, so constructing any instance changes
 * what the getters of every instance return.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

public class AuthenticationFailCountData {

    private static final String TAG = AuthenticationFailCountData.class.getSimpleName();
    private static String mFailCount;
    private static String mLastUpdateDateTime;

    private JsonObject data = new JsonObject();

    /**
     * Example: {"failCount":3} gives "3" and an empty time. If parsing throws, the error is logged
     * and values stored by earlier parses remain; data stays an empty object unless the parse
     * itself succeeded.
     */
    public AuthenticationFailCountData(String responseData) {
        try {
            JsonParser parser = new JsonParser();
            data = parser.parse(responseData).getAsJsonObject();

            if (data.has("failCount")) {
                setFailCount(data.get("failCount").getAsString());
            } else {
                setFailCount("");
            }

            if (data.has("lastUpdateDateTime")) {
                setLastUpdateDateTime(data.get("lastUpdateDateTime").getAsString());
            } else {
                setLastUpdateDateTime("");
            }

        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }

    }

    @Override
    public String toString() {
        return data.toString();
    }

    public String getFailCount() {
        return mFailCount;
    }

    public void setFailCount(String failCount) {
        mFailCount = failCount;
    }

    public String getLastUpdateDateTime() {
        return mLastUpdateDateTime;
    }

    public void setLastUpdateDateTime(String LastUpdateDateTime) {
        mLastUpdateDateTime = LastUpdateDateTime;
    }

}
