/*
 * Holds the one shared Gson instance used by the other classes here, which skips transient and
 * final fields.
 */
package etri.fido.uaf.application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.lang.reflect.Modifier;

public class GJson {
	@Expose
	public static final Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT | Modifier.FINAL).create();
}
