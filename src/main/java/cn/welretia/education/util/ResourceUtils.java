package cn.welretia.education.util;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers over app resources.
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * Reads a string array whose items are "name-code" into a map code → name in array order.
     * Example: "事假-1" puts key "1" with value "事假". The name is the part before the first "-"
     * and the code the rest; an item without "-" is skipped.
     */
    public static Map<String, String> stringArrayToMap(Context context, int arrayId) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String item : context.getResources().getStringArray(arrayId)) {
            int dash = item.indexOf('-');
            if (dash >= 0) {
                map.put(item.substring(dash + 1), item.substring(0, dash));
            }
        }
        return map;
    }
}
