/*
 * Collects a service name, an operation name and string key-value pairs, and converts the whole
 * object to and from JSON text through the shared GJson Gson instance. setData writes each pair
 * both into the map, which Gson serializes as data, and into a JSONObject whose text test()
 * returns.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.passcodecommunication;

import com.google.gson.JsonSyntaxException;

import etri.fido.uaf.application.GJson;

import java.util.HashMap;

import org.json.JSONObject;

public class SHttpJson {
    private String service = null;
    private String operation = null;
    private HashMap<String, String> data = new HashMap<String, String>();

    // mirror of data, used by test()
    private JSONObject json = new JSONObject();

    public SHttpJson() {

    }

    public SHttpJson(String service, String operation) {
        this.service = service;
        this.operation = operation;
    }

    public void setService(String _service) {
        this.service = _service;
    }

    public void setOperation(String _op) {
        this.operation = _op;
    }

    /**
     * Returns this so calls can be chained. Putting the same key again replaces the earlier value
     * in both copies.
     */
    public SHttpJson setData(String map_key, String map_value) {
        data.put(map_key, map_value);

        try {
            json.put(map_key, map_value);
        } catch (Exception e) {
        }

        return this;
    }

    public int getCount() {
        return data.size();
    }

    public boolean isEmpty() {
        return service == null && operation == null && (data == null || data.isEmpty());
    }

    /**
     * Malformed text is rethrown as a plain Exception with a fixed message, and the Gson cause is
     * dropped.
     */
    public static SHttpJson fromJSON(String json) throws Exception {
        try {
            SHttpJson request = GJson.gson.fromJson(json, SHttpJson.class);
            return request;
        } catch (JsonSyntaxException jse) {
            throw new Exception("JSON 문자열에 오류가 있음");
        }
    }

    public String toJSON() {
        String text = GJson.gson.toJson(this);
        String test = GJson.gson.toJson(this);
        return text;
    }

    public String test() {
        return json.toString();
    }

}
