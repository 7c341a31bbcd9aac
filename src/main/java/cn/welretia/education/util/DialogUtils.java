package cn.welretia.education.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.welretia.common.core.manager.AppDestroyer;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspAppVersion;
import cn.welretia.education.module.network.entity.response.RspClassroomlApply;
import cn.welretia.education.ui.widget.ConfirmDialog;

import java.lang.ref.WeakReference;

/**
 * The app-wide dialogs: session timed out, log out, new version, and a booked classroom lesson.
 */
public class DialogUtils {

    /**
     * The timeout dialog on screen, so that several 401 replies arriving together show it once.
     */
    private static WeakReference<ConfirmDialog> timeoutDialog;

    private DialogUtils() {
    }

    /**
     * Tells the user the session has expired. Its only button clears the cached session and opens
     * the login screen; back and outside taps do not close it. While one is showing, further calls
     * do nothing.
     */
    public static void showLoginTimeoutDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ConfirmDialog showing = timeoutDialog != null ? timeoutDialog.get() : null;
        if (showing != null && showing.isShowing()) {
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(activity, R.style.education_widget_Dialog);
        dialog.setTitleText(activity.getString(R.string.education_widget_login_timeout_title));
        dialog.setMessageText(activity.getString(R.string.education_widget_login_timeout_message));
        dialog.setConfirmText(activity.getString(R.string.education_widget_relogin));
        dialog.setShowCancelButton(false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clearSession();
                AppUtils.gotoLogin(activity);
            }
        });
        timeoutDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    /**
     * Asks whether to log out. Confirming clears the session, the cached user and roles and the
     * saved account and password (so the next start is not logged in again), closes every screen
     * of the app and opens the login screen.
     */
    public static void showExitDialog(Context context, final Activity activity) {
        final ConfirmDialog dialog = new ConfirmDialog(context, R.style.education_widget_Dialog);
        dialog.setMessageText(context.getString(R.string.education_widget_exit_message));
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clearSession();
                DataCache.get("data").remove("userinfo");
                DataCache.get("data").remove("roleJson");
                DataCache.get("data").remove("authJson");
                DataCache.get("data").remove("account");
                DataCache.get("data").remove("password");
                AppDestroyer.getInstance().exitApp(activity);
                AppUtils.gotoLogin(activity);
            }
        });
        dialog.show();
    }

    /**
     * Offers the new version: its version name in the title and its notes as the message. "Update"
     * opens the download address. A forced update (forceUpdate "1" or "true") has no "later"
     * button and cannot be closed by back or outside taps; otherwise "later" is offered when
     * allowLater is true.
     */
    public static void showUpdateDialog(final Activity activity, final RspAppVersion.AppVersionBean appVersion,
                                        boolean allowLater) {
        if (activity == null || activity.isFinishing() || appVersion == null) {
            return;
        }
        boolean force = isForceUpdate(appVersion.getForceUpdate());
        final ConfirmDialog dialog = new ConfirmDialog(activity, R.style.education_widget_Dialog);
        String version = appVersion.getSoftPubversion() == null ? "" : appVersion.getSoftPubversion();
        dialog.setTitleText(activity.getString(R.string.education_widget_update_title, version));
        String notes = appVersion.getSoftDesc();
        dialog.setMessageText(TextUtils.isEmpty(notes)
                ? activity.getString(R.string.education_widget_update_default_message) : notes);
        dialog.setConfirmText(activity.getString(R.string.education_widget_update_now));
        dialog.setCancelText(activity.getString(R.string.education_widget_update_later));
        dialog.setShowCancelButton(!force && allowLater);
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(!force);
        final boolean keepOpen = force;
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forced update stays on screen, so the old version cannot be used meanwhile.
                if (!keepOpen) {
                    dialog.dismiss();
                }
                openDownload(activity, appVersion.getSoftUrl());
            }
        });
        dialog.show();
    }

    /**
     * Shows who holds a lesson of a classroom: room, date, lesson, applicant, department and
     * whether the booking is still waiting for approval (status "1") or approved ("2").
     */
    public static void showClassroomApplyDialog(Context context, RspClassroomlApply apply) {
        if (context == null || apply == null) {
            return;
        }
        String status = "1".equals(apply.getUseStatus())
                ? context.getString(R.string.education_widget_classroom_status_pending)
                : context.getString(R.string.education_widget_classroom_status_booked);
        String message = context.getString(R.string.education_widget_classroom_apply_detail,
                nonNull(apply.getDate()), nonNull(apply.getPositionName()), nonNull(apply.getUserName()),
                nonNull(apply.getDepartment()), status);
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.education_widget_Dialog);
        dialog.setTitleText(apply.getName());
        dialog.setMessageText(message);
        dialog.setShowCancelButton(false);
        dialog.show();
    }

    static boolean isForceUpdate(String flag) {
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }

    private static void clearSession() {
        DataCache.get("session").remove("session");
        DataCache.get("session").remove("cookies");
    }

    private static void openDownload(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, R.string.education_widget_update_no_url, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.education_widget_update_no_url, Toast.LENGTH_SHORT).show();
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
