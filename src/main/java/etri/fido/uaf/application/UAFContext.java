/*
 * Carries three context strings exchanged as JSON (relying-party, client and custom context), each
 * itself a JSON string nested inside the outer object. fromJSON parses the outer JSON, then
 * decodes each nested string into the transient typed objects. toJSON goes the other way: it
 * re-encodes the non-empty typed objects into the string fields before serializing. Gson skips the
 * transient fields, so only the three strings appear in the output.
 */
package etri.fido.uaf.application;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;

import etri.fido.uaf.util.Util;

import java.util.HashMap;
import java.util.Map;

public class UAFContext {

    private String rpContext; //Relying Party Context
    private String fidoContext; //FIDO Client Context
    private String customContext; //Custom Context ; Relying Party and FIDO Client Agree a custom context

    /**
     * Transient, so Gson neither writes nor reads these; they start as empty objects, which toJSON
     * treats as absent.
     */
    private transient RpContext rpc = new RpContext();
    private transient FidoContext fidoc = new FidoContext();
    private transient Map<String, String> customc = new HashMap<String, String>();

    private final static String TAG = "UAFContext";

    public void fromJSON(String context) throws Exception {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        UAFContext uc;
        try {
            uc = gson.fromJson(context, UAFContext.class);
        } catch (JsonSyntaxException e) {
            throw new Exception("JSON 문자열에 오류가 있음");
        }
        // Gson returns null for empty input, so an empty string is rejected here just like
        // malformed JSON.
        if (uc == null) {
            throw new Exception("JSON 문자열에 오류가 있음");
        }
        //RP context 디코드
        if (uc.getRpContextEncoded() != null) {
            try {
                rpc = RpContext.fromJSON(uc.getRpContextEncoded());
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        if (uc.getFidoContextEncoded() != null) {
            try {
                fidoc = FidoContext.fromJSON(uc.getFidoContextEncoded());
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }

        if (uc.getCustomContextEncoded() != null) {
            try {
                customc = Util.convertJsonToMap(uc.getCustomContextEncoded());
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    public String toJSON( ) {
        // Only non-null, non-empty objects overwrite the string field, so an empty one leaves
        // whatever string was there before.
        if(rpc != null && !rpc.isEmpty())
            rpContext = rpc.toJSON();
        if(fidoc != null && !fidoc.isEmpty())
            fidoContext = fidoc.toJSON();
        if(customc != null && !customc.isEmpty())
            customContext = Util.convertMapToJson(customc);

        Log.d("UAFContextJson : ",GJson.gson.toJson(this));
        return GJson.gson.toJson(this);
    }

    public String getRpContextEncoded() { return rpContext; }
    public RpContext getRpContext() { return rpc; }
    public void setRpContext(RpContext rpc) { this.rpc = rpc; }

    public String getFidoContextEncoded() { return fidoContext; }
    public FidoContext getFidoContext() { return fidoc; }
    public void setFidoContext(FidoContext fidoc) { this.fidoc = fidoc; }

    public String getCustomContextEncoded() { return customContext; }
    public Map<String, String> getCustomContext() { return customc; }
    public void setCustomContext(Map<String, String> customc) { this.customc = customc; }
}
