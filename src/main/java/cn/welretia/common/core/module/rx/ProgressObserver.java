/*
 * Opens the activity's loading indicator when the stream is subscribed. It closes it on the first
 * item and on completion, and the base class closes it on error.
 */
package cn.welretia.common.core.module.rx;

import cn.welretia.common.core.ui.base.BaseActivity;

import io.reactivex.disposables.Disposable;

/**
 * {@link BaseObserver} that shows the activity's loading indicator while the request runs.
 */
public class ProgressObserver<T> extends BaseObserver<T> {

    public ProgressObserver(BaseActivity activity, ApiObserver<T> callback) {
        super(activity, callback);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        BaseActivity activity = mWeakReference.get();
        if (activity != null && !activity.isFinishing()) {
            activity.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        hide();
        super.onNext(t);
    }

    @Override
    public void onComplete() {
        hide();
        super.onComplete();
    }

    /**
     * Calling this again after onNext is harmless, because hideLoading only dismisses a dialog
     * that is showing; a cleared weak reference skips the call.
     */
    private void hide() {
        BaseActivity activity = mWeakReference.get();
        if (activity != null) {
            activity.hideLoading();
        }
    }
}
