package cn.welretia.common.core.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import cn.welretia.common.R;
import cn.welretia.common.core.manager.AppDestroyer;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.LogUtil;
import cn.welretia.education.module.network.entity.response.RspLogin;

/**
 * Base of every screen: an AppCompat activity with RxLifecycle.
 * <p>
 * onCreate calls the hooks a subclass overrides, in three steps: first the data hooks
 * ({@link #readIntentExtras} and its other names, then {@link #initData}), then the view hooks
 * ({@link #initView} / {@link #initViews}, where the subclass sets its content view), then the
 * listener hooks ({@link #initListener} and its other names). Each hook is empty here.
 * <p>
 * Title bar: when the content view has a {@link Toolbar} with id {@code toolbar} (for example by
 * including {@code @layout/welretia_core_toolbar}), it becomes the support action bar, gets a back
 * arrow that calls {@link #onBackPressed}, and the TextView with id {@code toolbar_title} inside it
 * shows the title. Title and gravity set before the content view exists are applied once it does.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /** This activity, for code written against a Context field. */
    protected Context context;
    /**
     * The logged-in user as cached in DataCache "data" under "userinfo" when this activity was
     * created, or null for no user.
     */
    protected RspLogin.UserBean userInfo;

    /** Set once a content view exists; the toolbar is looked up only then. */
    private boolean contentSet;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private CharSequence pendingTitle;
    private int pendingTitleGravity = -1;

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppDestroyer.getInstance().add(this);
        Object cachedUser = DataCache.get("data").getAsObject("userinfo");
        userInfo = cachedUser instanceof RspLogin.UserBean ? (RspLogin.UserBean) cachedUser : null;

        // data
        readIntentExtras();
        readExtras();
        parseIntent();
        loadIntentData();
        loadExtras();
        initArguments();
        loadArguments();
        readUserType();
        initFilterData();
        initData();
        // views
        initView();
        initViews();
        setupToolbar();
        // listeners
        initListener();
        initListeners();
        initEvent();
        setListeners();
        bindListeners();
        bindListener();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        AppDestroyer.getInstance().remove(this);
        super.onDestroy();
    }

    // ------------------------------------------------------------------ hooks

    /** Reads the intent extras. */
    protected void readIntentExtras() {
    }

    protected void readExtras() {
    }

    protected void parseIntent() {
    }

    protected void loadIntentData() {
    }

    protected void loadExtras() {
    }

    protected void initArguments() {
    }

    protected void loadArguments() {
    }

    protected void readUserType() {
    }

    protected void initFilterData() {
    }

    /** Prepares data; runs before the views exist. */
    protected void initData() {
    }

    /** Sets the content view and prepares the views. */
    protected void initView() {
    }

    protected void initViews() {
    }

    /** Attaches listeners; the views exist. */
    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void initEvent() {
    }

    protected void setListeners() {
    }

    protected void bindListeners() {
    }

    protected void bindListener() {
    }

    // ------------------------------------------------------------------ title bar

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        contentSet = true;
        toolbar = null;
        toolbarTitle = null;
        setupToolbar();
    }

    /** Finds the toolbar of the current content view and applies what was set before. */
    private void setupToolbar() {
        if (toolbar != null || !contentSet) {
            return;
        }
        View found = findViewById(R.id.toolbar);
        if (!(found instanceof Toolbar)) {
            return;
        }
        toolbar = (Toolbar) found;
        View title = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle = title instanceof TextView ? (TextView) title : null;
        try {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(toolbarTitle == null);
            }
        } catch (IllegalStateException e) {
            // The theme already has an action bar; the toolbar stays a plain view.
            LogUtil.w(TAG, "toolbar not used as action bar: " + e.getMessage());
        }
        Drawable back = AppCompatResources.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        if (back != null && toolbarTitle != null) {
            // The arrow takes the colour of the title text.
            back = DrawableCompat.wrap(back.mutate());
            DrawableCompat.setTint(back, toolbarTitle.getCurrentTextColor());
        }
        toolbar.setNavigationIcon(back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (pendingTitle != null) {
            applyTitle(pendingTitle);
        }
        if (pendingTitleGravity != -1) {
            applyTitleGravity(pendingTitleGravity);
        }
    }

    /** The title bar of the content view, or null when it has none. */
    public Toolbar getToolBar() {
        setupToolbar();
        return toolbar;
    }

    /** The title text view of the title bar, or null when there is none. */
    public TextView getToolBarTitle() {
        setupToolbar();
        return toolbarTitle;
    }

    public TextView getTitleView() {
        return getToolBarTitle();
    }

    public void setToolbarTitle(CharSequence title) {
        pendingTitle = title == null ? "" : title;
        setupToolbar();
        if (toolbar != null) {
            applyTitle(pendingTitle);
        }
    }

    public void setToolBarTitle(CharSequence title) {
        setToolbarTitle(title);
    }

    public void setTitleText(CharSequence title) {
        setToolbarTitle(title);
    }

    private void applyTitle(CharSequence title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        } else {
            toolbar.setTitle(title);
        }
    }

    /** Places the title, e.g. {@link Gravity#CENTER} (17) or {@link Gravity#START}. */
    public void setTitleGravity(int gravity) {
        pendingTitleGravity = gravity;
        setupToolbar();
        if (toolbar != null) {
            applyTitleGravity(gravity);
        }
    }

    public void setToolbarTitleGravity(int gravity) {
        setTitleGravity(gravity);
    }

    public void setToolBarTitleGravity(int gravity) {
        setTitleGravity(gravity);
    }

    public void setToolBarGravity(int gravity) {
        setTitleGravity(gravity);
    }

    public void setToolbarGravity(int gravity) {
        setTitleGravity(gravity);
    }

    public void setToolBarStyle(int gravity) {
        setTitleGravity(gravity);
    }

    public void initToolbar(int gravity) {
        setTitleGravity(gravity);
    }

    private void applyTitleGravity(int gravity) {
        if (toolbarTitle == null) {
            return;
        }
        ViewGroup.LayoutParams lp = toolbarTitle.getLayoutParams();
        if (lp instanceof Toolbar.LayoutParams) {
            ((Toolbar.LayoutParams) lp).gravity = gravity;
            toolbarTitle.setLayoutParams(lp);
        }
        toolbarTitle.setGravity(gravity);
    }

    // ------------------------------------------------------------------ messages

    public void showToast(CharSequence message) {
        if (message != null) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }

    public void showToastRes(@StringRes int resId) {
        showToast(resId);
    }

    public void showToastById(@StringRes int resId) {
        showToast(resId);
    }

    public void showMessage(CharSequence message) {
        showToast(message);
    }

    public void showMessage(@StringRes int resId) {
        showToast(resId);
    }

    // ------------------------------------------------------------------ loading

    /** Shows the modal loading dialog (one per activity). */
    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    private void showLoadingDialog(DialogInterface.OnCancelListener cancelListener) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setMessage(getString(R.string.welretia_core_loading));
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setOnCancelListener(cancelListener);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    /** The loading dialog; listener runs when the user cancels it with back. */
    public void showProgressDialog(DialogInterface.OnCancelListener listener) {
        showLoadingDialog(listener);
    }

    public void dismissProgressDialog() {
        dismissLoadingDialog();
    }

    // ------------------------------------------------------------------ navigation

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /** Starts the activity with the bundle as its extras (none when null). */
    public void openActivity(Class<?> cls, @Nullable Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void openActivityWithExtras(Class<?> cls, @Nullable Bundle extras) {
        openActivity(cls, extras);
    }

    public void startActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void startActivity(Class<?> cls, @Nullable Bundle extras) {
        openActivity(cls, extras);
    }

    public void openActivityWithBundle(Class<?> cls, @Nullable Bundle extras) {
        openActivity(cls, extras);
    }

    public void launchActivity(Class<?> cls, @Nullable Bundle extras) {
        openActivity(cls, extras);
    }

    public void gotoActivity(Class<?> cls, @Nullable Bundle extras) {
        openActivity(cls, extras);
    }

    // ------------------------------------------------------------------ lifecycle

    /** This activity as the provider that binds requests to its lifecycle. */
    public LifecycleProvider<ActivityEvent> getLifecycleProvider() {
        return this;
    }

    public LifecycleProvider<ActivityEvent> lifecycleProvider() {
        return this;
    }

    public LifecycleProvider<ActivityEvent> getLifecycleSubject() {
        return this;
    }

    public LifecycleProvider<ActivityEvent> lifecycleSubject() {
        return this;
    }

    public LifecycleProvider<ActivityEvent> getLifecycleEvent() {
        return this;
    }

    public LifecycleProvider<ActivityEvent> getRequestTag() {
        return this;
    }

    public LifecycleProvider<ActivityEvent> getNetCheckCallback() {
        return this;
    }

    /** Ends a stream at the lifecycle event that matches the one it was subscribed in. */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> getLifecycleTransformer() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> getNetErrorTransformer() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> getLifecycleBinding() {
        return bindToLifecycle();
    }
}
