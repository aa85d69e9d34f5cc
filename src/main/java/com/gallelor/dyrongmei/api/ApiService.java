/*
 * Retrofit interface with two calls: a static resource query that takes any query parameters from
 * a map, and a raw download from any URL.
 */
package com.gallelor.dyrongmei.api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit 接口，构建时需加 RxJava2 的 CallAdapter
 */
public interface ApiService {

    //静态资源查询
    @GET(ApiConfig.GET_STATIC_RESOURCE)
    Observable<ResponseBody> getStaticResource(@QueryMap Map<String, Object> params);


    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);

}
