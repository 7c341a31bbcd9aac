/*
 * Base screen for the education module. It loads the cached logged-in user and records every
 * created activity in a shared static stack. It also tracks the last resumed activity and offers a
 * lazily built spinner dialog. The lifecycle methods keep this shared state in step: onCreate
 * pushes onto the stack, onResume marks the current activity, onStop may clear the foreground
 * flag, and onDestroy removes the entry and dismisses the dialog. Because of the stack, exitApp
 * and finishAll can close every screen at once.
 */
package cn.welretia.education.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welretia.common.R;
import cn.welretia.common.core.ui.base.BaseActivity;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.LogUtil;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.activity.MainActivity;

import java.util.List;
import java.util.Stack;

/**
 * 基础Activity
 */
public abstract class EducationBaseActivity extends BaseActivity {

    public static final String USER_TYPE_KEY = "USER_TYPE";
    public static final String USER_TYPES_KEY = "USER_TYPES";
    /**
     * Last activity to reach onResume. onDestroy clears it only while it still points at the
     * activity being destroyed, so a newer screen's value is not wiped.
     */
    protected static BaseActivity currentActivity;
    private static final String TAG = EducationBaseActivity.class.getSimpleName();
    /**
     * Holds each activity of this type from onCreate until onDestroy, in creation order. The field
     * is static, so all screens share one stack.
     */
    public static Stack<Activity> activityStack = new Stack<Activity>();//存一个activity堆栈
    /**
     * Starts true. This class only sets it to false, in onStop, and only setAppInForeground sets
     * it back.
     */
    private static boolean isAppInForeground = true;
    protected RspLogin.UserBean currentUser;
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so currentUser is already set while the parent's creation
        // steps run.
        currentUser = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        super.onCreate(savedInstanceState);
        activityStack.add(this);
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
        LogUtil.log(TAG, "showLoadingDialog");
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        LogUtil.log(TAG, "dismissLoadingDialog");
    }

    public void showProgressDialog2(){
        showProgressDialog(null);
    }

    public void showProgressDialog(final DialogInterface.OnCancelListener listener) {
        LogUtil.log(TAG, "showProgressDialog");
        // A dialog is built and shown only when none exists. A second call while one is up is
        // ignored, and the first listener stays in effect.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // A cancel first goes through dismissProgressDialog, which clears the field so
                    // the next show builds a fresh dialog. Only then is the caller's listener, if
                    // any, told.
                    dismissProgressDialog();
                    if (listener != null) {
                        listener.onCancel(dialog);
                    }
                }
            });
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.welretia_loading_tips));
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        LogUtil.log(TAG, "dismissProgressDialog");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is reset even when the dialog was not showing, so showProgressDialog always
        // starts from a new instance.
        progressDialog = null;
    }

    public static boolean isAppInForeground() {
        return isAppInForeground;
    }

    public static void setAppInForeground(boolean appInForeground) {
        isAppInForeground = appInForeground;
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when moving between this app's own screens. So the flag is cleared only
        // if the system reports no foreground process for the package.
        if (!isAppRunningForeground()) {
            isAppInForeground = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        activityStack.remove(this);
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    //判断程序是否在前台运行
    public boolean isAppRunningForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        // Only a process whose name equals the package name and whose importance is foreground
        // counts. A process running under another name never matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 退出应用程序
     */
    @Deprecated
    public void exitApp() {
        finishAll(activityStack);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());//是结束进程之意，killProcess()方法，括号里面输入的是Process.myPid()，
    }

    /**
     * 结束所有页面
     */
    public void finishAll(Stack<Activity> activities) {
        // Walking by index stays stable because finish() only schedules destruction. Each entry
        // leaves the stack later, in onDestroy.
        for (int i = 0; i < activities.size(); ++i) {
            activities.get(i).finish();
        }
    }

    /**
     * 结束除MainActivity外的所有页面
     */
    public void finishAllExceptMain(Stack<Activity> activities) {
        for (int i = 0; i < activities.size(); ++i) {
            // Every entry that is not a MainActivity is finished, so each MainActivity on the
            // stack stays open.
            if (!(activities.get(i) instanceof MainActivity)) {
                activities.get(i).finish();
            }
        }
    }
}
