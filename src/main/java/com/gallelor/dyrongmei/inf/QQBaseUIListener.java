/*
 * Base QQ SDK callback that sends completed responses to doComplete and ignores errors,
 * cancellation and warnings; subclasses override only the methods they need.
 */
package com.gallelor.dyrongmei.inf;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.UiError;

// QQ UI监听基类
public class QQBaseUIListener extends DefaultUiListener {


    @Override
    public void onComplete(Object response) {
        doComplete(response);
    }

    protected void doComplete(Object response) {

    }

    @Override
    public void onError(UiError e) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onWarning(int code) {

    }
}
