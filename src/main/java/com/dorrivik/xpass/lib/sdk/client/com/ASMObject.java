/*
 * Base for ASM request and response messages that go to and from JSON through one shared Gson with
 * custom adapters for ASMResponse and ASMRequest. Each constructor call stores its datatype on the
 * instance and also in the static subDatatype. When parsing, the adapters use that static value to
 * pick the class for the nested responseData or args. When writing, they use the written object's
 * own datatype instead. The static holds whatever value was written last, so a parse depends on
 * the order of earlier constructions, and parses running at the same time share one value.
 */
package com.dorrivik.xpass.lib.sdk.client.com;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.ASMRequest;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.ASMResponse;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.AuthenticateIn;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.AuthenticateOut;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.DeregisterIn;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.GetInfoOut;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.GetRegistrationOut;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.RegisterIn;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.RegisterOut;
import com.dorrivik.xpass.lib.sdk.client.asm.protocol.Request;

import etri.fido.uaf.protocol.Extension;
import etri.fido.uaf.protocol.Version;

import java.lang.reflect.Type;
import java.util.Hashtable;

public abstract class ASMObject {
    /**
     * The payload type the shared adapters parse with. It is static, so fromJSON sets it from the
     * object's own datatype before each parse; writing uses the written object's datatype.
     */
    protected static String subDatatype;

    /**
     * Name of the payload this instance carries, such as "RegisterOut" or "AuthenticateIn". The
     * serialize methods look it up in the adapter tables, so it should match a table key for the
     * payload to be written as a mapped class.
     */
    protected final String datatype;

    /**
     * A single Gson with both adapters registered. The first constructor call builds it and every
     * later instance reuses it.
     */
    protected static Gson gson;

    public ASMObject(String subDatatype) {
        if (null == gson) {
            gson = new GsonBuilder().registerTypeAdapter(ASMResponse.class,
                    new ASMResponseAdaptor()).registerTypeAdapter(ASMRequest.class,
                    new ASMRequestAdaptor()).create();
        }
        // The adapters read the static value each time they run, not when they are registered.
        this.datatype = subDatatype;
        ASMObject.subDatatype = subDatatype;
    }

    public abstract String toJSON();

    public abstract void fromJSON(String val) throws JsonSyntaxException;

    /**
     * Handles ASMResponse by hand because getResponseData returns Object; the adapter reads and
     * writes that payload as the concrete output class named by the datatype.
     */
    private static class ASMResponseAdaptor implements JsonSerializer<ASMResponse>,
            JsonDeserializer<ASMResponse> {
        /**
         * Maps each response datatype name to its payload class. Four names are registered, for
         * example "RegisterOut" to RegisterOut.
         */
        private static Hashtable<String, Class> restable = new Hashtable<String, Class>();

        static {
            restable.put("GetInfoOut", GetInfoOut.class);
            restable.put("RegisterOut", RegisterOut.class);
            restable.put("AuthenticateOut", AuthenticateOut.class);
            restable.put("GetRegistrationOut", GetRegistrationOut.class);
        }


        @Override
        public ASMResponse deserialize(final JsonElement json, final Type typeOfT,
                                                   final JsonDeserializationContext context) throws JsonParseException {
            ASMResponse as = new ASMResponse(subDatatype);
            // statusCode is read first and must be present; responseData and exts are optional and
            // stay unset when absent.
            as.setStatusCode(json.getAsJsonObject().get("statusCode").getAsShort());

            // solve responseData part
            JsonElement e = json.getAsJsonObject().get("responseData");
            if (null != e) {
                // An unknown datatype fails only when responseData is present. Example: with
                // subDatatype "DeregisterOut", {"statusCode":0} parses, but adding a responseData
                // key throws JsonParseException.
                if (null == restable.get(subDatatype))
                    throw new JsonParseException("Not defined type...");

                as.setResponseData(context.deserialize(e, restable.get(subDatatype)));
            }

            // solve extensions part
            JsonElement je = json.getAsJsonObject().get("exts");
            if (null != je) {
                as.setExts(context.<Extension[]>deserialize(je, Extension[].class));
            }

            return as;
        }

        @Override
        public JsonElement serialize(final ASMResponse asr, final Type typeOfSrc, final JsonSerializationContext context) {
            JsonObject jo = new JsonObject();

            // statusCode is always written. responseData and exts are written only when non-null,
            // so a null field is left out rather than written as JSON null.
            jo.addProperty("statusCode", asr.getStatusCode());


            Object o = asr.getResponseData();
            if (null != o) {
                // responseData is written as the class mapped to this response's datatype, not as
                // its runtime class.
                jo.add("responseData", context.serialize(o, restable.get(asr.datatype)));
            }

            Extension[] exts = asr.getExts();
            if (null != exts) {
                jo.add("exts", context.serialize(exts));
            }
            return jo;
        }
    }

    private static class ASMRequestAdaptor implements JsonSerializer<ASMRequest>,
            JsonDeserializer<ASMRequest> {
        /**
         * Request counterpart of restable: three argument classes keyed by request datatype name.
         */
        private static Hashtable<String, Class> reqtable = new Hashtable<String, Class>();

        static {
            reqtable.put("RegisterIn", RegisterIn.class);
            reqtable.put("AuthenticateIn", AuthenticateIn.class);
            reqtable.put("DeregisterIn", DeregisterIn.class);
        }


        @Override
        public ASMRequest deserialize(final JsonElement json, final Type typeOfT,
                                                  final JsonDeserializationContext context) throws JsonParseException {
            // requestType is always parsed. asmVersion, authenticatorIndex, args and exts are
            // copied only when present, and args need a known datatype just as responseData does.
            ASMRequest as = new ASMRequest(subDatatype);

            // solve requestType part
            as.setRequestType(context.<Request>deserialize(json.getAsJsonObject().get("requestType"), Request.class));

            // solve asmVersion part
            JsonElement element = json.getAsJsonObject().get("asmVersion");
            if (null != element) {
                as.setAsmVersion(context.<Version>deserialize(element, Version.class));
            }

            // solve authenticatorIndex part
            element = json.getAsJsonObject().get("authenticatorIndex");
            if (null != element) {
                as.setAuthenticatorIndex(element.getAsShort());
            }

            // solve args part
            element = json.getAsJsonObject().get("args");
            if (null != element) {
                if (null == reqtable.get(subDatatype))
                    throw new JsonParseException("Not defined type...");

                as.setArgs(context.deserialize(element, reqtable.get(subDatatype)));
            }

            // solve extensions part
            element = json.getAsJsonObject().get("exts");
            if (null != element) {
                as.setExts(context.<Extension[]>deserialize(element, Extension[].class));
            }

            return as;
        }

        @Override
        public JsonElement serialize(final ASMRequest asr, final Type typeOfSrc, final JsonSerializationContext context) {
            // requestType and authenticatorIndex are always written; asmVersion, args and exts are
            // written only when non-null.
            JsonObject jo = new JsonObject();

            // solve requestType part
            jo.add("requestType", context.serialize(asr.getRequestType(), Request.class));

            // solve asmVersion part
            Version asmVersion = asr.getAsmVersion();
            if (null != asmVersion) {
                jo.add("asmVersion", context.serialize(asmVersion, Version.class));
            }

            // solve authenticatorIndex part
            jo.addProperty("authenticatorIndex", asr.getAuthenticatorIndex());

            // solve args part
            Object args = asr.getArgs();
            if (null != args) {
                // args are written as the class mapped to this request's datatype.
                jo.add("args", context.serialize(args, reqtable.get(asr.datatype)));
            }

            // solve extensions part
            Extension[] exts = asr.getExts();
            if (null != exts) {
                jo.add("exts", context.serialize(exts));
            }
            return jo;
        }
    }


}
