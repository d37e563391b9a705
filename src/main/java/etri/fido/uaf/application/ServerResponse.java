/*
 * Models the server's reply: status code, description, optional tokens, location, post data and a
 * follow-up UAF request, all converted by the shared Gson instance. Tokens can be set as a whole
 * array or appended one at a time, which grows the array by copying.
 */
package etri.fido.uaf.application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServerResponse {
	private int statusCode;
	private String description;
	private Token [] additionalTokens = null;
	private String location;
	private String postData;
	private String newUAFRequest;
	
	public int getStatusCode() {
		return statusCode;
	}
	
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String toJSON() {
		return GJson.gson.toJson(this);
	}

	/**
	 * Unlike the other classes, this method does not wrap syntax errors, so JsonSyntaxException
	 * reaches the caller unchanged.
	 */
	public static ServerResponse fromJSON(String val) {
		return GJson.gson.fromJson(val, ServerResponse.class);
	}

	public Token[] getAdditionalTokens() {
		return additionalTokens;
	}

	public void setAdditionalTokens(Token[] additionalTokens) {
		this.additionalTokens = additionalTokens;
	}

	private Object[] addObject(Object val, Object [] arr) {
		// Copies arr into a list and appends val. For a two-token array, the result has length
		// three with val last.
		List<Object> list = new ArrayList<Object>(Arrays.asList(arr));
		list.add(val);
	    // keeps the runtime component type of arr so callers can cast the result back
	    Object [] output = Arrays.copyOf(arr, list.size());
	    // The array is already list.size() long, so toArray fills it in place and returns that
	    // same array.
	    output = list.toArray(output);
		return output;
	}
	
	public void setAdditionalToken(Token additionalToken) {
		// The first token creates a one-element array. Later tokens go through addObject, which
		// returns a new array each time, so references to the old array do not see the addition.
		if( this.additionalTokens == null ) {
			this.additionalTokens = new Token[1];
			this.additionalTokens[0] = additionalToken;
		} else {
			this.additionalTokens = (Token[])addObject(additionalToken, this.additionalTokens);
		}
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPostData() {
		return postData;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	public String getNewUAFRequest() {
		return newUAFRequest;
	}

	public void setNewUAFRequest(String newUAFRequest) {
		this.newUAFRequest = newUAFRequest;
	}
}
