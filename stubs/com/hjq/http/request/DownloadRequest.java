// 说明：EasyHttp 库（com.hjq.http）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写，建在 OkHttp 与 Gson 之上。
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.exception.HttpException;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载请求：把响应体写进文件（后台线程），回调都回到主线程；HTTP 错误状态算失败
 */
public final class DownloadRequest {

    private final LifecycleOwner mLifecycle;
    private HttpMethod mMethod = HttpMethod.GET;
    private File mFile;
    private String mUrl;
    private OnDownloadListener mListener;

    public DownloadRequest(LifecycleOwner lifecycle) {
        mLifecycle = lifecycle;
    }

    public DownloadRequest method(HttpMethod method) {
        mMethod = method;
        return this;
    }

    public DownloadRequest file(File file) {
        mFile = file;
        return this;
    }

    public DownloadRequest url(String url) {
        mUrl = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        EasyConfig config = EasyConfig.getInstance();
        Handler main = new Handler(Looper.getMainLooper());
        // Callbacks are posted whether or not the lifecycle owner is still alive, whereas EasyHttp
        // skips them and cancels the call once the owner is destroyed.
        main.post(() -> mListener.onStart(mFile));
        Thread thread = new Thread(() -> {
            try {
                Request.Builder builder = new Request.Builder().url(mUrl);
                if (mMethod == HttpMethod.POST) {
                    builder.post(RequestBody.create(null, new byte[0]));
                }
                try (Response response = config.getClient().newCall(builder.build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new HttpException("HTTP " + response.code() + " " + response.message());
                    }
                    ResponseBody body = response.body();
                    File parent = mFile.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int last = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(mFile)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != last) {
                                last = progress;
                                main.post(() -> mListener.onProgress(mFile, progress));
                            }
                        }
                    }
                }
                main.post(() -> mListener.onComplete(mFile));
            } catch (Exception e) {
                // 不留下半截文件
                mFile.delete();
                Exception error = config.getHandler().requestFail(mLifecycle, null, e);
                main.post(() -> mListener.onError(mFile, error));
            }
            main.post(() -> mListener.onEnd(mFile));
        }, "EasyHttp-download");
        thread.setDaemon(true);
        thread.start();
    }
}
