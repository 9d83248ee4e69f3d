/*
 * Builds the network layer: provideRetrofit makes a Retrofit that parses bodies with Gson and
 * adapts calls to RxJava 2 types, and provideService turns a given Retrofit into the ApiService
 * implementation. Neither method caches.
 */
package com.fenmetia.jozen.thenewdemo.di.modules;

import com.fenmetia.jozen.thenewdemo.Net.ApiService;
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the server the app is set to (ApiStrategy.baseUrl), and the ApiService made from it.
 */
@Module
public class NetModule {
    @Provides
    public Retrofit provideRetrofit() {
        // ApiStrategy.baseUrl is read on each call. Retrofit's builder rejects a base URL whose
        // path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(ApiStrategy.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    public ApiService provideService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }
}
