/*
 * Posts a UAF JSON message to a server on a new thread and reports the outcome through
 * IHTTPCallback. send sets the shared static serverURL and performs the request through the
 * Network singleton. It then stores RetrofitClient's SSLContext so that getServerCert can read the
 * server certificate from that context's cached TLS session. A first-step operation's response is
 * delivered with channel-binding JSON carrying that certificate, and a completion step's response
 * is delivered with the original request. The static fields are shared by all concurrent sends, so
 * the last writer wins.
 */
package com.dorrivik.xpass.lib.sdk.rpclient.https;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.client.com.FIDOLog;
import com.dorrivik.xpass.lib.sdk.client.network.HttpMethod;
import com.dorrivik.xpass.lib.sdk.client.network.Network;
import com.dorrivik.xpass.lib.sdk.client.network.Request;
import com.dorrivik.xpass.lib.sdk.client.network.Response;
import com.dorrivik.xpass.lib.sdk.client.retrofit2.RetrofitClient;
import com.dorrivik.xpass.lib.sdk.rpclient.api.ErrorCode;
import com.dorrivik.xpass.lib.sdk.rpclient.exception.RPLog;

import etri.fido.uaf.protocol.ChannelBinding;

import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.HashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.security.cert.CertificateEncodingException;
import javax.security.cert.X509Certificate;

public class HTTPRequest{
	private static String TAG = "XecurePass";
	
	public static int timeout = 30;
		
	/**
	 * messageIndex values for send; with any other value, a non-empty response produces no
	 * callback.
	 */
	public final static int UAF_Operation = 1;
	public final static int UAF_Operation_Completion = 2;
	
	private static String serverURL;
	private static SSLContext sslContext;

	public static void send(final String _serverURL, final int messageIndex, final String jsonMessage, final IHTTPCallback cb) {
		// All work, including every callback, runs on this new thread, so callers must switch
		// threads themselves before touching UI.
		Thread thd = new Thread() {
			@Override
			public void run() {
				try {
					serverURL = _serverURL;
					
					HashMap<String, String> headers = new HashMap<String, String>();
		        	headers.put("Content-Type", "application/fido+uaf; charset=utf-8");
		        	headers.put("Accept", "application/fido+uaf");
		        	headers.put("User-Agent", "application/Android");
					
					RPLog.p(HTTPRequest.class, "## ## data : " + jsonMessage);
					
					// A null message is reported with code 9000's text before any request is
					// built.
					if (jsonMessage == null) {
				        cb.onError (ErrorCode.getErrorMessage((short) 9000));
						return;
					}
					
					Request request = new Request(_serverURL, HttpMethod.POST, jsonMessage.getBytes(), "application/fido+uaf; charset=utf-8", headers, Request.defaultTimeoutSec);
					RPLog.p(HTTPRequest.class, "## ## request : " + request.toString());
					

					Response response = Network.getInstance().performRequest(request);
					sslContext = RetrofitClient.getSSLContext();
					Charset charset = Charset.forName("UTF-8");
					String responseString = new String(response.getBody(), charset);
					
					RPLog.p(HTTPRequest.class, "## ## responseString : " + responseString);

					// An empty body is treated as an error with the same code 9000 text as a null
					// request.
					if (responseString.isEmpty()) {
						cb.onError (ErrorCode.getErrorMessage((short) 9000));
					} else if (messageIndex == UAF_Operation) {
						ChannelBinding crossTransport = new ChannelBinding();
						
	        			byte[] serverCert = getServerCert();
	            		
	            		// Without a certificate, the channel binding is sent with no TLS server
	            		// certificate set rather than failing the call.
	            		if (serverCert != null) {
	            			crossTransport.setTLSServerCertificate(serverCert);
	            		 }
	            		cb.onSuccess(responseString, crossTransport.toJSON());
					} else if (messageIndex == UAF_Operation_Completion) {
						// The original request JSON is passed back so the caller can pair the
						// server reply with what it sent.
						cb.onCompletion(responseString, jsonMessage);
					}

				} catch (Exception e) {
					FIDOLog.p(HTTPRequest.class, "Server HTTPRequest IOException : " + e.getMessage());

					// A message containing "time" counts as a timeout: "Read timed out" maps to
					// code 9009's text. Any other message, null included, is passed through as it
					// is.
					if (e.getMessage() != null && e.getMessage().contains("time")) {
						cb.onError(ErrorCode.getErrorMessage((short) 9009));
						LogUtil.e(TAG, e.getMessage());
					} else {
						cb.onError(e.getMessage());
						LogUtil.e(TAG, e.getMessage());
					}
				}
			}
		};
		
		thd.start();
    }
	
    /**
     * Returns the encoded first certificate of the peer chain. It uses whichever cached client
     * session the enumeration yields first, and returns null when there is no context, no cached
     * session, or a caught error.
     */
    public static byte[] getServerCert() {
    	byte[] cert = null;
    	if (sslContext != null) {
    		X509Certificate peerCertificate = null;
    		SSLSessionContext sessionContext = sslContext.getClientSessionContext();
        	Enumeration<byte[]> ids = sessionContext.getIds();
        	
        	if (ids != null && ids.hasMoreElements()) {
        		byte[] id = ids.nextElement();
        		SSLSession session;
    			try {
    				session = sessionContext.getSession(id);
    				// Index 0 of the peer chain is the server's own certificate.
    				peerCertificate = session.getPeerCertificateChain()[0];
    				
    				if (peerCertificate == null) {
    					RPLog.p(HTTPRequest.class, "tsslcontext is null");
    					return null;
    				}
    				
    				cert = peerCertificate.getEncoded();
    			} catch (SSLPeerUnverifiedException e) {
    				LogUtil.e(TAG, "SSLPeerUnverifiedExcveption : " + e.getMessage());
    			} catch (CertificateEncodingException e) {
    				LogUtil.e(TAG, "CertificateEncodingException : " + e.getMessage());
    			} catch (UnsupportedOperationException e) {
    				LogUtil.e(TAG, "UnsupportedOperationException : " + e.getMessage());
    			}
        	}
    	} else {
			RPLog.p(HTTPRequest.class, "tsslcontext is null");
		}
     	return cert;
    }
}
