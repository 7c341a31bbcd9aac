/*
 * Gathers app-wide values in one class: a crash log folder, intent action names, media type
 * strings with a builder that joins them into a web address, database settings, and many fixed
 * string codes. buildWebUrl reads the private base address held in MediaTypes and passes the uid
 * and path through LoginUtils.encode before appending them. Most members are final constants, but
 * currentMode, countMap and counter are mutable statics shared by every caller in the process.
 */
package cn.welretia.education.constants;

import android.os.Environment;
import android.support.annotation.NonNull;

import cn.welretia.common.core.util.LoginUtils;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.Map;

public class AppConstants {
    /**
     * Mutable and shared across the process; it starts at 1 and any code can reassign it.
     */
    public static int currentMode = 1;

    /**
     * 崩溃日志文件路径
     */
    public static final String CRASH_DIR = Environment.getExternalStorageDirectory()
            + File.separator
            + "cn.welretia.education"
            + File.separator + "crash";

    /**
     * 组装web端url
     *
     * @param type     值为{@link MediaTypes#AUDIO ...}
     * @param uid      uid
     * @param dataPath 需要播放或者预览的文件路径
     * @return URl
     */
    public static String buildWebUrl(String type, @NonNull String uid, @NonNull String dataPath) {
        // Only uid and dataPath are encoded; type is appended exactly as passed.
        String sign = LoginUtils.encode(uid);
        String filePath = LoginUtils.encode(dataPath);
        StringBuffer sb = new StringBuffer();
        // The base address is private to MediaTypes yet readable here, because an enclosing class
        // may use its nested class's private members. It already ends in a slash, so type "video"
        // gives base?type=video&uid=<encoded uid>&filepath=<encoded path>.
        sb.append(MediaTypes.WISDOM_EDU_BASE_URL).append("?type=").append(type)
                .append("&uid=").append(sign)
                .append("&filepath=").append(filePath);
        return sb.toString();
    }

    /**
     * Sender and receiver must use the same constant, since an intent action matches only on the
     * whole string.
     */
    public static class IntentActions {
        // 更新个人资料
        public static final String ACTION_UPDATE_PROFILE = "android.intent.action.update.profile";
        // 更新空间
        public static final String ACTION_UPDATE_SPACE = "android.intent.action.update.space";
        // 更新空间列表
        public static final String ACTION_UPDATE_SPACE_LIST = "android.intent.action.update.space.list";
        // 更新个人测评
        public static final String ACTION_UPDATE_PERSON_EVALUATE = "android.intent.action.update.person_evaluate";
        // 更新值班列表
        public static final String ACTION_UPDATE_DUTY_LIST = "android.intent.action.update.duty.list";
        // 更新课堂评估
        public static final String ACTION_UPDATE_CLASSROOM_EVALUATE = "android.intent.action.update.classroom.evaluate";
        // 更新通知管理列表
        public static final String ACTION_UPDATE_NOTICE_MANAGE_LIST = "android.intent.action.update.notice_manage_list";
    }

    /**
     * SOURCE retention drops this annotation after compiling, and it carries no list of allowed
     * values, so it only marks a parameter and restricts nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface MediaType {}

    public static class MediaTypes {
        private static final String WISDOM_EDU_BASE_URL = "https://wisdomEdu.welretia.org/";
        /**
         * HTML中视频、音频文件播放及文件预览中type类型的取值
         */
        public static final String VIDEO = "video";
        public static final String AUDIO = "audio";
        public static final String PREVIEW = "preview";
    }

    /**
     * 数据库参数
     */
    public static final String DB_NAME = "education.db";
    public static final int DB_VERSION = 1;

    public static final int PAGE_SIZE = 10;
    /**
     * The GUID strings are fixed values; none is derived or checked in this class, so each
     * character must stay as written.
     */
    public static final String APP_GUID_1 = "2f824e54-f1d5-414c-b5a9-1f754dae28f3";
    public static final String APP_GUID_2 = "533da19d-b596-411c-85a7-e47e5bd1e2bb";
    public static final String APP_GUID_3 = "a1deaca0-2ff0-47e1-bfd6-cd8666d27f75";
    public static final String APP_GUID_4 = "475d4cb2-a32f-11e7-a041-826e4bb7a066";
    public static final String PLACEHOLDER_TEXT_1 = "小拳拳";
    public static final String PLACEHOLDER_TEXT_2 = "大拳拳";
    public static final String APP_GUID_5 = "768022d5-1d6e-4d28-91b4-f56ff7df422c";
    /**
     * Holds the same text as APP_GUID_2, so either constant matches the same input.
     */
    public static final String APP_GUID_2_COPY = "533da19d-b596-411c-85a7-e47e5bd1e2bb";
    public static final String TYPE_STRING = "string";
    /**
     * APP_GUID_6 and APP_GUID_7 differ only in their last character, so a one-character slip swaps
     * them.
     */
    public static final String APP_GUID_6 = "45612ac2-b440-4725-9c8c-baf31309a053";
    public static final String APP_GUID_7 = "45612ac2-b440-4725-9c8c-baf31309a051";

    public static final String APP_GUID_8 = "53dfc34c-8e92-48e6-a749-9601ab68afc9";

    public static final int STATE_NONE = 0;
    public static final int STATE_SET = 1;

    /**
     * SORT_, FILTER_ and INDEX_ constants share the same digit strings, so equals cannot tell
     * which group a value came from.
     */
    public static final String SORT_0 = "0";
    public static final String SORT_1 = "1";
    public static final String SORT_2 = "2";
    public static final String SORT_3 = "3";
    public static final String SORT_4 = "4";

    public static final String FILTER_0 = "0";
    public static final String FILTER_1 = "1";
    public static final String FILTER_2 = "2";
    public static final String FILTER_3 = "3";
    public static final String FILTER_4 = "4";

    public static final String CBLIKE_RECORD_TABLE = "cblike_Record";
    public static final String CBLIKE_LIVE_TABLE = "cblike_Live";

    /**
     * As strings these match only exact text: "00000" and "0" differ, and CODE_000111 has six
     * characters where the others have five.
     */
    public static final String CODE_00000 = "00000";
    public static final String CODE_10001 = "10001";
    public static final String CODE_20001 = "20001";
    public static final String CODE_30001 = "30001";
    public static final String CODE_40001 = "40001";
    public static final String CODE_000111 = "000111";
    public static final String CODE_11111 = "11111";
    public static final String CODE_22222 = "22222";
    public static final String CODE_33333 = "33333";
    public static final String CODE_44444 = "44444";
    public static final String CODE_55555 = "55555";
    public static final String CODE_66666 = "66666";
    public static final String CODE_77777 = "77777";
    public static final String CODE_88888 = "88888";
    public static final String CODE_99999 = "99999";
    public static final String CODE_22233 = "22233";

    public static final String INDEX_0 = "0";
    public static final String INDEX_1 = "1";
    public static final String INDEX_2 = "2";
    public static final String INDEX_3 = "3";
    public static final String INDEX_4 = "4";
    public static final String INDEX_5 = "5";
    /**
     * 某个模块点赞数、查看数等SP存储名称
     */
    public static final String WEIBO_COUNTS_PREF_NAME = "SP_NAME_WEIBO_COUNTS";
    /**
     * Points into the app's bundled assets, so the page loads without network access.
     */
    public static final String ABOUT_URL = "file:///android_asset/education_about.html";

    /**
     * Starts empty and lives for the whole process; every caller reads and changes the same map.
     */
    public static Map<String, Integer> countMap = new HashMap<>();
    /**
     * Starts at 0 and is shared by every caller in the process.
     */
    public static int counter = 0;
}
