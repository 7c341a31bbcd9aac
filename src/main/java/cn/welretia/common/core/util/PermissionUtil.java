package cn.welretia.common.core.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runtime permission checks on the application context.
 */
public final class PermissionUtil {

    /** The dangerous permissions of each platform permission group the app asks for. */
    private static final Map<String, List<String>> GROUPS = new HashMap<>();

    static {
        GROUPS.put("android.permission-group.CAMERA", Arrays.asList(Manifest.permission.CAMERA));
        GROUPS.put("android.permission-group.LOCATION", Arrays.asList(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
        GROUPS.put("android.permission-group.STORAGE", Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        GROUPS.put("android.permission-group.MICROPHONE", Arrays.asList(Manifest.permission.RECORD_AUDIO));
        GROUPS.put("android.permission-group.PHONE", Arrays.asList(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE));
        GROUPS.put("android.permission-group.CONTACTS", Arrays.asList(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS));
        GROUPS.put("android.permission-group.SMS", Arrays.asList(
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS));
        GROUPS.put("android.permission-group.CALENDAR", Arrays.asList(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR));
    }

    private PermissionUtil() {
    }

    /**
     * The permissions of the given groups; an argument that is not a known group is taken as a
     * permission name itself. Duplicates are dropped, order is kept.
     */
    public static String[] getPermissions(String... groupsOrPermissions) {
        Set<String> result = new LinkedHashSet<>();
        if (groupsOrPermissions != null) {
            for (String name : groupsOrPermissions) {
                List<String> members = GROUPS.get(name);
                if (members != null) {
                    result.addAll(members);
                } else if (name != null) {
                    result.add(name);
                }
            }
        }
        return result.toArray(new String[0]);
    }

    /** Whether every permission is granted to the app. */
    public static boolean hasPermissions(String... permissions) {
        Context context = AppUtil.getContext();
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether a permission request result granted everything (an empty result is a cancel). */
    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the system settings page of this app, where the user can grant permissions. */
    public static void openAppSettings() {
        Context context = AppUtil.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
