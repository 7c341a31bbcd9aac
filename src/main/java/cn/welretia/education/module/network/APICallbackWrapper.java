/*
 * Deprecated observer that passes each onNext and onError call unchanged to the wrapped
 * ApiObserver. It holds the given Activity only through a weak reference, so the wrapper does not
 * keep the Activity alive.
 */
package cn.welretia.education.module.network;

import android.app.Activity;

import cn.welretia.common.core.module.rx.ApiObserver;

import java.lang.ref.WeakReference;

@Deprecated
public class APICallbackWrapper<T> extends ApiObserver<T> {

    public static final String EXPIRE = "403";//登录过期
    private ApiObserver<T> mCallback;//真正的回调方法
    private WeakReference<Activity> mWeakReference;

    public APICallbackWrapper(Activity activity, ApiObserver<T> callback) {
        mCallback = callback;
        mWeakReference = new WeakReference<>(activity);
    }


    @Override
    public void onError(Throwable e) {
        // Errors are dropped when no callback was passed.
        if (mCallback != null)
            mCallback.onError(e);
    }

    @Override
    public void onNext(T response) {
            mCallback.onNext(response);

    }

}
