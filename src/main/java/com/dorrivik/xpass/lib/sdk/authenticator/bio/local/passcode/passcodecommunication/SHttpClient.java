/*
 * Sends one POST in the background. doInBackground turns the first SHttpParam into a JSON body,
 * posts it through Network with FIDO UAF content headers, decodes the reply as UTF-8 and parses it
 * into an SHttpBean. AsyncTask then hands that bean to the SHttpCallback on the main thread. The
 * code is RESULT_OK from onPostExecute, or RESULT_CANCEL from the cancel hooks.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.passcodecommunication;

import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.dorrivik.xpass.lib.sdk.client.network.HttpMethod;
import com.dorrivik.xpass.lib.sdk.client.network.Network;
import com.dorrivik.xpass.lib.sdk.client.network.Request;
import com.dorrivik.xpass.lib.sdk.client.network.Response;
import com.dorrivik.xpass.lib.sdk.rpclient.LogUtil;

import java.nio.charset.Charset;
import java.util.HashMap;

import javax.net.ssl.SSLContext;

public class SHttpClient extends AsyncTask<SHttpParam, Integer, SHttpBean> {
    private final String TAG = SHttpClient.class.getSimpleName();

    public static final int RESULT_OK = 1;
    public static final int RESULT_CANCEL = -1;
    public static final int RESULT_TIMEOUT = -99;

    private String mUrl  = "";
    private static int mTimeout = 5;
    private static SSLContext sslContext;

    private String mType;
    private SHttpCallback mCallback;


    public SHttpClient(String url, String type, SHttpCallback callback) {
        // mUrl belongs to this client, so each instance posts to its own URL.
        mUrl = url;
        mCallback = callback;
        mType = type;
        System.out.println("#### #### #### #### mUrl : " + mUrl + ", mType : " + mType);
    }

    @Override
    protected SHttpBean doInBackground(SHttpParam... shjs) {
        System.out.println("#### KKK SHttpClient doInBackground start");
        SHttpBean result = new SHttpBean();
        // With no parameter nothing is sent. The bean carries explanatory text and null data, and
        // still reaches the callback as RESULT_OK.
        if (shjs == null || shjs.length < 1) {
            result.setMessage("params is NULL");
            result.setData(null);
            result.setErrorMessage("params is NULL");
        } else {

            System.out.println("## ## ## param type : "+shjs[0].getType());
            // Only the first parameter is used; any further ones are ignored.
            SHttpParam param = shjs[0];

            try {

                HashMap<String, String> headers = new HashMap<>();

                headers.put("Content-Type", "application/fido+uaf; charset=utf-8");
                headers.put("Accept", "application/fido+uaf");
                headers.put("User-Agent", "application/Android");

                JsonObject body = param.toJson();

                // TYPE_MAP changes only the User-Agent header. The body is JSON for both types,
                // because toJson also flattens map pairs into an object.
                switch (param.getType()){
                    case SHttpParam.TYPE_JSON:
                        break;
                    case SHttpParam.TYPE_MAP:
                        headers.put("User-Agent", "Chrome");
                        break;
                    default:
                        break;
                }

                // new post request
                LogUtil.e(TAG, "mHttpClient.execute(mHttpPost)");
                // The body is the JSON text encoded by getBytes() with the platform default
                // charset, and Request.defaultTimeoutSec is the timeout.
                Request request = new Request(mUrl, HttpMethod.POST, body.toString().getBytes(), null, headers, Request.defaultTimeoutSec);
                Response response = Network.getInstance().performRequest(request);

                String responseString = new String(response.getBody(), Charset.forName("UTF-8"));

                String reqMessage = "## mUrl : " + mUrl + ", mType : " + mType;
                String respMessage = "## responseString length : "+responseString.length();
                LogUtil.d(TAG, reqMessage + "\n" + respMessage);

                result.parse(responseString);

            } catch (Exception e) {
                // Any failure, including a null body from toJson or a network error, returns early
                // with the exception text and null data. param.clear() is then skipped, so the
                // caller's values stay intact.
                LogUtil.e(TAG, e.getMessage());
                result.setMessage("exception! " + e.getMessage());
                result.setData(null);
                result.setErrorMessage("exception! " + e.getMessage());
                return result;
            }
            // Empties the parameter after a completed exchange, so reusing the same SHttpParam
            // starts with no values.
            param.clear();
        }
        return result;
    }

    @Override
    protected void onPostExecute(SHttpBean result) {
        super.onPostExecute(result);
        // The code is RESULT_OK whenever the task was not cancelled, even after an exception, so
        // callbacks must check the bean's fields to detect failure.
        if (mCallback != null) mCallback.onCallback(RESULT_OK, result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * This override does not call super, so AsyncTask does not go on to the no-argument
     * onCancelled. A cancelled task therefore reports once, with whatever bean doInBackground
     * returned.
     */
    @Override
    protected void onCancelled(SHttpBean result) {
        System.out.println("## SHttpClient  onCancelled!!!! \n");
        if (mCallback != null) mCallback.onCallback(RESULT_CANCEL, result);
    }

    @Override
    protected void onCancelled() {
        System.out.println("## SHttpClient  onCancelled!!!! \n");
        super.onCancelled();
        if (mCallback != null) mCallback.onCallback(RESULT_CANCEL, null);
    }
}
