/*
 * Checks that ApiService's static-resource call, built through Retrofit with the RxJava2 call
 * adapter, reaches a local server and returns the release data set on it. The server is stopped in
 * finally, so a failed assertion still frees it.
 */
package com.gallelor.dyrongmei.api;

import static org.junit.Assert.assertEquals;

import com.gallelor.dyrongmei.apistub.ApiStandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiServiceTest {

    // 经 Retrofit（RxJava2 的 CallAdapter）查询静态资源，查询参数送达服务器
    @Test
    public void staticResourceQueryReturnsObservableAnswer() throws Exception {
        // Port 0 lets the system pick a free port, and getBaseUrl carries that port into Retrofit.
        ApiStandInServer server = ApiStandInServer.start(0);
        try {
            // The release version set here is what the answer's data.version must echo.
            server.setAppRelease("1.1.0", "新功能", false, new byte[1]);
            ApiService service = new Retrofit.Builder().baseUrl(server.getBaseUrl())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(ApiService.class);
            Map<String, Object> params = new HashMap<>();
            params.put("platform", "android");
            params.put("version", "1.0.0");
            JsonObject answer = JsonParser.parseString(service.getStaticResource(params).blockingFirst().string()).getAsJsonObject();
            assertEquals(1, answer.get("code").getAsInt());
            assertEquals("1.1.0", answer.getAsJsonObject("data").get("version").getAsString());
        } finally {
            server.stop();
        }
    }
}
