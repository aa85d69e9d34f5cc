/*
 * Bridges JavaScript calls into native code: a page calls postMessage with a string, which is
 * logged and then passed to the one registered listener, or dropped when none is set.
 */
package com.gallelor.dyrongmei.inf;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * 用于与 JavaScript 通信的接口类
 */
public class AnalyticsWebInterface {

    private static String TAG = "AnalyticsWebInterface";
    private AnalyticsWebListener webListener;

    public void setListeners(AnalyticsWebListener webListener) {
        this.webListener = webListener;
    }

    public void removeListener() {
        // After this, incoming messages are only logged.
        this.webListener = null;
    }

    //方法标注Interface注解
    @JavascriptInterface
    public void postMessage(String answerData) {
        Log.i(TAG, "answerData = " + answerData);
        if (webListener != null) {
            webListener.onPostMessage(answerData);
        }
    }

    public interface AnalyticsWebListener {
        void onPostMessage(String answerData);
    }
}
