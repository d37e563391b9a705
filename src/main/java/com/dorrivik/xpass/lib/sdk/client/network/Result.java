/*
 * Outcome of a network operation, classified by a domain string as success, cancel or server
 * error, with an error code, a message and an optional string map. Success and cancel use shared
 * preset instances, while server errors are built anew on each call. toJSONObject and from convert
 * to and from a JSON object with keys domain, errorCode, errorMessage and an optional nested data
 * object.
 */
package com.dorrivik.xpass.lib.sdk.client.network;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Result {
    public static final String ServerErrorDomain = "network.server.error";
    public static final int ServerResponseCodeJSONExceptionKey = -1;
    public static final String SuccessDomain = "network.success";
    public static final String CancelDomain = "network.cancel";

    /**
     * Codes for the preset results; the domain, not the code, decides isSuccessful and isCanceled.
     */
    public static final int Success = 0;
    public static final int Canceled = 10;

    public final String getDomain() {
        return this.domain;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Returns the stored map itself, or null when no data was supplied.
     */
    public final Map getdata() {
        return this.data;
    }

    private final String domain;
    private final int errorCode;
    private final String errorMessage;
    private final HashMap<String, String> data;

    public Result(String domain, int errorCode, String errorMessage, HashMap<String, String> data) {
        this.domain = domain;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    /**
     * Compares domain strings only, so a Result built with the success domain counts as successful
     * whatever its code.
     */
    public final boolean isSuccessful() {
        return SuccessDomain.equals(this.domain);
    }

    public final boolean isCanceled() {
        return CancelDomain.equals(this.domain);
    }

    public final boolean isServerError() {
        return ServerErrorDomain.equals(this.domain);
    }

    /**
     * Shared instances: every getSuccessResult call returns this same object, and likewise for
     * getCanceledResult.
     */
    private final static Result SuccessResult = new Result(SuccessDomain, Success, "Success", null);
    private final static Result CanceledResult = new Result(CancelDomain, Canceled, "Canceled", null);

    public static final Result getSuccessResult() {
        return SuccessResult;
    }

    public static final Result getCanceledResult() {
        return CanceledResult;
    }

    public final static Result makeServerErrorResult(int errorCode, String errorMessage, HashMap<String, String> info) {
        return new Result(ServerErrorDomain, errorCode, errorMessage, info);
    }

    @Override
    public String toString() {
        return "Result(domain='" + this.domain + "', errorCode=" + this.errorCode + ", errorMessage='" + this.errorMessage + "', data=" + this.data + ')';
    }

    public final JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        // A JSONException is caught and ignored, and the object is returned with whatever keys
        // were added before it.
        try {
            json.put("domain", domain);
            json.put("errorCode", errorCode);
            json.put("errorMessage", errorMessage);

            // data becomes a nested object only when present; a null map leaves out the key
            // entirely.
            if (null != data) {
                JSONObject objData = new JSONObject();
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    objData.put(entry.getKey(), entry.getValue());
                }
                json.put("data", objData);
            }
        } catch (JSONException e) {
        }

        return json;
    }

    /**
     * Reads domain, errorCode and errorMessage as required keys and data as optional. Malformed
     * text or a missing required key returns null rather than throwing. Example:
     * {"domain":"network.cancel","errorCode":10,"errorMessage":"Canceled"} gives a new Result with
     * null data for which isCanceled is true, though it is not the shared preset instance.
     */
    public final static Result from(String json) {
        Result result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String domain = jsonObject.getString("domain");
            int errorCode = jsonObject.getInt("errorCode");
            String errorMessage = jsonObject.getString("errorMessage");
            HashMap<String, String> map;
            // Absent data gives a null map, matching how toJSONObject leaves the key out.
            if (jsonObject.has("data") == false) {
                map = null;
            } else {
                map = new HashMap<>();
                JSONObject objData = jsonObject.getJSONObject("data");
                Iterator<String> ite = objData.keys();
                while (ite.hasNext()) {
                    String key = ite.next();
                    map.put(key, objData.getString(key));
                }
            }
            result = new Result(domain, errorCode, errorMessage, map);
        } catch (JSONException e) {
        }
        return result;
    }
}
