/*
 * Callbacks that HTTPRequest.send uses to report a response or an error; they are invoked on its
 * worker thread.
 */
package com.dorrivik.xpass.lib.sdk.rpclient.https;

public interface IHTTPCallback {
	public void onSuccess(String server_response, String channelBindingJson);
	public void onCompletion(String server_response, String regResponse);
	public void onError(String message);
}
