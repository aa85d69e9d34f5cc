/*
 * Download callbacks: start, an int progress, the finished file path, or an error message.
 */
package com.gallelor.dyrongmei.api;

public interface DownloadListener {

    void onStart();

    void onProgress(int progress);

    void onFinish(String path);

    void onFail(String error);
}
