package cn.welretia.education.ui.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.welretia.education.R;

/**
 * Live lesson reminder: the alarm BaseSchoolLiveFragment sets five minutes before a live lesson
 * starts fires here and a notification tells the user the lesson is about to begin. The alarm's
 * request code and the extra {@code ClockType} identify the lesson (its number in
 * AppConstants.countMap); the lesson title is shown when the intent carries one
 * ({@code title}), otherwise a general reminder text. Tapping it opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String EXTRA_CLOCK_TYPE = "ClockType";
    public static final String EXTRA_TITLE = "title";
    public static final String CHANNEL_ID = "education_live_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        int clockType = intent == null ? 0 : intent.getIntExtra(EXTRA_CLOCK_TYPE, 0);
        String title = intent == null ? null : intent.getStringExtra(EXTRA_TITLE);
        String text = TextUtils.isEmpty(title)
                ? context.getString(R.string.education_scrA_live_reminder_text)
                : context.getString(R.string.education_scrA_live_reminder_text_title, title);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.education_scrA_live_reminder_channel), NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : R.drawable.education_def_logo;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(context.getString(R.string.education_scrA_live_reminder_title))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.setContentIntent(PendingIntent.getActivity(context, clockType, launch, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // One notification per lesson: a later reminder for the same lesson replaces it.
        manager.notify(notificationId(clockType), builder.build());
    }

    /** A stable id per lesson, kept apart from other notifications of the app. */
    static int notificationId(int clockType) {
        return 0x4C00 + clockType;
    }
}
