/*
 * Static helpers used across the app, with no instance state. They extract zip archives while
 * keeping every entry inside the target folder, copy, list and delete files on external storage,
 * report storage sizes and handle the soft keyboard. Login data lives in the DataCache "data"
 * cache under "userinfo" and "roleJson", and session cookies live in the "session" cache.
 * saveUserInfo and saveRoles must run before isLoggedIn, getBoundStudentClass, getCachedRoles or
 * dispatchNotice can find anything. dispatchNotice turns a notice's msgCode and business map into
 * the screen to open and that screen's extras. Across calls, only the click time of
 * isFastDoubleClick and the path list of collectExternalFilePaths are kept.
 */
package cn.welretia.education.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.welretia.common.component.util.ComponentUtils;
import cn.welretia.common.core.ui.base.BaseActivity;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.LogUtil;
import cn.welretia.common.core.util.UrlUtils;
import cn.welretia.education.AppConfig;
import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspEvaluateInfo;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;
import cn.welretia.education.ui.activity.AuditDetailActivity;
import cn.welretia.education.ui.activity.ChatActivity;
import cn.welretia.education.ui.activity.CircleDetailActivity;
import cn.welretia.education.ui.activity.ClassRecordDetailActivity;
import cn.welretia.education.ui.activity.ClassroomApplyRecordActivity;
import cn.welretia.education.ui.activity.CloudLiveActivity;
import cn.welretia.education.ui.activity.DutyActivity;
import cn.welretia.education.ui.activity.JobContentActivity;
import cn.welretia.education.ui.activity.MyJobActivity;
import cn.welretia.education.ui.activity.NoticeDetailActivity;
import cn.welretia.education.ui.activity.OverTimeApplicationActivity;
import cn.welretia.education.ui.activity.PersonClassRecordDetailActivity;
import cn.welretia.education.ui.activity.QuestionnaireContentActivity;
import cn.welretia.education.ui.activity.VoteContentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import retrofit2.Response;

public class AppUtils {
    private static final String TAG = AppUtils.class.getSimpleName();

    /**
     * Time in milliseconds of the previous isFastDoubleClick call. It is one value for the whole
     * process, so a tap on one button soon after a tap on another also counts as a double click.
     */
    private static long lastClickTime;

    /**
     * Milliseconds within which a second call to isFastDoubleClick counts as a double click.
     */
    private static final int CLICK_INTERVAL = 1000;

    /**
     * Gives the successful body's toString when there is a body, otherwise the error body read out
     * as text. It gives null when neither exists or when reading the error body throws.
     */
    @Nullable
    public static String getResponseString(Response<RspEvaluateInfo> response) {

        String result=null;
        try {
            if (response.body()!=null){
                result=response.body().toString();
            }else if(response.errorBody()!=null) {
                // string() reads the whole error body, so that body cannot be read a second time
                // after this call.
                result=response.errorBody().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 解压方法
     *
     * @param file  要解压的zip文件对象
     * @param outputDirectory 要解压到某文件夹下
     * @throws IOException
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> unZip(File file, String outputDirectory) throws IOException {
        // Holds the names of extracted file entries in the order the archive lists them; directory
        // entries and skipped entries are not added.
        List<String> entryNameList = new ArrayList<String>();
        ZipFile zipFile = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            // Opened once for the whole archive and closed in the finally block, also when
            // extraction stops with an exception.
            zipFile = new ZipFile(file);
            Enumeration<?> entries = zipFile.entries();
            // One 1 KB buffer serves every entry in turn.
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();

                // A directory entry gets only its folder created and adds nothing to the returned
                // list.
                if (entry.isDirectory()) {
                    String entryPath = outputDirectory + File.separator + entry.getName();
                    // The path is turned back into its bytes as ISO-8859-1 and reread as GB2312,
                    // the same recoding that buildZipEntryFile applies to each part of a file
                    // name.
                    entryPath = new String(entryPath.getBytes("8859_1"), "GB2312");
                    File entryDir = new File(entryPath);
                    // The canonical path resolves "..", so an entry such as "../x/" lands outside
                    // the output folder and is skipped with a warning instead of created.
                    if (!isInsideDir(new File(outputDirectory + File.separator), entryDir)) {
                        LogUtil.warn(TAG, "skip zip entry outside output directory: " + entry.getName());
                        continue;
                    }
                    entryDir.mkdir();
                } else {
                    // Parent folders are made inside buildZipEntryFile, so they exist before the
                    // file stream is opened below.
                    LogUtil.debug("upZipFile", "ze.getName() = " + entry.getName());

// 取得文件要解压缩到哪里
                    File entryFile = buildZipEntryFile(outputDirectory, entry.getName());
                    // With output "/sdcard/out" the entry "../evil.txt" becomes
                    // "/sdcard/out/../evil.txt", which resolves to "/sdcard/evil.txt". That is
                    // outside the folder, so the entry is skipped and is not listed.
                    if (!isInsideDir(new File(outputDirectory + File.separator), entryFile)) {
                        LogUtil.warn(TAG, "skip zip entry outside output directory: " + entry.getName());
                        continue;
                    }
                    // The name is recorded before its data is written; an entry whose copy
                    // throws ends the extraction with that IOException.
                    entryNameList.add(entry.getName());
                    // Each stream field is set before copying starts, so the finally block closes
                    // whatever is open if getInputStream or the copy throws.
                    os = new BufferedOutputStream(new FileOutputStream(entryFile));
                    is = new BufferedInputStream(zipFile.getInputStream(entry));

                    // Set by each read to the number of bytes it read, or to -1 once the entry's
                    // data is used up.
                    int count = -1;

                    // Reads at most 1024 bytes per pass and writes exactly the count read, so the
                    // last short chunk is not padded.
                    while ((count = is.read(buffer, 0, 1024)) != -1) {

                        os.write(buffer, 0, count);

                    }
                    // 每个条目写完后关闭流，保证缓冲的数据写入文件
                    is.close();
                    // Closing the output stream flushes its buffer into the file before the next
                    // entry reuses the fields.
                    os.close();
                    is = null;
                    // Nulling both fields keeps the finally block from closing an entry's streams
                    // a second time.
                    os = null;
                }

            }
        } catch (Exception e) {
            // Any exception, including unchecked ones, is printed and rethrown. A non-IO exception
            // is wrapped, so callers only ever see IOException.
            e.printStackTrace();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            // Only the streams of an entry whose copy did not finish are still set here.
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
            if (zipFile != null) {
                zipFile.close();
            }
        }
        LogUtil.debug("upZipFile", "complete--finished");
        // Returns only the names extracted before the loop ended; on an exception nothing is
        // returned and the exception is thrown instead.
        return entryNameList;
    }

    /**
     * @param baseDir  String　目标文件的目录
     * @param entryName　String　zip中的文件入口描述,可能包括目录
     * @return File 返回与Zip的内部集合条目相对应的File对象
     */
    public static File buildZipEntryFile(String baseDir, String entryName) {
        // Builds the target File for a zip entry name. Every part before the last becomes a
        // subfolder of baseDir, the last part becomes the file name, and the parent folders are
        // created when needed.
        String substr = null;
        File ret = null;
        // Zip names use "/" as separator: "a/b/c.txt" gives ["a", "b", "c.txt"]. A name such as
        // "a/" splits to just ["a"], because split drops trailing empty parts.
        String[] dirs = entryName.split("/");
        File dirFile = new File(baseDir);
        // Only names with a folder part take this branch and get each part recoded.
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = dirs[i];
                try {
                    // Each folder part is recoded from ISO-8859-1 bytes to GB2312; if that charset
                    // is unsupported, the part is kept as it was.
                    substr = new String(substr.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                dirFile = new File(dirFile, substr);
            }
            // Folders are created only when missing and only when they resolve inside baseDir, so
            // an entry that points outside creates nothing on disk.
            if (!dirFile.exists() && isInsideDir(new File(baseDir + File.separator), dirFile))
                dirFile.mkdirs();
            // The last part is the file name and gets the same recoding as the folder parts.
            substr = dirs[dirs.length - 1];
            try {
                substr = new String(substr.getBytes("8859_1"), "GB2312");
                LogUtil.debug("upZipFile", "substr = " + substr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(dirFile, substr);
            LogUtil.debug("upZipFile", "2ret = " + ret);
            return ret;
        } else {
            // A name without "/" is joined to baseDir as is, without the recoding the other branch
            // applies.
            ret = new File(dirFile, entryName);
        }
        return ret;
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the test. The
     * folder itself counts as inside.
     */
    private static boolean isInsideDir(File baseDir, File target) {
        try {
            String base = baseDir.getCanonicalPath();
            String path = target.getCanonicalPath();
            // The trailing separator keeps "/data/outside/f" from passing as inside "/data/out",
            // because "/data/out/" is not its prefix.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            // A path whose canonical form cannot be resolved is treated as outside, so its entry
            // is skipped.
            return false;
        }
    }

    /**
     * Gives true only when the whole copy and both closes succeed; it gives false for empty paths,
     * a missing source or any I/O error.
     */
    public static boolean copyFile(String srcFilePath, String dstFilePath) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        boolean result = false;
        if (TextUtils.isEmpty(srcFilePath) || TextUtils.isEmpty(dstFilePath)) {
            LogUtil.warn(TAG, "srcFilePath or dstFilePath is null");
            return false;
        }
        try {
            int count = 0;
            inputStream = new FileInputStream(srcFilePath);
            File dstFile = new File(dstFilePath);
            // Missing parent folders of the destination are created before the destination is
            // opened.
            File dir = dstFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // Opening an existing destination truncates it, so an older file at that path is
            // replaced.
            outputStream = new FileOutputStream(dstFilePath);
            // Copies in 1 MB chunks, writing each read's exact count.
            byte[] buffer = new byte[1024 * 1024];// 1MB 缓冲区
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            LogUtil.info(TAG, "count=" + count);
            outputStream.flush();
            result = true;
        } catch (Exception e) {
            // On failure the result stays false and any partly written destination file is left in
            // place.
            LogUtil.error(TAG, "e=" + e.toString());
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LogUtil.error(TAG, "e=" + e.toString());
                // A failed close turns the result false even after all bytes were copied.
                result = false;
            }
        }
        return result;
    }

    /**
     * Walks the folder, given relative to the external storage root, depth first. It gives bare
     * file names without their folders, so equal names in different subfolders appear more than
     * once. The list is empty when storage is not mounted or the folder cannot be listed.
     */
    public static List<String> listExternalFileNames(String fileDir) {
        List<String> listFileName = new ArrayList<String>();
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File path = new File(Environment.getExternalStorageDirectory() + File.separator + fileDir);
            File[] files = path.listFiles();
            List<File> filess = new ArrayList<File>();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        listFileName.add(files[i].getName());
                        System.out.println("#####" + files[i]);
                        System.out.println("*****" + files[i].getPath());
                    } else if (files[i].isDirectory()) {
                        // Subfolders are passed down by relative path, so each level repeats the
                        // mount check and the walk.
                        listFileName.addAll(listExternalFileNames(fileDir + File.separator + files[i].getName()));
                    }
                }
            }
        }
        return listFileName;
    }

    /**
     * Result of the last collectExternalFilePaths call, replaced on each call. Nested calls for
     * subfolders also assign it, but the outermost call assigns last, so it ends up holding the
     * full list.
     */
    static List<String> fileList = new ArrayList<String>();

    /**
     * Same walk as listExternalFileNames, but it collects full paths and also stores the list in
     * fileList.
     */
    public static List<String> collectExternalFilePaths(String fileDir) {
        List<String> result = new ArrayList<String>();
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File path = new File(Environment.getExternalStorageDirectory() + File.separator + fileDir);
            File[] files = path.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        System.out.println("#####" + files[i]);
                        result.add(files[i].getPath());
                        System.out.println("*****" + files[i].getPath());
                    } else if (files[i].isDirectory()) {
                        result.addAll(collectExternalFilePaths(fileDir + File.separator + files[i].getName()));
                    }
                }
            }
            fileList = result;
            return fileList;
        }
        fileList = result;
        return fileList;
    }

    /**
     * Deletes only when external storage is mounted and ignores the result; File.delete removes a
     * folder only when it is empty.
     */
    public static void deleteExternalFile(String filePath) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            new File(filePath).delete();
        }
    }

    /**
     * Children go first because File.delete only removes empty folders; for a plain file listFiles
     * is null and the file is deleted directly.
     */
    private static void deleteRecursively(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        f.delete();
    }

    /**
     * The Handler is bound to the calling thread's looper, so this must be called on a looper
     * thread, and the deletion later runs on that same thread, not in the background.
     */
    public static void clearDownloadCache() {
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {// 如果有SD卡
                    File file = new File(
                            Environment.getExternalStorageDirectory() + File.separator + "cn.welretia.education" + File.separator + "download");
                    // A missing download folder is created, so the folder always exists after a
                    // clear, empty.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (file.isDirectory()) {
                        File files[] = file.listFiles();
                        // Each subfolder has its children removed first so that the delete of the
                        // subfolder itself can succeed.
                        for (int i = 0; i < files.length; i++) {
                            if (files[i].isDirectory()) {
                                File[] childFile = files[i].listFiles();
                                for (int j = 0; j < childFile.length; j++) {
                                    deleteRecursively(childFile[j]);
                                }
                            }
                            files[i].delete();
                        }
                    }
                }
            }
        });
    }

    /**
     * Gives two values for the data partition: [0] total bytes and [1] available bytes.
     */
    public static long[] getInternalStorageSpace() {
        long[] space = new long[2];
        space[0] = getInternalTotalSize();
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // The block size is held as a long, so the product with the block count is computed in 64
        // bits and large partitions do not overflow.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        space[1] = availableBlocks * blockSize;
        return space;
    }

    /**
     * 返回内部空间大小
     */
    public static long getInternalTotalSize() {
        // Total bytes of the data partition: block count times block size, computed in long.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 获得SD卡可用空间大小
     */
    public static long getExternalAvailableSize() {
        // Available bytes on external storage; 0 when it is not mounted.
        long availableSpare = 0;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            availableSpare = availCount * blockSize;
        } else {
            availableSpare = 0;
        }
        return availableSpare;
    }

    /**
     * 获得SD卡总大小
     */
    public static long getExternalTotalSize() {
        // Total bytes on external storage; 0 when it is not mounted.
        long TotalSpare = 0;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long totalCount = sf.getBlockCount();
            TotalSpare = totalCount * blockSize;
        } else {
            TotalSpare = 0;
        }
        return TotalSpare;
    }

    /**
     * Makes the field focusable and focused, then sets the window to keep the soft keyboard shown
     * whenever it has focus.
     */
    public static void focusEditText(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Android 软键盘显示
     */
    public static void showSoftInput(Context context, EditText view) {
        // Flags 0 asks for the keyboard with no extra options.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示输入法
        imm.showSoftInput(view, 0);
    }

    /**
     * 清除应用缓存的数据
     */
    public static void clearAppData(final BaseActivity activity) {
        // The loading view is shown first; the deletion, the toast and hideLoading run later on
        // the calling thread's looper.
        activity.showLoading();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {// 如果有SD卡
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "cn.welretia.education");
                    // As with the download cache, the app folder is recreated when missing and
                    // only its contents are removed.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    if (file.isDirectory()) {
                        File files[] = file.listFiles();
                        for (int i = 0; i < files.length; i++) {
                            if (files[i].isDirectory()) {
                                File[] childFile = files[i].listFiles();
                                for (int j = 0; j < childFile.length; j++) {
                                    deleteRecursively(childFile[j]);
                                }
                            }
                            files[i].delete();
                        }
                    }
                }
                // The success toast and hideLoading run even when storage is not mounted and
                // nothing was deleted.
                Toast.makeText(activity, R.string.education_personal_clear_data_success, Toast.LENGTH_SHORT).show();
                activity.hideLoading();
            }
        });
    }

    /**
     * From API 24 the two-argument call is used; FROM_HTML_MODE_LEGACY parses the same way as the
     * older one-argument call used below that level.
     */
    public static Spanned fromHtmlCompat(String html) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            return Html.fromHtml(html);
        }
    }

    /**
     * matches needs the whole string to fit, so the password must be 6 to 32 characters, each a
     * letter, digit or listed symbol. For example "abc123" passes, while "ab12" (too short) and
     * "abc 12" (space) fail. A null password throws.
     */
    public static boolean isValidPassword(String password) {
        return password.matches("^([A-Z]|[a-z]|[0-9]|[`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）――+|{}【】‘；：”“'。，、？]){6,32}$");
    }

    /**
     * 获取缓存的角色json
     */
    public static List<RspLogin.RoleBean> getCachedRoles() {
        // Reads the JSON that saveRoles stores under "roleJson" in the "data" cache; with nothing
        // stored the result is an empty list.
        String key = "roleJson";
        DataCache cache = DataCache.getInstance("data");
        List<RspLogin.RoleBean> rolesBeen = new ArrayList<>();
        String roleJson = cache.getString(key, null);
        if (!TextUtils.isEmpty(roleJson)) {
            Gson gson = new Gson();
            rolesBeen = gson.fromJson(roleJson, new TypeToken<List<RspLogin.RoleBean>>() {
            }.getType());
        }
        return rolesBeen;
    }

    /**
     * 获取缓存的app权限json
     */
    public static List<RspLogin.AuthBean> getCachedAuths() {
        // Reads the permission list stored as JSON under "authJson" in the "data" cache; with
        // nothing stored the result is an empty list.
        String key = "authJson";
        DataCache cache = DataCache.getInstance("data");
        List<RspLogin.AuthBean> authBeans = new ArrayList<>();
        String authJson = cache.getString(key, null);
        if (!TextUtils.isEmpty(authJson)) {
            Gson gson = new Gson();
            authBeans = gson.fromJson(authJson, new TypeToken<List<RspLogin.AuthBean>>() {
            }.getType());
        }
        return authBeans;
    }

    /**
     * 获取绑定的学生班级信息
     */
    public static RspLogin.UserBean.StudentClassSchoolListBean getBoundStudentClass() {
        // Picks the entry whose userName is "0" and whose userId is not empty. With several such
        // entries the last one wins. The result is null when no user is cached, the list is empty
        // or nothing matches, and unlike saveUserInfo there is no fallback to the first entry.
        RspLogin.UserBean.StudentClassSchoolListBean boundInfoInitBean = null;
        Object cacheUserInfo = DataCache.getInstance("data").getObject("userinfo");
        if (cacheUserInfo != null) {
            RspLogin.UserBean userInfo = (RspLogin.UserBean) cacheUserInfo;
            List<RspLogin.UserBean.StudentClassSchoolListBean> studentClassSchoolList = userInfo.getStudentClassSchoolList();
            if (studentClassSchoolList != null && studentClassSchoolList.size() > 0) {
                for (int i = 0; i < studentClassSchoolList.size(); i++) {
                    if ("0".equals(studentClassSchoolList.get(i).getUserName()) && !TextUtils.isEmpty(studentClassSchoolList.get(i).getUserId())) {
                        boundInfoInitBean = studentClassSchoolList.get(i);
                    }
                }
            }
        }
        return boundInfoInitBean;
    }

    /**
     * Adds a fixed footer showing the info text with its spinner hidden. Each call adds another
     * footer, so callers add it once per adapter.
     */
    public static void addLoadMoreFooter(Context context, BaseQuickAdapter adapter, String info) {
        View footView = View.inflate(context, R.layout.welretia_load_more, null);
        LinearLayout ll_loading_view = (LinearLayout) footView.findViewById(R.id.load_more_loading_view);
        ProgressBar proBar = (ProgressBar) footView.findViewById(R.id.loading_progress);
        TextView tv_loading = (TextView) footView.findViewById(R.id.loading_text);

        proBar.setVisibility(View.GONE);
        ll_loading_view.setBackgroundColor(ContextCompat.getColor(context, R.color.education_background));
        ll_loading_view.setMinimumHeight(DensityUtils.dp2px(30.0F));
        tv_loading.setText(info);
        tv_loading.setTextColor(ContextCompat.getColor(context, R.color.education_text_normal));
        tv_loading.setTextSize(10);
        adapter.addFooterView(footView);
    }

    /**
     * 检查登录状态
     *
     * @return true：已经登录，false：未登录
     */
    public static boolean isLoggedIn() {
        // Being logged in means only that saveUserInfo has cached a user under "userinfo"; nothing
        // checks whether the session is still valid.
        RspLogin.UserBean object = (RspLogin.UserBean) DataCache.getInstance("data").getObject("userinfo");
        if (object != null) {
            return true;
        }
        return false;
    }

    public static void gotoLogin(Activity activity) {
        // Opens the login screen of another component by package and class name through
        // ComponentUtils, with no extras.
        ComponentUtils.startActivity(activity, null, "com.example.administrator.welretia", "cn.welretia.platform.login.CustomLoginActivity");
    }

    /**
     * 用于获取当前网络下的ip地址
     */
    public static String getIpAddress(Context context) {
        // Gives null when there is no connected network, when the type is neither mobile nor
        // Wi-Fi, or when listing interfaces throws.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {//移动网络下
                try {
                    // On mobile data the first non-loopback IPv4 address found on any interface is
                    // returned, in the order the system lists them.
                    for (Enumeration en = NetworkInterface.getNetworkInterfaces();
                         en.hasMoreElements(); ) {
                        NetworkInterface intf = (NetworkInterface) en.nextElement();
                        for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }


            } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {//wifi下
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // WifiInfo gives the address as an int, which intToIp turns into dotted text.
                int ipAddress = wifiInfo.getIpAddress();
                return intToIp(ipAddress);
            }
        }
        return null;
    }

    public static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * 用于测试视频的url
     */
    public static void printDemoUrl(String[] args) {
        // Runs a fixed sample video address through UrlUtils.getUrl and prints the result to
        // standard output.
        String url = UrlUtils.getUrl("http://YOUR_APP_ID.vod.myqcloud.com/YOUR_APP_ID_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4");
        System.out.print("url = " + url);
    }

    /**
     * 功能：把多个元素加入 ArrayList<T></>
     *
     * @param items 传入多个元素
     * @param <T>  数组的类型
     */
    public static <T> ArrayList<T> asArrayList(T... items) {
        // Gives a new, modifiable list holding the items in the order given. No items gives an
        // empty list; a null array throws on the loop.
        ArrayList<T> list = new ArrayList<T>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    /**
     * 去除首尾的特殊字符
     *
     * @param input 输入的文本
     * @return 输出去除首尾特殊字符后的文本
     */
    public static String trimNbsp(String input) {

        String nbsp = "\u00a0";
        int begin = 0, end = input.length();
        while (begin < end && String.valueOf(input.charAt(begin)).equals(nbsp)) {
            ++begin;
        }

        while (begin < end && String.valueOf(input.charAt(end - 1)).equals(nbsp)) {
            --end;
        }

        // A string of nothing but no-break spaces shrinks to "". When nothing was trimmed, the
        // same string object is returned.
        if (begin > 0 || end < input.length()) {
            input = input.substring(begin, end);
        }
        return input;
    }

    /**
     * Each array item "A-B" becomes key B with value A, in array order. A repeated key keeps its
     * first position but takes the later value. An item without "-" throws, and anything after a
     * second "-" is dropped.
     */
    public static Map<String, String> stringArrayToMap(Context context, int arrayID) {
        Map<String, String> map = new LinkedHashMap<>();
        String[] array = context.getResources().getStringArray(arrayID);
        for (String a : array) {
            String[] actor = a.split("-");
            map.put(actor[1], actor[0]);
        }
        return map;
    }

    public static int getSubjectIcon(String subjectName) {
        // Switching on a null name throws; any name not listed falls back to the Chinese subject
        // icon.
        switch (subjectName) {
            case "语文":
                return R.drawable.education_ic_subject_chinese;
            case "数学":
                return R.drawable.education_ic_subject_math;
            case "英语":
                return R.drawable.education_ic_subject_english;
            case "信息技术":
                return R.drawable.education_ic_subject_internet;

            case "物理":
                return R.drawable.education_ic_subject_physics;
            case "化学":
                return R.drawable.education_ic_subject_chemistry;
            case "生物":
                return R.drawable.education_ic_subject_biology;
            case "自然科学":
                return R.drawable.education_ic_subject_natural_science;

            case "政治":
                return R.drawable.education_ic_subject_politics;
            case "历史":
                return R.drawable.education_ic_subject_history;
            case "地理":
                return R.drawable.education_ic_subject_geography;
            case "思想品德":
                return R.drawable.education_ic_subject_morality;

            default:
                return R.drawable.education_ic_subject_chinese;
        }
    }

    /**
     * Every route carries the notice itself under "NoticeDetail". A code not listed, or a listed
     * code whose business map is null or empty, opens nothing.
     */
    public static void dispatchNotice(BaseActivity activity, RspNoticeListBean noticeBean) {
        Bundle args = new Bundle();
        args.putSerializable("NoticeDetail", noticeBean);
        //MsgCode 0 ：代表是聊天消息，点击这条通知进入聊天界面
        if (noticeBean.getMsgCode().equals("0")) {
            // The chat route needs a cached user, because the user's photo url is read from it.
            Object object = DataCache.getInstance("data").getObject("userinfo");
            RspLogin.UserBean user = (RspLogin.UserBean) object;
            // "userUid" is the notice's receiver, the current user, while the "to_user" extras
            // describe the sender being chatted with.
            args.putString("userUid", noticeBean.getToUserId());
            args.putString("to_userName", noticeBean.getFromUserName());
            args.putString("to_userUid", noticeBean.getFromUserId());
            args.putString("MyIconUrl", user.getSpacePhotoUrl());
            args.putString("FromUserIconUrl", noticeBean.getHeadPhoto());
            args.putInt("NotReadNum", noticeBean.getChatPeopleNotReadNum());
            activity.openActivity(ChatActivity.class, args);
        } else {
            String msgCode = noticeBean.getMsgCode();
            switch (msgCode) {
                case "100"://点击推送通知消息的时候，需要跳通知详情界面
                case "101":
                case "102":
                case "103":
                case "200":
                case "201":
                case "202":
                case "314":
                case "312":
                case "313":
                case "500":
                    // These codes need no business data and open the notice detail with only the
                    // notice.
                    activity.openActivity(NoticeDetailActivity.class, args);
                    break;
                case "301": {
                    //评价的界面
                    Map<String, String> bussinessapiMap = noticeBean.getBussinessapiMap();
                    if (bussinessapiMap != null && bussinessapiMap.size() > 0) {
                        //studentId,ctype,evaluateTime,lessonId，都在Map中
                        String studentId = bussinessapiMap.get("studentId");
                        String ctype = bussinessapiMap.get("ctype");
                        String selectDate = bussinessapiMap.get("evaluateTime");
                        String lessonId = bussinessapiMap.get("lessonId");
                        //给个人课时详情界面中传递的值
                        args.putString("ctype", ctype);
                        args.putString("selectDate", selectDate);
                        args.putString("studentId", studentId);
                        args.putString("lessonId", lessonId);
                        args.putInt("deleteType", 3);// 代表是个人课时班主任查看审核详情界面
                        activity.openActivity(PersonClassRecordDetailActivity.class, args);
                    }
                    break;
                }
                case "315": {
                    //进入班级课时详情界面
                    Map<String, String> bussinessapiMap = noticeBean.getBussinessapiMap();
                    if (bussinessapiMap != null && bussinessapiMap.size() > 0) {
                        String selectDate = bussinessapiMap.get("evaluateTime");
                        String lessonId = bussinessapiMap.get("lessonId");
                        String classId = bussinessapiMap.get("classId");
                        args.putString("selectDate", selectDate);
                        args.putString("lessonId", lessonId);
                        args.putString("classId", classId);
                        args.putString("USER_TYPE", "33333");
                        activity.openActivity(ClassRecordDetailActivity.class, args);
                    }
                    break;
                }
                case "400": {
                    //进入值班详情界面
                    Map<String, String> bussinessapiMap = noticeBean.getBussinessapiMap();
                    if (bussinessapiMap != null && bussinessapiMap.size() > 0) {
                        args.putString("id", bussinessapiMap.get("id"));
                        activity.openActivity(DutyActivity.class, args);
                    }
                    break;
                }
                case "402": {
                    //进入教室申请记录界面
                    Map<String, String> bussinessapiMap = noticeBean.getBussinessapiMap();
                    if (bussinessapiMap != null && bussinessapiMap.size() > 0) {
                        String applyUid = bussinessapiMap.get("uid");
                        // The notice uid is passed only when the notice's isread value is 1.
                        if (noticeBean.getIsread() == 1) {
                            args.putString("noticeUid", noticeBean.getUuid());
                        }
                        args.putString("CLASSROOM_APPLY_UID", applyUid);
                        activity.openActivity(ClassroomApplyRecordActivity.class, args);
                    }
                    break;
                }
                case "403": {
                    //进入调查问卷内容界面
                    Map<String, String> bussinessapiMap = noticeBean.getBussinessapiMap();
                    if (bussinessapiMap != null && bussinessapiMap.size() > 0) {
                        args.putString("uid", bussinessapiMap.get("uid"));
                        activity.openActivity(QuestionnaireContentActivity.class, args);
                    }
                    break;
                }
                case "404": {
                    //进入投票内容界面
                    Map<String, String> bussinessapiMap = noticeBean.getBussinessapiMap();
                    if (bussinessapiMap != null && bussinessapiMap.size() > 0) {
                        args.putString("uid", bussinessapiMap.get("uid"));
                        args.putInt("type", 1);
                        activity.openActivity(VoteContentActivity.class, args);
                    }
                    break;
                }
                case "304": {
                    //点击跳转圈子详情界面
                    Map<String, String> bussinessapiMap = noticeBean.getBussinessapiMap();
                    if (bussinessapiMap != null && bussinessapiMap.size() > 0) {
                        //从服务器获取的返回值:weiboUid,weiboType
                        String weiboUid = bussinessapiMap.get("weiboUid");
                        String weiboType = bussinessapiMap.get("weiboType");
                        args.putString("weiboUid", weiboUid);
                        if (!TextUtils.isEmpty(weiboType)) {
                            // weiboType is put only when present; a value that is not a whole
                            // number makes Integer.valueOf throw.
                            args.putInt("weiboType", Integer.valueOf(weiboType));
                        }
                        activity.openActivity(CircleDetailActivity.class, args);
                    }
                    break;
                }
                case "414"://请假审核（未审核）点击进入请假详情界面
                case "416"://加班申请（未审核）点击进入加班申请详情界面
                case "418": {//调课申请（未审核）点击进入调课申请详情界面
                    // Maps 414 to 0, 416 to 1 and 418 to 2; the already-audited codes below map in
                    // the same order.
                    int dailyType = 0;
                    if (msgCode.equals("414")) {
                        dailyType = 0;
                    } else if (msgCode.equals("416")) {
                        dailyType = 1;
                    } else if (msgCode.equals("418")) {
                        dailyType = 2;
                    }
                    Map<String, String> bussinessapiMap = noticeBean.getBussinessapiMap();
                    if (bussinessapiMap != null && bussinessapiMap.size() > 0) {
                        String uid = bussinessapiMap.get("uid");
                        args.putString("uid", uid);
                        args.putInt("dailyType", dailyType);
                        activity.openActivity(AuditDetailActivity.class, args);
                    }
                    break;
                }
                case "415"://请假申请（已审核）点击进入请假申请详情界面
                case "417"://加班申请（已审核）点击进入加班申请详情界面
                case "419": {//调课申请（已审核）点击进入调课申请详情界面
                    Map<String, String> bussinessapiMap = noticeBean.getBussinessapiMap();
                    int dailyType = 0;
                    if (msgCode.equals("415")) {
                        dailyType = 0;
                    } else if (msgCode.equals("417")) {
                        dailyType = 1;
                    } else if (msgCode.equals("419")) {
                        dailyType = 2;
                    }
                    if (bussinessapiMap != null && bussinessapiMap.size() > 0) {
                        String uid = bussinessapiMap.get("uid");
                        String isAlreadyAudit = bussinessapiMap.get("isAlreadyAudit");
                        args.putString("uid", uid);
                        args.putInt("dailyType", dailyType);
                        // Only the exact text "0" gives auditState 0; a missing or any other value
                        // gives 1.
                        if ("0".equals(isAlreadyAudit)) {
                            args.putInt("auditState", 0);// 代表是未审核
                        } else {
                            args.putInt("auditState", 1);//代表是已经审核
                        }
                        activity.openActivity(OverTimeApplicationActivity.class, args);
                    }
                    break;
                }
                case "306": {//进入作业详情界面
                    Map<String, String> bussinessapiMap = noticeBean.getBussinessapiMap();
                    if (bussinessapiMap != null && bussinessapiMap.size() > 0) {
                        String  studentId = bussinessapiMap.get("userID");
                        String  jobId = bussinessapiMap.get("uid");

                        args.putString("uid", jobId);
                        args.putString("userID", studentId);

                        // Role codes come from the cached roles. When neither checked code is
                        // present, "userType" is left out of the extras.
                        List<String> roleCodeList = new ArrayList<>();
                        List<RspLogin.RoleBean> roles = AppUtils.getCachedRoles();
                        for (RspLogin.RoleBean role : roles) {
                            roleCodeList.add(role.getCode());
                        }
                        // The first code is tested first, so a user holding both roles gets 2.
                        if (roleCodeList.contains("10001")) {//班主任返回 2 ：
                            args.putInt("userType", 2);
                        } else if (roleCodeList.contains("30001")) {//学生返回 3:
                            args.putInt("userType",3);
                        }
                        activity.openActivity(JobContentActivity.class, args);
                    }
                    break;
                }
                case "307": {//学生，班主任进入作业本界面
                    Map<String, String> bussinessapiMap = noticeBean.getBussinessapiMap();
                    if (bussinessapiMap != null && bussinessapiMap.size() > 0) {
                        String  userStudentUid = bussinessapiMap.get("userUid");
                        args.putString("userUid", userStudentUid);

                        List<String> roleCodeList = new ArrayList<>();
                        List<RspLogin.RoleBean> roles = AppUtils.getCachedRoles();
                        roleCodeList.clear();
                        for (RspLogin.RoleBean role : roles) {
                            roleCodeList.add(role.getCode());
                        }

                        if (roleCodeList.contains("10001")) {//班主任返回 2 ：
                            args.putString("ActivityTitle", activity.getString(R.string.education_my_job_book_title));
                            args.putInt("userType",2);
                        } else if (roleCodeList.contains("30001")) {//学生返回 3:
                            args.putString("ActivityTitle",activity.getString(R.string.education_student_job_book_title));
                            args.putInt("userType",3);
                        }
                        // Opens the job screen on its tab at index 1.
                        args.putInt("currentFragment", 1);
                        activity.openActivity(MyJobActivity.class,args);
                    }
                    break;
                }
                case "316"://点击进入直播课程界面(云直播)
                    // This route passes no extras, not even the notice.
                    activity.openActivity(CloudLiveActivity.class);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 获取文件格式
     */
    public static String getFileExtension(String name) {
        // Includes the dot and uses the last one: "a.tar.gz" gives ".gz" and ".hidden" gives
        // ".hidden". No dot, null or empty gives "".
        String extension = "";
        if (!TextUtils.isEmpty(name)) {
            int point = name.lastIndexOf(".");
            if (point >= 0) {
                extension = name.substring(point);
            }
        }
        return extension;
    }

    /**
     * 文件大小转换
     */
    public static String formatFileSize(double length) {
        // The input is taken as kilobytes: below 1024 it is labelled KB, and 1536 gives "1.50MB".
        // The "#.00" pattern drops a leading zero, so 0.5 gives ".50". Values of 1024³ and above
        // give "".
        String size;
        DecimalFormat df = new DecimalFormat("#.00");
        if (length < 1024) {
            size = df.format((float) length) + "KB";
        } else if (length < 1024 * 1024) {
            size = df.format((float) length / 1024) + "MB";
        } else if (length < 1024 * 1024 * 1024) {
            size = df.format((float) length / 1024 / 1024) + "GB";
        } else {
            size = "";
        }
        return size;
    }

    /**
     * 登录成功后保存用户信息
     *
     * @param rspLogin 用户数据
     */
    @SuppressWarnings("unchecked")
    public static void saveUserInfo(RspLogin rspLogin) {
        // A response without a user stores nothing and leaves any earlier cached user in place.
        RspLogin.UserBean user = rspLogin.getUser();
        if (user != null) {
            RspLogin.UserBean.StudentClassSchoolListBean bindStudentInfo = null;
            RspLogin.UserBean.StudentClassSchoolListBean boundInfoInitBean = null;
            List<RspLogin.UserBean.StudentClassSchoolListBean> studentClassSchoolList = user.getStudentClassSchoolList();
            if (studentClassSchoolList != null && studentClassSchoolList.size() > 0) {
                for (int i = 0; i < studentClassSchoolList.size(); i++) {
                    RspLogin.UserBean.StudentClassSchoolListBean bean = studentClassSchoolList.get(i);
                    // The bound child is the last entry whose userName is "0" and whose userId is
                    // not empty, the same rule getBoundStudentClass uses.
                    if ("0".equals(bean.getUserName()) && !TextUtils.isEmpty(bean.getUserId())) {
                        boundInfoInitBean = studentClassSchoolList.get(i);
                    }

                    // An entry with both userName and userId empty supplies the user's own school;
                    // with several such entries the last one wins.
                    if (TextUtils.isEmpty(bean.getUserName()) && TextUtils.isEmpty(bean.getUserId())) {
                        user.setSchoolUid(bean.getSchoolId());
                        user.setSchoolName(bean.getSchoolName());
                    }
                }

                // Without a bound entry the first entry of the list becomes the bound child.
                bindStudentInfo = boundInfoInitBean;
                if (bindStudentInfo == null) {
                    bindStudentInfo = studentClassSchoolList.get(0);
                }
            }
            if (bindStudentInfo != null) {
                user.setBindChildId(bindStudentInfo.getUserId());
                user.setBindChildSchoolId(bindStudentInfo.getSchoolId());
                user.setBindChildSchoolName(bindStudentInfo.getSchoolName());
                user.setBindChildClassId(bindStudentInfo.getClassId());
                user.setBindChildClassName(bindStudentInfo.getClassName());
            }
            DataCache cache = DataCache.getInstance("data");
            // The finished user, with bound child and school fields filled in, is what isLoggedIn,
            // getBoundStudentClass and the chat route of dispatchNotice read.
            cache.put("userinfo", user);
        }
    }

    /**
     * 登录成功后保存用户角色json至缓存
     *
     * @param rspLogin 用户数据
     */
    public static void saveRoles(RspLogin rspLogin) {
        // An empty or missing role list stores nothing, so roles saved by an earlier login stay in
        // the cache.
        String key = "roleJson";

        List<RspLogin.RoleBean> roles = rspLogin.getRole();
        if (roles != null && roles.size() > 0) {
            Gson gson = new Gson();
            String roleJson = gson.toJson(roles);
            DataCache cache = DataCache.getInstance("data");
            cache.put(key, roleJson);
        }
    }

    /**
     * Two forms are stored in the "session" cache. The raw Set-Cookie list goes under "cookies",
     * and a joined string of each cookie's part before its first ";" (all of it when it has none)
     * goes under "session".
     */
    public static void saveSessionCookies(Response<RspLogin> response) {
        // For ["a=1; Path=/", "b=2"] the joined string is "a=1;b=2"; with no Set-Cookie headers an
        // empty string is stored under "session".
        List<String> cookieList = response.headers().values("Set-Cookie");
        String keyCookie = "cookies";
        DataCache.getInstance("session").put(keyCookie, (Serializable) cookieList);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < cookieList.size(); i++) {
            String cookie = cookieList.get(i);
            // indexOf returns -1 when there is no ";", so the whole cookie is kept in that case.
            int end = cookie.indexOf(";") < 0 ? cookie.length() : cookie.indexOf(";");
            if (i == cookieList.size() - 1) {
                builder.append(cookie.substring(0, end));
            } else {
                builder.append(cookie.substring(0, end)).append(";");
            }
        }
        DataCache.getInstance("session").put("session", builder.toString());
    }

    /**
     * Every call resets the stored time, so steady taps keep counting as doubles. Calls at 10,000,
     * 10,400, 11,300 and 12,500 ms give false, true, true and false. The first call always gives
     * false because the stored time starts at 0.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( timeD < CLICK_INTERVAL) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Reduces text taken from an HTML body to a one-line summary: every run of white space,
     * including no-break and ideographic spaces and the object character left by images, becomes
     * one space, and the ends are trimmed. Null gives "".
     */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        return content.replaceAll("[\\s\u00a0\u3000\ufffc]+", " ").trim();
    }

    /**
     * Free bytes where downloads are written: the external storage when it is mounted, otherwise
     * the data partition.
     */
    public static long getAvailableStorageBytes() {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        // getUsableSpace counts the bytes this app may use and gives 0 when the path cannot be
        // read.
        return dir.getUsableSpace();
    }

    /**
     * True when the application may write to external storage. Before API 23 the install-time
     * grant holds. Without an application context (AppConfig not started) it answers false.
     */
    public static boolean hasStoragePermission() {
        Context context = AppConfig.getApplication();
        if (context == null) {
            return false;
        }
        // Only the write permission is checked; this answers true when it is granted, whatever the
        // state of the read permission.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the storage permissions; the answer arrives in the activity's
     * onRequestPermissionsResult with {@link #REQUEST_CODE_STORAGE}.
     */
    public static void requestStoragePermission(Activity activity) {
        // Asks for write and read together. The dialog answers go to the
        // onRequestPermissionsResult of the activity passed in.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_STORAGE);
    }

    /**
     * Request code that callers compare in onRequestPermissionsResult; it must differ from the
     * other request codes that activity uses.
     */
    public static final int REQUEST_CODE_STORAGE = 1002;
}
