package cn.welretia.education.ui.servcie;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.welretia.common.core.util.LogUtil;
import cn.welretia.education.R;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.DownloadInfoDao;
import cn.welretia.education.module.database.entity.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file, asked for by binding with the extras {@code download_url} and
 * {@code download_name}, into the app's download folder
 * (external storage /cn.welretia.education/download/&lt;name&gt;) and records it as a finished
 * {@link DownloadInfo} (status 1). The bound screen follows it through
 * {@link #setOnProgressListener}: (bytes read, total bytes) while running, then (-1, total) once
 * the file and its record are saved. Callers unbind on -1, which ends the service.
 */
public class DownloadService extends Service {

    private static final String TAG = DownloadService.class.getSimpleName();

    public static final String EXTRA_URL = "download_url";
    public static final String EXTRA_NAME = "download_name";
    /** The progress value that reports the end of the download. */
    public static final long PROGRESS_DONE = -1;

    private static final String DOWNLOAD_DIR = "cn.welretia.education" + File.separator + "download";
    /** Progress is reported at most every this many bytes, so the UI is not flooded. */
    private static final long REPORT_STEP = 64 * 1024;

    /** Reports how far the download is. */
    public interface OnProgressListener {
        /** downloadSize is -1 once the download is complete. */
        void onProgress(long downloadSize, long totalSize);
    }

    /** The binder handed to the bound screen. */
    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private final DownloadBinder binder = new DownloadBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private OnProgressListener listener;
    private Thread worker;
    private volatile boolean cancelled;
    private String currentUrl;
    private long lastDownloaded;
    private long lastTotal;
    /** Set when the download ended before a listener was there to hear it. */
    private boolean finished;

    @Override
    public void onCreate() {
        super.onCreate();
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        start(intent);
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        start(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // onRebind then runs for a later bind, so a second file can be requested.
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        start(intent);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        cancelled = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The listener gets the latest progress at once, and the end (-1) if the download already
     * finished before the screen was connected.
     */
    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
        if (listener == null) {
            return;
        }
        if (finished) {
            finished = false;
            listener.onProgress(PROGRESS_DONE, lastTotal);
        } else if (lastDownloaded > 0) {
            listener.onProgress(lastDownloaded, lastTotal);
        }
    }

    /** Whether a download is running now. */
    public boolean isDownloading() {
        return worker != null && worker.isAlive();
    }

    /** The local file a download of this name is saved to. */
    public static File getDownloadFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR + File.separator + name);
    }

    private void start(Intent intent) {
        if (intent == null) {
            return;
        }
        final String url = intent.getStringExtra(EXTRA_URL);
        String extraName = intent.getStringExtra(EXTRA_NAME);
        if (TextUtils.isEmpty(url)) {
            showToast(getString(R.string.education_file_not_exists));
            return;
        }
        if (isDownloading()) {
            // One download at a time; the same url simply keeps running.
            if (!url.equals(currentUrl)) {
                showToast(getString(R.string.education_scrA_download_busy));
            }
            return;
        }
        final String name = TextUtils.isEmpty(extraName) ? lastSegment(url) : extraName;
        currentUrl = url;
        finished = false;
        lastDownloaded = 0;
        lastTotal = 0;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, name);
            }
        }, "DownloadService");
        worker.start();
    }

    private void download(final String url, final String name) {
        final File target = getDownloadFile(name);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            fail(url, new IOException("cannot create " + dir));
            return;
        }
        // Written under a temporary name first: screens treat any file of the final name as
        // downloaded, so a broken transfer must not leave one behind.
        File part = new File(target.getPath() + ".part");
        Response response = null;
        try {
            response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            final long total = body.contentLength();
            long read = 0;
            long reported = 0;
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    if (read - reported >= REPORT_STEP) {
                        reported = read;
                        postProgress(read, total);
                    }
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot rename to " + target);
            }
            final long size = read;
            postProgress(size, total > 0 ? total : size);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    saveRecord(url, name, target, size);
                    lastTotal = size;
                    finish(size);
                }
            });
        } catch (IOException e) {
            part.delete();
            fail(url, e);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Marks the record of this url (the one DownloadManage shows as invalid) as finished with the
     * new file, or adds a record when there is none.
     */
    private void saveRecord(String url, String name, File file, long bytes) {
        try {
            DownloadInfoDao dao = DbHelper.getInstance().getDaoSession().getDownloadInfoDao();
            List<DownloadInfo> rows = dao.queryBuilder()
                    .where(DownloadInfoDao.Properties.Url.eq(url)).list();
            if (rows.isEmpty()) {
                rows = dao.queryBuilder().where(DownloadInfoDao.Properties.Name.eq(name)).list();
            }
            double sizeKb = bytes / 1024.0;
            if (rows.isEmpty()) {
                DownloadInfo info = new DownloadInfo();
                info.setName(name);
                info.setSaveName(name);
                info.setUrl(url);
                info.setPath(file.getPath());
                info.setType(typeOf(name));
                info.setSize(sizeKb);
                info.setStatus(1);
                dao.insert(info);
            } else {
                for (DownloadInfo info : rows) {
                    info.setPath(file.getPath());
                    info.setSaveName(name);
                    info.setSize(sizeKb);
                    info.setStatus(1);
                    dao.update(info);
                }
            }
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "download record not saved: " + e.getMessage());
        }
    }

    private void postProgress(final long downloaded, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                lastDownloaded = downloaded;
                lastTotal = total;
                if (listener != null) {
                    listener.onProgress(downloaded, total);
                }
            }
        });
    }

    private void finish(long total) {
        if (listener != null) {
            listener.onProgress(PROGRESS_DONE, total);
        } else {
            finished = true;
        }
    }

    private void fail(String url, final Exception e) {
        LogUtil.w(TAG, "download failed " + url + ": " + e.getMessage());
        if (cancelled) {
            return;
        }
        showToast(getString(R.string.education_scrA_download_failed));
    }

    private void showToast(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The last path segment of the url, used when no name was given. */
    private static String lastSegment(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return TextUtils.isEmpty(name) ? "download" : name;
    }

    /** The kind shown in download management, from the file extension. */
    static String typeOf(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        switch (ext) {
            case "mp4": case "avi": case "flv": case "mov": case "wmv": case "mkv": case "3gp": case "rmvb":
                return "视频";
            case "mp3": case "wav": case "aac": case "amr": case "m4a": case "wma": case "ogg":
                return "音频";
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return "图片";
            case "zip": case "rar": case "7z":
                return "压缩包";
            default:
                return "文档";
        }
    }
}
