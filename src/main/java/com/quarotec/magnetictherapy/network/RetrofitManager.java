/*
 * Lazily builds one shared Retrofit with a default OkHttpClient, Gson conversion and RxJava 2 call
 * adapters. It then turns service interfaces into implementations through create. The first
 * getInstance call builds the Retrofit.
 */
package com.quarotec.magnetictherapy.network;

import com.quarotec.magnetictherapy.BuildConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit service interfaces against the server address in BuildConfig.SERVER_URL.
 */
public class RetrofitManager {

    private static RetrofitManager sInstance;

    private final Retrofit mRetrofit;

    private RetrofitManager() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.SERVER_URL)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so that two first callers cannot each build their own instance.
     */
    public static synchronized RetrofitManager getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitManager();
        }
        return sInstance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
