package com.belrozo.memberapp.api;

import app.typed.ApiResultCallAdapterFactory;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Every request the service interfaces declare is one Retrofit can build (paths, verbs, parameters). */
public class ApiServiceTest {

    @Test
    public void everyServiceMethodIsAWellFormedRequest() {
        // The base URL is never contacted. validateEagerly makes create() parse every method now,
        // so a malformed declaration throws here rather than at first use.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ApiResultCallAdapterFactory.create())
                .validateEagerly(true).build();
        retrofit.create(ApiService.class);
        retrofit.create(MemberApiService.class);
    }
}
