/*
 * Callbacks for a share that ends in completion, an error with a message, or cancellation.
 */
package com.gallelor.dyrongmei.inf;

// 分享状态回调
public interface ShareCallbackListener {
    void onComplete();
    void onError(String errorMessage);
    void onCancel();
}
