package com.dorrivik.xpass.lib.sdk.rpclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrivik.xpass.lib.sdk.client.process.UAFFacetID;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The relying party settings: the server URL and its request, response and REST URLs, the
 * application ID, the host name verifier ("STRICT" or browser compatible) and the user ID. load()
 * reads what the settings screens saved in "sharedAddressKey", and keeps the app's facet ID in
 * rpclient/facetids.txt, where UAFFacetID reads it.
 */
public class PropertyManager {
    private static String serverUrl = "";
    private static String reqUrl = "";
    private static String resUrl = "";
    private static String restUrl = "";
    private static String applicationId = "";
    private static String hostNameVerifier = "";
    private static String userID = "None";
    private static SharedPreferences prefs;

    public static void load(Context context) {
        prefs = context.getSharedPreferences("sharedAddressKey", Context.MODE_PRIVATE);
        serverUrl = prefs.getString("serverURL", serverUrl);
        reqUrl = prefs.getString("requestURL", reqUrl);
        resUrl = prefs.getString("responseURL", resUrl);
        restUrl = prefs.getString("restURL", restUrl);
        applicationId = prefs.getString("applicationID", applicationId);
        hostNameVerifier = prefs.getString("verifier", hostNameVerifier);
        userID = prefs.getString("userID", userID);
        File facets = new File(context.getFilesDir(), "rpclient/facetids.txt");
        try {
            String facetID = facets.exists() ? null : UAFFacetID.getFacetID(context);
            if (facetID != null) {
                facets.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(facets);
                out.write(facetID.getBytes());
                out.close();
            }
        } catch (Exception e) {
            // the facet stays unknown; UAF operations then report error 255
        }
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getReqUrl() {
        return reqUrl;
    }

    public static void setReqUrl(String url) {
        reqUrl = url;
    }

    public static String getResUrl() {
        return resUrl;
    }

    public static void setResUrl(String url) {
        resUrl = url;
    }

    public static String getRestUrl() {
        return restUrl;
    }

    public static void setRestUrl(String url) {
        restUrl = url;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getHostNameVerifier() {
        return hostNameVerifier;
    }

    public static void setHostNameVerifier(String verifier) {
        hostNameVerifier = verifier;
    }

    public static String getUserID() {
        return userID;
    }

    /**
     * Kept in the settings too, so the user stays known to the next start.
     */
    public static void setUserID(String id) {
        userID = id;
        if (prefs != null) {
            prefs.edit().putString("userID", id).apply();
        }
    }
}
