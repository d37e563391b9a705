/*
 * Declares the two raw HTTP calls the client offers, each taking its URL and caller-supplied
 * headers per call and returning the unparsed response body.
 */
package com.dorrivik.xpass.lib.sdk.client.retrofit2;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The interface Retrofit service.
 */
public interface RetrofitService {

    /**
     * A relative url is resolved against the Retrofit base URL, while an absolute one replaces it.
     */
    @POST
    Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @GET
    Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers);
}
