/*
 * Holds one parsed JSON response. parse keeps the raw text, turns it into a Gson JsonObject and
 * copies status, message, errorCode and errorMessage into fields. getAuthenticationFailCountData
 * and getData(key) read further values from that same object afterwards. Unset codes are
 * Integer.MIN_VALUE and unset texts are empty, so callers can tell a missing field from zero.
 * Parse failures are only logged, so a bean may hold raw text while its fields stay at their
 * defaults.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.passcodecommunication;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.AuthenticationFailCountData;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

public class SHttpBean {
    private final String TAG = SHttpBean.class.getSimpleName();

    private String dataStr;
    private JsonObject data;
    private int statusCode = Integer.MIN_VALUE;
    private int errorCode = Integer.MIN_VALUE;
    private String message = "";
    private String errorMessage = "";





    public SHttpBean(){
        setDefault();
    }

    public SHttpBean(String data)  {
        setDefault();
        parse(data);
    }

    /**
     * Resets every field to its sentinel. data becomes an empty object rather than null, so the
     * readers below work before any parse.
     */
    public void setDefault(){
        setStatusCode(Integer.MIN_VALUE);
        setMessage("");
        setErrorCode(Integer.MIN_VALUE);
        setErrorMessage("");
        dataStr = "";
        data = new JsonObject();
    }

    /**
     * Each field has a fallback chain: status then statusCode, and message then description. For
     * {"statusCode":200,"description":"ok"} this gives statusCode 200 and message ok, while
     * errorCode stays Integer.MIN_VALUE. If the text is not a JSON object, getAsJsonObject throws
     * before data is replaced. The fields then keep their earlier values, while toString already
     * returns the new text.
     */
    public void parse(String someData){
        try {
            dataStr = someData;

            JsonParser parser = new JsonParser();
            data = parser.parse(someData).getAsJsonObject();

            if(data.has("status")){
                setStatusCode(data.get("status").getAsInt());
            }else if(data.has("statusCode")){
                setStatusCode(data.get("statusCode").getAsInt());
            }else{
                setStatusCode(Integer.MIN_VALUE);
            }

            if(data.has("message")){
                setMessage(data.get("message").getAsString());
            }else if(data.has("description")){
                setMessage(data.get("description").getAsString());
            }else{
                setMessage("");
            }

            if(data.has("errorCode")){
                setErrorCode(data.get("errorCode").getAsInt());
            }else{
                setErrorCode(Integer.MIN_VALUE);
            }

            if(data.has("errorMessage")){
                setErrorMessage(data.get("errorMessage").getAsString());
            }else{
                setErrorMessage("");
            }

        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }


    /**
     * Passes the body member on as JSON text. Returns null when there is no body member, when data
     * is null, or when the body cannot be turned into AuthenticationFailCountData.
     */
    public AuthenticationFailCountData getAuthenticationFailCountData(){
        AuthenticationFailCountData result = null;
        try {
            if(data.has("body")){
                AuthenticationFailCountData temp = new AuthenticationFailCountData(data.get("body").toString());
                result = temp;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return result;
    }

    @Override
    public String toString() {
        return dataStr;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    /**
     * Returns an empty string when the key is absent, when its value cannot be read as a string,
     * or when data is null as SHttpClient leaves it on failure. Any error is logged.
     */
    public String getData(String key) {
        String result = "";
        try {
            if(data.has(key)){
                result = data.get(key).getAsString();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return result;
    }

}
