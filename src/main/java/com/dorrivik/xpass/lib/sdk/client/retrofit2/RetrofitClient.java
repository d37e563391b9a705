/*
 * Builds, once per process, a Retrofit service over an OkHttp client whose TLS uses a custom trust
 * manager bound to the server URL. The constructor first fills the SSL context, socket factory and
 * trust manager, then wraps them with a logging interceptor into the OkHttp client, and finally
 * builds Retrofit and stores its RetrofitService proxy in a static field. getInstance must run
 * before getRetrofitService or getSSLContext, which return null until then. The Retrofit, service
 * and SSL context fields are static and shared by all callers, while the socket factory and trust
 * manager belong to the single instance.
 */
package com.dorrivik.xpass.lib.sdk.client.retrofit2;

import com.dorrivik.xpass.lib.sdk.client.https.MyTrustManager;
import com.dorrivik.xpass.lib.sdk.rpclient.PropertyManager;
import com.dorrivik.xpass.lib.sdk.rpclient.api.XecurePassModuleAPI;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The type Retrofit client.
 */
public class RetrofitClient {
    private static Retrofit retrofit = null;
    private static RetrofitService retrofitService;
    private static RetrofitClient instance;
    /**
     * Static so getSSLContext can hand it out without an instance; makeSSLFactory assigns it.
     */
    private static SSLContext sslContext;
    private SSLSocketFactory sslSocketFactory;
    private MyTrustManager myTrustManager;

    private RetrofitClient(String url) {
        // Must run before the OkHttp builder below, which reads the sslSocketFactory and
        // myTrustManager this call assigns.
        makeSSLFactory(url);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request and response bodies (and headers) are only logged in debug builds
        logging.setLevel(XecurePassModuleAPI.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .sslSocketFactory(sslSocketFactory, myTrustManager)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        retrofitService = retrofit.create(RetrofitService.class);
    }

    /**
     * Make ssl factory.
     *
     * @param url the url
     */
    public void makeSSLFactory(String url) {
        try {
            myTrustManager = new MyTrustManager();
            myTrustManager.setServerURL(url);

            myTrustManager.setHostNameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            // A hostname verifier property equal to exactly "STRICT" selects strict checking; any
            // other value leads to browser-compatible checking.
            if (PropertyManager.getHostNameVerifier().equals("STRICT")) {
                myTrustManager.setHostNameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            } else {
                myTrustManager.setHostNameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            }

            sslContext = SSLContext.getInstance("TLS");
            // The trust manager array holds only myTrustManager, so that object decides whether
            // the server chain is accepted.
            sslContext.init(null, new TrustManager[]{myTrustManager}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
        }
    }

    /**
     * Gets instance.
     *
     * @param baseUrl the base url
     * @return the instance
     */
    public static RetrofitClient getInstance(String baseUrl) {
        // Only the first call builds the client, so its baseUrl fixes the service; baseUrl values
        // passed on later calls are not used.
        if (instance == null) {
            instance = new RetrofitClient(baseUrl);
        }

        return instance;
    }

    /**
     * Gets retrofit service.
     *
     * @return the retrofit service
     */
    public static RetrofitService getRetrofitService() {
        // Null until getInstance has run once.
        return retrofitService;
    }

    /**
     * The TLS context the requests run on; its client sessions hold the server certificates.
     */
    public static SSLContext getSSLContext() {
        return sslContext;
    }
}
