/*
 * Pairs a UAF response message with a context string for sending to the server, and can read the
 * operation name out of the response.
 */
package etri.fido.uaf.application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

public class SendUAFResponse {
	private String uafResponse;
	private String context;

	public String getContext() {
		return context;
	}

	public String getUafResponse() {
		return uafResponse;
	}

	public void setContext(String context) {
		this.context = context;		
	}

	public void setUafResponse(String uafResponse) {
		this.uafResponse = uafResponse;
	}


	public String getOperation() {
        // Expects uafResponse to be a JSON array whose first element has a header object with an
        // op value. For [{"header":{"op":"Reg"}}] it returns Reg. A missing array, first element,
        // header or op makes it throw a runtime exception.
        JsonObject jsonResponse = new JsonParser().parse(this.uafResponse).getAsJsonArray().get(0).getAsJsonObject();
        JsonObject jsonHeader = jsonResponse.getAsJsonObject("header");
        return jsonHeader.get("op").getAsString();
    }

	public String toJSON() {
		return GJson.gson.toJson(this);
	}

	public static SendUAFResponse fromJSON(String val) throws Exception {
		try {
			return GJson.gson.fromJson(val, SendUAFResponse.class);
		} catch( JsonSyntaxException jse ) {
			throw new Exception("JSON 문자열에 오류가 있음");
		}
	}

	@Override
	public String toString() {
		return "SendUAFResponse [uafResponse=" + uafResponse + ", context="
				+ context + "]";
	}
	
}
