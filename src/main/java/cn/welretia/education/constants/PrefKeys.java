/*
 * Three fixed lookup key strings: two for update data, one for a video read flag.
 */
package cn.welretia.education.constants;

public class PrefKeys {
    public static final String UPDATE_VERSION_KEY = "APP_UPDATE_VERSION";
    public static final String UPDATE_INFO_KEY = "APP_UPDATE_INFO";

    public static final String VIDEO_READ_KEY = "VIDEO_RECORD_IS_READ";
}
