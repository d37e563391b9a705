/*
 * Singleton, created on first use, that executes a Request through Retrofit and turns the outcome
 * into a Response. performRequest calls RetrofitClient.getInstance with PropertyManager's current
 * server URL on every request before taking its service. It then dispatches by method, copies the
 * headers and reads the body bytes. The result carries the server's status even for error codes,
 * and is null when the call throws an IOException.
 */
package com.dorrivik.xpass.lib.sdk.client.network;

import com.dorrivik.xpass.lib.sdk.client.retrofit2.RetrofitClient;
import com.dorrivik.xpass.lib.sdk.client.retrofit2.RetrofitService;
import com.dorrivik.xpass.lib.sdk.rpclient.PropertyManager;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public final class Network {
    private static final String TAG = "Network";
    public static final int NoConnectionError = 10001;
    public static final int TimeoutError = 10002;
    public static final int UnknownError = 10003;

    /**
     * Created on the first getInstance call and reused afterward.
     */
    private static Network INSTANCE;


    private Network() {
        RetrofitClient.getInstance(PropertyManager.getServerUrl());
    }

    public static Network getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new Network();
        }
        return INSTANCE;
    }

    public final Response performRequest(Request request) {
        Response response = null;

        retrofit2.Response<ResponseBody> retrofitResponse = null;

        try {
            RetrofitClient.getInstance(PropertyManager.getServerUrl());
            RetrofitService service = RetrofitClient.getRetrofitService();
            Call<ResponseBody> call = null;
            // Only GET and POST produce a call; a POST sends the request's byte array as its body.
            switch (request.getMethod()) {
                case GET:
                    // A GET carries no body; Retrofit refuses one.
                    call = service.get(request.getUrl(), request.getHeaders());
                    break;
                case POST:
                    call = service.post(request.getUrl(), request.getHeaders(), RequestBody.create(request.getBody()));
                    break;
                default:
                    break;
            }
            retrofitResponse = call.execute();
            long time = retrofitResponse.raw().receivedResponseAtMillis();
            HashMap<String, String> headerFields = new HashMap<>();
            // Copies each header name once with OkHttp's last value for it, so repeated headers
            // collapse to a single entry.
            for (String name : retrofitResponse.headers().names()) {
                headerFields.put(name, retrofitResponse.headers().get(name));
            }
            // A non-2xx reply still yields a Response, built from the error body, so callers must
            // check the status code themselves.
            ResponseBody responseBody = retrofitResponse.isSuccessful()
                    ? retrofitResponse.body() : retrofitResponse.errorBody();
            // The result reports the server's status and headers. The time field holds
            // OkHttp's receive timestamp, not a duration.
            response = new Response(retrofitResponse.code(), time, headerFields, responseBody.bytes());
        } catch (IOException e) {
            // A network failure or timeout leaves response null, and that null is returned.
            e.printStackTrace();
        }

        return response;
    }
}
