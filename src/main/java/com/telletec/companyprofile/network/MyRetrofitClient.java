/*
 * Builds the Retrofit proxy for RestApi against HOST on port 8002, using an OkHttpClient with
 * timeouts and an interceptor that turns non-success codes into IOExceptions. getInstanceRetrofit
 * rebuilds client and Retrofit on every call.
 */
package com.telletec.companyprofile.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyRetrofitClient {
    /**
     * Read once when the class loads, so the server.host system property must be set before first
     * use.
     */
    public static final String HOST = System.getProperty("server.host", "203.0.113.10");

    private static Retrofit getRetrofit() {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                // An error status has no body: it fails the call.
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        okhttp3.Response response = chain.proceed(chain.request());
                        if (!response.isSuccessful()) {
                            // Closing before the throw releases the connection, since no caller
                            // receives this response; a 404 ends as IOException "HTTP 404".
                            response.close();
                            throw new IOException("HTTP " + response.code());
                        }
                        return response;
                    }
                });
        // Retrofit
        return new Retrofit.Builder()
                .baseUrl("http://" + HOST + ":8002/")
                .client(okHttpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static RestApi getInstanceRetrofit() {
        return getRetrofit().create(RestApi.class);
    }

}
