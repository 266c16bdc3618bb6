/*
 * Adapts an RxJava observer of CommonResponse so that subclasses get only the unwrapped data on
 * success, or the whole response on failure, while transport errors are logged and shown as
 * toasts.
 */
package com.aldevan.supercard.ljy.net.rx;

import com.aldevan.supercard.bean.CommonResponse;
import com.aldevan.supercard.ljy.net.ErrorUtil;
import com.lzy.okgo.utils.OkLogger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class YXObserver<T> implements Observer<CommonResponse<T>> {


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(CommonResponse<T> t) {
        // Status 1 marks success; any other value goes to onFailed with the full response.
        if (t.getStatus() == 1) {
            onSucess(t.getData());
        } else {
            onFailed(t);
        }
    }

    public abstract void onSucess(T data);

    public abstract void onFailed(CommonResponse<T> t);

    @Override
    public void onError(Throwable e) {
        OkLogger.printStackTrace(e);
        ErrorUtil.process(e);
    }

    @Override
    public void onComplete() {

    }
}
