/*
 * Holds one policy setting as an integer code and a string value, built by parsing a small JSON
 * object.
 */
package etri.fido.uaf.protocol;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import etri.fido.uaf.util.Util;

public class AuthenticatorPolicyItem {
    private static final String TAG = "AuthenticatorPolicyItem";

    private int code;
    private String value;

    public AuthenticatorPolicyItem(String jsonAuthPolicyItems) {

        // Missing keys fall back to code 0 and value "". A parse failure is only logged, which
        // leaves code 0 and value null unless they were set before the failure. Example:
        // {"code":3,"value":{}} sets code 3, then getAsString throws, so value stays null.
        try{
            JsonObject jsonObject = new JsonParser().parse(jsonAuthPolicyItems).getAsJsonObject();

            if (jsonObject.has("code")) {
                setCode(jsonObject.get("code").getAsInt());

            } else {
                setCode(0);
            }
            if (jsonObject.has("value")) {
                setValue(jsonObject.get("value").getAsString());

            } else {
                setValue("");
            }
        }catch(Exception e){
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int settingCode) {
        this.code = settingCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String settingValue) {
        this.value = settingValue;
    }

    public String toJSON(){
        return Util.gson.toJson(this);
    }

}
