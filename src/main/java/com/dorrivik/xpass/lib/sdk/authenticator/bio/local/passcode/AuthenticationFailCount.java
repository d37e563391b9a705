/*
 * Sends authentication fail count requests to the REST server and hands the parsed count back
 * through a callback the caller supplies. Callers first store the identifying values with
 * setAuthenticationFailCountParams, then call the update or search method. Each call builds a
 * "user" JSON request from those values, reads the REST URL from PropertyManager and starts a
 * fresh SHttpClient, whose callback unpacks AuthenticationFailCountData. destroyHttpClient can
 * then cancel the most recent client while it is still running.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode;

import android.os.AsyncTask;

import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.passcodecommunication.SHttpBean;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.passcodecommunication.SHttpCallback;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.passcodecommunication.SHttpClient;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.passcodecommunication.SHttpJson;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.passcodecommunication.SHttpParam;
import com.dorrivik.xpass.lib.sdk.rpclient.PropertyManager;

/**
 * Sends fail count update and search requests to the REST server. Parameters and results are
 * static, so every instance shares them; each instance has its own HTTP client.
 */
public class AuthenticationFailCount {

    final String TAG = AuthenticationFailCount.class.getSimpleName();

    /**
     * Read again from PropertyManager on every call, so a URL change takes effect on the next
     * request.
     */
    private static String mRestUrl = "";
    private static String FacetID_PARAM = "";
    private static String APPID_PARAM = "";
    private static String USERID_PARAM = "";
    private static String DEVICEID_PARAM = "";
    private static String AAID_PARAM = "";
    private static String FAILCNT_PARAM = "";
    /**
     * Hold the values from the most recent successful response of any instance; each callback
     * reads them right after writing them.
     */
    private static String mFailCount = "";
    private static String mLastUpdateDateTime = "";


    /**
     * Replaced on every call, so destroyHttpClient only reaches the latest request.
     */
    private SHttpClient mHttpClient;

    public AuthenticationFailCount() {
    }


    public interface UpdateAuthenticationFailCountCallback {
        void onCallback(boolean isSuccess, String AuthenticationFallCount, String LastUpdateDateTime);
    }

    public interface SearchAuthenticationFailCountCallback {
        void onCallback(boolean isSuccess, String AuthenticationFallCount, String LastUpdateDateTime);
    }


    /**
     * Must run before either server call, because both read these fields; nothing here checks the
     * values.
     */
    public void setAuthenticationFailCountParams(String FacetID,
                                                 String APPID,
                                                 String USERID,
                                                 String DeviceID,
                                                 String AAID,
                                                 String AuthenticationFailCnt) {
        // for Authentication Fail Count
        FacetID_PARAM = FacetID;
        APPID_PARAM = APPID;
        USERID_PARAM = USERID;
        DEVICEID_PARAM = DeviceID;
        AAID_PARAM = AAID;
        FAILCNT_PARAM = AuthenticationFailCnt;
    }


    // CALL SERVER UPDATE
    public void callUpdateAuthenticationFailCount(final UpdateAuthenticationFailCountCallback failCountCallback) {
        // Update sends all six values including failCount; the search request below sends the same
        // fields without failCount.
        SHttpParam param = new SHttpParam(1);
        SHttpJson json = new SHttpJson("user", "updateAuthenticationFailCount");

        json.setData("facetId", FacetID_PARAM);
        json.setData("applicationId", APPID_PARAM);
        json.setData("userId", USERID_PARAM);
        json.setData("deviceId", DEVICEID_PARAM);
        json.setData("aaId", AAID_PARAM);
        json.setData("failCount", FAILCNT_PARAM);

        param.setJson(json);
        mRestUrl = PropertyManager.getRestUrl();

        mHttpClient = new SHttpClient(mRestUrl, "PORT", new SHttpCallback() {

            @Override
            public void onCallback(int requestCode, SHttpBean bean) {

                // Only status 1200 counts as success; any other status reports false with a null
                // count and time, so callers must check isSuccess before using them.
                if (bean.getStatusCode() == 1200) {
                    AuthenticationFailCountData failCountData = bean.getAuthenticationFailCountData();

                    mFailCount = failCountData.getFailCount();
                    mLastUpdateDateTime = failCountData.getLastUpdateDateTime();

                    failCountCallback.onCallback(true, mFailCount, mLastUpdateDateTime);
                } else {
                    failCountCallback.onCallback(false, null, null);
                }
            }
        });

        System.out.println("## KKK callUpdateAuthenticationFailCount Start !!!! \n");
        mHttpClient.execute(param);
    }


    //CALL SERVER SEARCH
    public void callSearchAuthenticationFailCount(final SearchAuthenticationFailCountCallback failCountCallback) {
        SHttpParam param = new SHttpParam(1);
        SHttpJson json = new SHttpJson("user", "searchAuthenticationFailCount");

        json.setData("facetId", FacetID_PARAM);
        json.setData("applicationId", APPID_PARAM);
        json.setData("userId", USERID_PARAM);
        json.setData("deviceId", DEVICEID_PARAM);
        json.setData("aaId", AAID_PARAM);

        param.setJson(json);
        mRestUrl = PropertyManager.getRestUrl();

        mHttpClient = new SHttpClient(mRestUrl, "PORT", new SHttpCallback() {

            @Override
            public void onCallback(int requestCode, SHttpBean bean) {

                if (bean.getStatusCode() == 1200) {
                    AuthenticationFailCountData failCountData = bean.getAuthenticationFailCountData();

                    mFailCount = failCountData.getFailCount();
                    mLastUpdateDateTime = failCountData.getLastUpdateDateTime();

                    failCountCallback.onCallback(true, mFailCount, mLastUpdateDateTime);
                } else {
                    failCountCallback.onCallback(false, null, null);
                }
            }
        });

        System.out.println("## KKK callSearchAuthenticationFailCount Start !!!! \n");
        mHttpClient.execute(param);
    }

    /**
     * Cancels only while the client's AsyncTask status is RUNNING and leaves pending or finished
     * clients alone. Before any server call the field is null, and the resulting exception is
     * swallowed, so the method then does nothing.
     */
    public void destroyHttpClient() {
        try {
            if (mHttpClient.getStatus() == AsyncTask.Status.RUNNING) {
                System.out.println("AuthenticationFailCount : httpClient AsyncTask Destroy..");
                mHttpClient.cancel(true);
            }
        } catch (Exception e) {

        }
    }

}
