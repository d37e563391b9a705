/*
 * Holds the op, previous request and context strings used when asking for a UAF request, and
 * converts them to and from JSON.
 */
package etri.fido.uaf.application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public class GetUAFRequest {
	private String op;
	private String previousRequest;
	private String context;

	public String getContext() {
		return context;
	}

	public String getOp() {
		return op;
	}

	public String getPreviousRequest() {
		return previousRequest;
	}

	public void setContext(String context) {
		this.context = context;		
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setPreviousRequest(String previousRequest) {
		this.previousRequest = previousRequest;
	}

	public String toJSON() {
		return GJson.gson.toJson(this);
	}

	public static GetUAFRequest fromJSON(String val) throws Exception {
		// Builds a new Gson with pretty printing instead of using GJson. Pretty printing only
		// shapes output, so parsing behaves as a default Gson would. Syntax errors are rethrown as
		// a plain Exception.
		Gson gson = new GsonBuilder()
				.setPrettyPrinting()
				.create();
		GetUAFRequest uafReq;
		try {
			uafReq = gson.fromJson(val, GetUAFRequest.class);
		} catch( JsonSyntaxException jse ) {
			throw new Exception("JSON 문자열에 오류가 있음");
		}
		return uafReq;
	}

	@Override
	public String toString() {
		return "GetUAFRequest [op=" + op + ", previousRequest="
				+ previousRequest + ", context=" + context + "]";
	}
}
