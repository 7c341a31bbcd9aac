package cn.welretia.common.core.ui.base;

import android.support.v4.app.FragmentActivity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the fragments: a support fragment with RxLifecycle, hosted by a {@link BaseActivity}.
 */
public abstract class BaseFragment extends RxFragment {

    /** The hosting activity, or null while detached or when the host is not a BaseActivity. */
    public BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public BaseActivity getHostActivity() {
        return getBaseActivity();
    }

    /** This fragment as the provider that binds requests to its lifecycle. */
    public LifecycleProvider<FragmentEvent> getLifecycleProvider() {
        return this;
    }

    /** Ends a stream at the lifecycle event that matches the one it was subscribed in. */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }
}
