package cn.welretia.common.core.module.rx;

import cn.welretia.common.core.ui.base.BaseActivity;

/**
 * {@link BaseApiObserver} under the name some screens use.
 */
public class ApiSubscriber<T> extends BaseApiObserver<T> {

    public ApiSubscriber(BaseActivity activity, ApiObserver<T> callback) {
        super(activity, callback);
    }
}
