/*
 * Fetches a document with a GET to the given URL plus an applicationId query parameter, runs it on
 * a background task and passes the body text to an IHTTPCallback. Network performs each request. A
 * redirect is followed only when the server marks it authorized with the
 * FIDO-AppID-Redirect-Authorized header. The callback gets the body, or null when a redirect
 * target is rejected or any exception occurs. The most recent starting URL is kept in the static
 * serverURL.
 */
package com.dorrivik.xpass.lib.sdk.client.https;

import android.os.AsyncTask;
import android.os.Process;

import com.dorrivik.xpass.lib.sdk.client.com.FIDOLog;
import com.dorrivik.xpass.lib.sdk.client.network.HttpMethod;
import com.dorrivik.xpass.lib.sdk.client.network.Network;
import com.dorrivik.xpass.lib.sdk.client.network.Request;
import com.dorrivik.xpass.lib.sdk.client.network.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class HTTPRequest {
    public static String facetexpired;
    private static SSLContext sslContext;
    private static String TAG = "XecurePass";
    public static int timeout = 30;
    private static String serverURL;

    // http request
    public static void response(final String url, final String rpAppId,
                                final IHTTPCallback callback) throws IOException {

        // Runs on AsyncTask's shared executor, so the method returns at once and the callback
        // fires on a worker thread, not on the caller's thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                int stat;
                FIDOLog.p(HTTPRequest.class, "threadPriority : " + Process.getThreadPriority(Process.myTid()));
                try {
                    boolean redirectflag;
                    int redirects = 0;
                    String location = url + "?applicationId=" + rpAppId;
                    serverURL = location;
                    Response response;
                    Map<String, String> allHeaderFields;

                    do {
                        redirectflag = false;

                        // request property
                        HashMap<String, String> headers = new HashMap<>();
                        // The no-cache headers are rebuilt for every attempt, redirected ones
                        // included.
                        headers.put("Cache-Control", "no-cache");
                        headers.put("Pragma", "no-cache");
                        Request request = new Request(location, HttpMethod.GET, "".getBytes(),
                                "", headers, Request.defaultTimeoutSec);
                        response = Network.getInstance().performRequest(request);

                        stat = response.getStatusCode();
                        FIDOLog.p(HTTPRequest.class, "stat is " + stat);
                        // Treats 300 to 307 as redirects, except 304 Not Modified and the unused
                        // 306. For example 302 and 307 qualify, while 304 falls through to the
                        // body.
                        if ((stat >= HttpURLConnection.HTTP_MULT_CHOICE && stat <= 307) && stat != 306
                                && stat != HttpURLConnection.HTTP_NOT_MODIFIED) {
                            FIDOLog.p(HTTPRequest.class, "redirection..");
                            allHeaderFields = response.getAllHeaderFields();
                            String ret = allHeaderFields.get("FIDO-AppID-Redirect-Authorized");
                            // If the header is missing or its value lacks "true", the 3xx response
                            // is not followed and its body goes to the callback like any other
                            // status.
                            if (ret != null) {
                                if (ret.contains("true")) {
                                    location = allHeaderFields.get("Location");
                                    FIDOLog.p(HTTPRequest.class, "redirects is " + redirects);
                                    // Only a Location without the substring "http" is followed, at
                                    // most five times. An absolute URL, a missing Location or a
                                    // sixth redirect ends with a null callback.
                                    if (location != null && ((!location.contains("http")) && (redirects < 5))) {
                                        FIDOLog.p(HTTPRequest.class, "redirectflag is true..");
                                        ++redirects;
                                        redirectflag = true;
                                        // continue jumps to the while test, which sees
                                        // redirectflag true and requests the new location as
                                        // given.
                                        continue;
                                    } else {
                                        FIDOLog.p(HTTPRequest.class, "location.contains(\"http\") case..");
                                        callback.onSuccess(null);
                                        return;
                                    }
                                }
                            }
                        }

                        FIDOLog.p(HTTPRequest.class, "redirectflag is " + redirectflag);
                        // Body bytes are decoded as UTF-8 whatever charset the server declares.
                        String strBody = new String(response.getBody(), Charset.forName("UTF-8"));
                        callback.onSuccess(strBody);
                    } while (redirectflag);
                } catch (Exception ex) {
                    // Any failure is reported as a null body, including a null Response from
                    // Network, which fails on getStatusCode.
                    FIDOLog.p(HTTPRequest.class, ex.getMessage());
                    callback.onSuccess(null);
                }
            }
        });
    }
}
