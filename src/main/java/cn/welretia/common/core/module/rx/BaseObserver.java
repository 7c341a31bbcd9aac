/*
 * Passes each item and error of an RxJava stream to an optional ApiObserver callback, and holds
 * the activity only through a weak reference. Subclasses read that reference to show or hide the
 * activity's loading indicator, and onError closes it here.
 */
package cn.welretia.common.core.module.rx;

import cn.welretia.common.core.ui.base.BaseActivity;
import cn.welretia.common.core.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * Observer that hands results and errors to an {@link ApiObserver}. It holds the activity weakly;
 * on an error it closes the activity's loading indicator first.
 */
public class BaseObserver<T> implements Observer<T> {

    private static final String TAG = BaseObserver.class.getSimpleName();

    protected final WeakReference<BaseActivity> mWeakReference;
    protected final ApiObserver<T> mCallback;
    /**
     * The subscription handed over in onSubscribe; nothing in this class disposes it.
     */
    protected Disposable mDisposable;

    public BaseObserver(BaseActivity activity, ApiObserver<T> callback) {
        mWeakReference = new WeakReference<>(activity);
        mCallback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(T t) {
        if (mCallback != null) {
            mCallback.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.w(TAG, "request failed: " + e);
        // The indicator is closed before the callback runs, so any loading indicator the callback
        // opens again stays open.
        BaseActivity activity = mWeakReference.get();
        if (activity != null) {
            activity.hideLoading();
        }
        if (mCallback != null) {
            mCallback.onError(e);
        }
    }

    @Override
    public void onComplete() {
    }
}
