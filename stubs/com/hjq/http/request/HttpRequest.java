// 说明：EasyHttp 库（com.hjq.http）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写，建在 OkHttp 与 Gson 之上。
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpMethod;
import com.hjq.http.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 一次接口请求：地址 = 服务器主机 + getApi()；接口对象的字段是参数，带 @HttpHeader 的字段是请求头。
 * 请求在后台线程执行，回调都回到主线程。
 */
@SuppressWarnings("unchecked")
public abstract class HttpRequest<T extends HttpRequest<?>> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private final LifecycleOwner mLifecycle;
    private final HttpMethod mMethod;
    private IRequestApi mApi;
    // 直接给出的 JSON 请求体（POST）
    private String mJson;

    protected HttpRequest(LifecycleOwner lifecycle, HttpMethod method) {
        mLifecycle = lifecycle;
        mMethod = method;
    }

    public T api(IRequestApi api) {
        mApi = api;
        return (T) this;
    }

    public T json(String json) {
        mJson = json;
        return (T) this;
    }

    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        HttpParams params = new HttpParams();
        HttpHeaders headers = new HttpHeaders();
        // 接口对象自己声明的字段：空值跳过
        for (Field field : mApi.getClass().getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(mApi);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                continue;
            }
            if (field.isAnnotationPresent(HttpHeader.class)) {
                headers.put(field.getName(), String.valueOf(value));
            } else {
                params.getParams().put(field.getName(), value);
            }
        }
        if (config.getInterceptor() != null) {
            config.getInterceptor().interceptArguments(this, params, headers);
        }

        String url = config.getServer().getHost() + mApi.getApi();
        Request.Builder builder = new Request.Builder();
        if (mMethod == HttpMethod.GET) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            builder.url(urlBuilder.build()).get();
        } else {
            builder.url(url).post(createBody(params, listener));
        }
        for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }

        Call call = config.getClient().newCall(builder.build());
        Type type = getDataType(listener);
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        Handler main = new Handler(Looper.getMainLooper());
        // Callbacks are posted whether or not the lifecycle owner is still alive, whereas EasyHttp
        // skips them and cancels the call once the owner is destroyed.
        main.post(() -> callback.onStart(call));
        Thread thread = new Thread(() -> {
            IRequestHandler handler = config.getHandler();
            try (Response response = execute(call, config)) {
                Object result = handler.requestSucceed(mLifecycle, mApi, response, type);
                main.post(() -> callback.onSucceed(result));
            } catch (Exception e) {
                Exception error = handler.requestFail(mLifecycle, mApi, e);
                main.post(() -> callback.onFail(error));
            }
            main.post(() -> callback.onEnd(call));
        }, "EasyHttp");
        thread.setDaemon(true);
        thread.start();
    }

    // 请求体：给了 JSON 就用它；表单类型发 multipart（文件字段作文件）；否则把参数写成 JSON
    private RequestBody createBody(HttpParams params, OnHttpListener<?> listener) {
        RequestBody body;
        if (mJson != null) {
            body = RequestBody.create(JSON, mJson);
        } else if (mApi instanceof IRequestType && ((IRequestType) mApi).getBodyType() == BodyType.FORM) {
            // Always multipart here, whereas EasyHttp sends a URL-encoded form unless some
            // parameter is a file.
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    String mime = URLConnection.guessContentTypeFromName(file.getName());
                    form.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(mime != null ? mime : "application/octet-stream"), file));
                } else {
                    form.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            body = form.build();
        } else {
            // Without IRequestType the parameters go as JSON here, while EasyHttp posts them as a
            // form by default.
            body = RequestBody.create(JSON, GSON.toJson(params.getParams()));
        }
        if (listener instanceof OnUpdateListener) {
            body = new ProgressBody(body, (OnUpdateListener<?>) listener);
        }
        return body;
    }

    // IO 失败时按配置的次数和间隔重试
    private static Response execute(Call call, EasyConfig config) throws IOException, InterruptedException {
        for (int i = 0; ; i++) {
            try {
                return call.execute();
            } catch (IOException e) {
                if (i >= config.getRetryCount() || call.isCanceled()) {
                    throw e;
                }
                Thread.sleep(config.getRetryTime());
                call = call.clone();
            }
        }
    }

    // 返回数据的类型：监听器类上写明的泛型实参（HttpCallback 子类看父类，匿名监听器看接口）
    private static Type getDataType(Object listener) {
        List<Type> types = new ArrayList<>();
        types.add(listener.getClass().getGenericSuperclass());
        types.addAll(Arrays.asList(listener.getClass().getGenericInterfaces()));
        for (Type type : types) {
            if (type instanceof ParameterizedType) {
                Type raw = ((ParameterizedType) type).getRawType();
                if (raw == HttpCallback.class || raw == OnHttpListener.class || raw == OnUpdateListener.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }

    // 上传进度：按已写出的字节折算百分比，变化时在主线程回调
    private static final class ProgressBody extends RequestBody {

        private final RequestBody mBody;
        private final OnUpdateListener<?> mListener;
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        ProgressBody(RequestBody body, OnUpdateListener<?> listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long mWritten;
                private int mLast = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    mWritten += byteCount;
                    int progress = total > 0 ? (int) (mWritten * 100 / total) : 0;
                    if (progress != mLast) {
                        mLast = progress;
                        mHandler.post(() -> mListener.onProgress(progress));
                    }
                }
            });
            mBody.writeTo(counting);
            counting.flush();
        }
    }
}
