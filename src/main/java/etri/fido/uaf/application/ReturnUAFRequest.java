/*
 * Holds a status code, a UAF request string, the op and a lifetime in milliseconds, read from or
 * written to JSON with the shared Gson instance.
 */
package etri.fido.uaf.application;

import com.google.gson.JsonSyntaxException;

public class ReturnUAFRequest {
	private long statusCode;
	private String uafRequest;
	private String op;
	/**
	 * This field is boxed, so it is null when the JSON omits it. getLifetimeMillis then unboxes
	 * and throws NullPointerException, while the primitive statusCode simply reads 0.
	 */
	private Long lifetimeMillis;

	public long getLifetimeMillis() {
		return lifetimeMillis;
	}

	public String getOp() {
		return op;
	}

	public long getStatusCode() {
		return statusCode;
	}

	public String getUafRequest() {
		return uafRequest;
	}

	public void setLifetimeMillis(long lifetimeMillis) {
		this.lifetimeMillis = lifetimeMillis;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setStatusCode(long statusCode) {
		this.statusCode = statusCode;
	}

	public void setUafRequest(String uafRequest) {
		this.uafRequest = uafRequest;
	}

	/**
	 * Returns a new instance; syntax errors become a plain Exception.
	 */
	public static ReturnUAFRequest fromJSON(String val) throws Exception {
		try {
			return GJson.gson.fromJson(val, ReturnUAFRequest.class);
		} catch (JsonSyntaxException jse) {
			throw new Exception("JSON 문자열에 오류가 있음");
		}
	}

	public String toJSON() {
		return GJson.gson.toJson(this);
	}

	@Override
	public String toString() {
		return "ReturnUAFRequest [statusCode=" + statusCode + ", uafRequest="
				+ uafRequest + ", op=" + op + ", lifetimeMillis="
				+ lifetimeMillis + "]";
	}
}
