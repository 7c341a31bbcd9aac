package cn.welretia.platform;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the device's download manager, registered for every run in robolectric.properties:
 * each enqueued request is fetched from its URL to its destination on a background thread, its
 * status set to successful or failed, and ACTION_DOWNLOAD_COMPLETE sent with its id, as Android does.
 */
@Implements(DownloadManager.class)
public class HostDownloadManager extends ShadowDownloadManager {

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        if (id == 0) {
            // A device's download ids are row ids, counted from 1.
            remove(0);
            id = super.enqueue(request);
        }
        ShadowRequest shadow = Shadow.extract(request);
        shadow.setStatus(DownloadManager.STATUS_RUNNING);
        long downloadId = id;
        new Thread(() -> fetch(downloadId, shadow), "download-" + id).start();
        return id;
    }

    private static void fetch(long id, ShadowRequest request) {
        try {
            File target = new File(request.getDestination().getPath());
            target.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            if (connection.getResponseCode() != 200) throw new java.io.IOException("HTTP " + connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                request.setTotalSize(Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING));
            }
            request.setBytesSoFar(request.getTotalSize());
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        } catch (Exception e) {
            request.setStatus(DownloadManager.STATUS_FAILED);
        }
        new Handler(Looper.getMainLooper()).post(() -> RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)));
    }

    /**
     * Android's download request as a device gives it to an app targeting API 26 (legacy external
     * storage): any public directory name is taken and made. Robolectric's SDK 35 request takes
     * only the standard ones.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // A device's public directories stand under its external storage.
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }
}
