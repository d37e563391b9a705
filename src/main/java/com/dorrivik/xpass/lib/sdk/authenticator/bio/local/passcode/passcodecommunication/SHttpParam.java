/*
 * Holds the parameters of one request in one of two forms chosen at construction. TYPE_JSON stores
 * them in an SHttpJson; any other type stores them as an ordered list of pairs. addParam, clear,
 * getCount, toJson and toString all branch on that type, so each touches only the matching store.
 * SHttpClient calls toJson to build the request body and calls clear after a completed exchange.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.passcode.passcodecommunication;

import androidx.core.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import java.util.ArrayList;

public class SHttpParam {
    private final static String TAG = SHttpParam.class.getSimpleName();

    public final static int TYPE_JSON = 1;
    public final static int TYPE_MAP = 2;

    private int mType = TYPE_JSON;

    private SHttpJson mParamsJson;
    private ArrayList<Pair<String, String>> mParamsMap;

    public SHttpParam(int type) {
        this.mParamsJson = new SHttpJson();
        this.mParamsMap = new ArrayList<Pair<String,String>>();
        this.mType = type;
    }

    /**
     * Replaces the JSON store without checking the type, so it has an effect only when the type is
     * TYPE_JSON.
     */
    public void setJson (SHttpJson some){
        mParamsJson = some;
    }

    public void addParam(String key, String value) {
        if (mType == TYPE_JSON) {
            mParamsJson.setData(key, value);
        } else {
            mParamsMap.add(new Pair<String, String>(key, value));
        }
    }

    public void clear() {
        if (mType == TYPE_JSON) {
            mParamsJson = new SHttpJson();
        } else {
            mParamsMap.clear();
        }
    }

    public int getCount() {
        int result = 0;
        if (mType == TYPE_JSON) {
            result = mParamsJson.getCount();
        } else {
            result = mParamsMap.size();
        }
        return result;
    }

    public int getType(){
        return this.mType;
    }

    public SHttpJson getJson (){
        return this.mParamsJson;
    }

    public ArrayList<Pair<String, String>> getMap(){
        return this.mParamsMap;
    }

    /**
     * For TYPE_JSON the result is the Gson form of the SHttpJson, so the pairs sit under its data
     * member rather than at top level. For the list form they become flat properties, and a
     * repeated key keeps its last value. Any failure while adding pairs yields null instead of a
     * partial object.
     */
    public JsonObject toJson(){
        JsonObject result = null;

        if(mType == TYPE_JSON){
            JsonParser parser = new JsonParser();
            result = parser.parse(mParamsJson.toJSON()).getAsJsonObject();
        } else {
            result = new JsonObject();

            try{
                for(Pair<String, String> element : mParamsMap){
                    result.addProperty(element.first,element.second);
                }
            }catch(Exception e){
                LogUtil.e(TAG,e.getMessage());
                return null;
            }
        }

        return result;
    }

    @Override
    public String toString(){
        String result = "";
        if(mType == TYPE_JSON){
            result = mParamsJson.toJSON();
        } else {
            result = mParamsMap.toString();
        }
        return result;
    }

}
