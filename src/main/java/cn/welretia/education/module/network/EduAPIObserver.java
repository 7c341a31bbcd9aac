/*
 * Observer that turns API results into UI reactions before the caller's ApiObserver sees them.
 * onNext hides the activity's loading indicator. It passes successful retrofit Responses and
 * non-Response values straight through, and for a failed Response it either shows a login-timeout
 * dialog or reports an HttpException. onError catches 401 failures that arrive as exceptions. Both
 * paths treat the user as logged in when the "session" cache holds a non-empty "session" string.
 */
package cn.welretia.education.module.network;

import android.text.TextUtils;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.BaseObserver;
import cn.welretia.common.core.ui.base.BaseActivity;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.LogUtil;
import cn.welretia.education.module.network.entity.response.ErrorBody;
import cn.welretia.education.util.DialogUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.HttpException;
import retrofit2.Response;

public class EduAPIObserver<T> extends BaseObserver<T> {


    public EduAPIObserver(BaseActivity activity, ApiObserver<T> callback) {
        super(activity, callback);
    }

    public static final int NOT_LOGIN = 401;
    public static final int PERMISSION_DENIED = 403;
    public static final int SERVER_ERR = 500;
    /**
     * The log tag is taken from BaseObserver, so entries from this class appear under that name.
     */
    private static final String TAG = BaseObserver.class.getSimpleName();


    @Override
    public void onNext(T response) {
        LogUtil.info(TAG, "onNext");
        if (response == null) {
            LogUtil.warn(TAG, "onNext is null");
        } else {
            LogUtil.info(TAG, response.toString());
        }
        // Loading is hidden first, whatever the result, and only while the activity is still
        // referenced.
        if (mWeakReference.get() != null)
            mWeakReference.get().hideLoading();
        // Only a retrofit Response carries a status code to inspect; any other value type skips
        // every check.
        if (response instanceof retrofit2.Response) {
            Response response1 = (Response) response;
            boolean success = response1.isSuccessful();
            if (success) {
                mCallback.onNext(response);
            } else {
                final int code = response1.code();
                switch (code) {
                    case NOT_LOGIN:
                        // Example: a 401 with a stored session shows the timeout dialog, and the
                        // callback gets neither onNext nor onError; with no session, the callback
                        // gets onError.
                        if (mWeakReference.get() != null && !TextUtils.isEmpty(DataCache.getInstance("session").getString("session", ""))) {//已登录状态下收到401，提示登录超时
                            DialogUtils.showLoginTimeoutDialog(mWeakReference.get());
                        } else {
                            mCallback.onError(new HttpException(response1));
                        }
                        break;
                    // Every other failed code, including 403 and 500, tries to parse the error
                    // body as an ErrorBody and toasts its message. A read or parse failure is only
                    // printed, and onError is still sent.
                    default:
                        try {
                            String string = response1.errorBody().string();
                            Gson gson = new Gson();
                            ErrorBody toast = gson.fromJson(string, new TypeToken<ErrorBody>() {
                            }.getType());
                            if (toast != null)
                                mWeakReference.get().showToast(toast.getMessage());
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        HttpException exception = new HttpException(response1);
                        mCallback.onError(exception);
                        break;
                }
            }
        } else {
            mCallback.onNext(response);
            LogUtil.warn("APICallbackWrapper", "非 cn.welretia.education.module.network.entity.response.Response 类型");
        }
    }

    @Override
    public void onError(Throwable e) {
        // Retrofit's HttpException message reads like "HTTP 401 ...", so this text match detects a
        // 401. Showing the dialog does not stop super.onError from running.
        if (e.getMessage() != null && e.getMessage().contains("HTTP 401") && mWeakReference.get() != null && !TextUtils.isEmpty(DataCache.getInstance("session").getString("session", ""))) {//已登录状态下收到401，提示登录超时
            DialogUtils.showLoginTimeoutDialog(mWeakReference.get());
        }
        super.onError(e);
    }
}
