package com.telletec.companyprofile.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyRetrofitClient {
    public static final String HOST = System.getProperty("server.host", "203.0.113.10");

    private static Retrofit getRetrofit() {
        OkHttpClient.Builder okHttpCLient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
        // Retrofit
        return new Retrofit.Builder()
                .baseUrl("http://" + HOST + ":8002/")
                .client(okHttpCLient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static RestApi getInstanceRetrofit() {
        return getRetrofit().create(RestApi.class);
    }

}
