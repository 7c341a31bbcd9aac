/*
 * Builds ObservableTransformers, and every public method here gets one from build. They differ
 * only in the context, whether the network is checked, the lifecycle binding and whether an
 * activity shows a loading dialog. In build, the optional network check wraps the upstream, the
 * work moves to the io scheduler and results move to the main thread. The loading dialog opens on
 * subscribe and closes on any end, and the lifecycle transformer is applied last so it cuts the
 * whole chain.
 */
package cn.welretia.common.core.module.rx;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import java.util.concurrent.Callable;

import cn.welretia.common.core.ui.base.BaseActivity;
import cn.welretia.common.core.util.AppUtil;
import cn.welretia.common.core.util.NetworkUtils;
import cn.welretia.education.module.network.NoNetworkException;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers for API calls: the request runs on the io scheduler, results arrive on the main
 * thread, and the stream ends when the screen's lifecycle ends (a LifecycleProvider binds to the
 * matching end event, a LifecycleTransformer is applied as it is).
 * <p>
 * The "net check" forms fail at once with {@link NoNetworkException} when no network is
 * connected at subscription time, without sending the request.
 */
public final class RxTransformers {

    /**
     * Only static factories; no instances.
     */
    private RxTransformers() {
    }

    // ---- plain ----

    public static <T> ObservableTransformer<T, T> applySchedulers(LifecycleProvider<?> provider) {
        // Without a context these forms use AppUtil.getContext(), and without the net check they
        // only switch threads and bind the lifecycle.
        return build(null, false, provider.<T>bindToLifecycle(), null);
    }

    public static <T> ObservableTransformer<T, T> applySchedulers(LifecycleTransformer<T> lifecycle) {
        return build(null, false, lifecycle, null);
    }

    public static <T> ObservableTransformer<T, T> applySchedulers(Context context, LifecycleProvider<?> provider) {
        return build(context, false, provider.<T>bindToLifecycle(), null);
    }

    public static <T> ObservableTransformer<T, T> applySchedulers(Context context, LifecycleTransformer<T> lifecycle) {
        return build(context, false, lifecycle, null);
    }

    /**
     * Same chain as applySchedulers(Context, LifecycleTransformer).
     */
    public static <T> ObservableTransformer<T, T> applySchedulersWithContext(Context context, LifecycleTransformer<T> lifecycle) {
        return build(context, false, lifecycle, null);
    }

    // ---- with network check ----

    public static <T> ObservableTransformer<T, T> applySchedulersWithNetCheck(LifecycleProvider<?> provider) {
        return build(null, true, provider.<T>bindToLifecycle(), null);
    }

    public static <T> ObservableTransformer<T, T> applySchedulersWithNetCheck(LifecycleTransformer<T> lifecycle) {
        return build(null, true, lifecycle, null);
    }

    public static <T> ObservableTransformer<T, T> applySchedulersWithNetCheck(Context context, LifecycleProvider<?> provider) {
        return build(context, true, provider.<T>bindToLifecycle(), null);
    }

    public static <T> ObservableTransformer<T, T> applySchedulersWithNetCheck(Context context, LifecycleTransformer<T> lifecycle) {
        return build(context, true, lifecycle, null);
    }

    /** Bound to an activity's lifecycle event stream (RxAppCompatActivity.lifecycle()). */
    public static <T> ObservableTransformer<T, T> applySchedulersWithNetCheck(Context context, Observable<ActivityEvent> lifecycle) {
        return build(context, true, RxLifecycleAndroid.<T>bindActivity(lifecycle), null);
    }

    /**
     * Same chain as applySchedulersWithNetCheck(Context, LifecycleProvider).
     */
    public static <T> ObservableTransformer<T, T> applyNetworkSchedulers(Context context, LifecycleProvider<?> provider) {
        return build(context, true, provider.<T>bindToLifecycle(), null);
    }

    // ---- with network check and the activity's loading indicator ----

    public static <T> ObservableTransformer<T, T> applySchedulersWithLoading(BaseActivity activity, LifecycleTransformer<T> lifecycle) {
        // The activity is both the context for the network check and the host of the loading
        // dialog.
        return build(activity, true, lifecycle, activity);
    }

    private static <T> ObservableTransformer<T, T> build(final Context context, final boolean netCheck,
                                                         final LifecycleTransformer<T> lifecycle,
                                                         final BaseActivity loadingHost) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(final Observable<T> upstream) {
                Observable<T> source = upstream;
                if (netCheck) {
                    // defer runs the check again at each subscription, so a retry or resubscribe
                    // sees the network state of that moment rather than the state when the
                    // transformer was applied.
                    source = Observable.defer(new Callable<ObservableSource<T>>() {
                        @Override
                        public ObservableSource<T> call() {
                            // When no context was given, AppUtil.getContext() is used, so the
                            // null-context overloads still check the network.
                            Context ctx = context != null ? context : AppUtil.getContext();
                            if (!NetworkUtils.isNetworkConnected(ctx)) {
                                // The error reaches the observer's onError without the upstream
                                // being subscribed, so no request is sent.
                                return Observable.error(new NoNetworkException());
                            }
                            return upstream;
                        }
                    });
                }
                Observable<T> result = source.subscribeOn(Schedulers.io());
                if (loadingHost != null) {
                    // Placed after subscribeOn, so showLoading runs on the thread that calls
                    // subscribe, because subscribeOn signals onSubscribe before switching to io;
                    // the dialog needs that thread to be the main thread.
                    result = result.doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            loadingHost.showLoading();
                        }
                    });
                }
                result = result.observeOn(AndroidSchedulers.mainThread());
                if (loadingHost != null) {
                    // After observeOn, so on completion or error hideLoading runs on the main
                    // thread. doFinally also runs when the stream is disposed, for example when
                    // the lifecycle transformer ends it, and then it runs on the disposing thread.
                    result = result.doFinally(new Action() {
                        @Override
                        public void run() {
                            loadingHost.hideLoading();
                        }
                    });
                }
                // Composed last so that ending the lifecycle disposes everything above it,
                // including the io work; a null lifecycle leaves the stream unbound.
                return lifecycle != null ? result.compose(lifecycle) : result;
            }
        };
    }
}
