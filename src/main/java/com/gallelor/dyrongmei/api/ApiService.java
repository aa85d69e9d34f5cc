package com.gallelor.dyrongmei.api;

import android.database.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Observable here is the android.database class imported above.
 */
public interface ApiService {

    //静态资源查询
    @GET(ApiConfig.GET_STATIC_RESOURCE)
    Observable<ResponseBody> getStaticResource(@QueryMap Map<String, Object> params);


    /**
     * No fixed path; the full URL is passed per call, and Streaming keeps the body from being
     * buffered into memory.
     */
    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);

}
