/*
 * Converts between flat JSON objects and string maps through the GJson instance, and turns parse
 * failures into InvalidException after logging them. A separate shared Gson skips transient and
 * static fields, and a named logger is shared with the rest of the library.
 */
package etri.fido.uaf.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;

import etri.fido.uaf.application.GJson;
import etri.fido.uaf.exception.InvalidException;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Util {


	@Expose
	public final static Gson gson = new GsonBuilder().excludeFieldsWithModifiers(
			Modifier.TRANSIENT, Modifier.STATIC).create();

    public final static Logger uaflog = Logger.getLogger("UAFLibrary");

	public static Map<String, String> convertJsonToMap(String json) throws InvalidException{

		// A null argument gets code 8016, which is kept apart from the 8001 used for unparseable
		// JSON.
		if( json == null)
			throw new InvalidException(8016, "json param is null");

		Map<String ,String> map = new HashMap<String, String>();

		try {
			// The type comes from an empty HashMap instance, so Gson is given the raw HashMap
			// class rather than a typed map.
			map = GJson.gson.fromJson(json, map.getClass());
		}catch(JsonSyntaxException e) {
			uaflog.log(Level.WARNING, "Json format is invalid", e);
			throw new InvalidException(8001, "Json format is invalid");
		}catch(Exception e) {
			uaflog.log(Level.WARNING, "Json Parsing error", e);
			throw new InvalidException(8001, "Json Parsing error");
		}
		return map;
	}

	public static String convertMapToJson(Map<String, String> jsonMap) {

		String json = GJson.gson.toJson(jsonMap);

		return json;
	}


}
