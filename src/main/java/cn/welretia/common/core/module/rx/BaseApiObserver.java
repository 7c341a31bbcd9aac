package cn.welretia.common.core.module.rx;

import cn.welretia.common.core.ui.base.BaseActivity;

/**
 * {@link BaseObserver} that also closes the activity's loading indicator when a result arrives.
 */
public class BaseApiObserver<T> extends BaseObserver<T> {

    public BaseApiObserver(BaseActivity activity, ApiObserver<T> callback) {
        super(activity, callback);
    }

    @Override
    public void onNext(T t) {
        BaseActivity activity = mWeakReference.get();
        if (activity != null) {
            activity.hideLoading();
        }
        super.onNext(t);
    }
}
