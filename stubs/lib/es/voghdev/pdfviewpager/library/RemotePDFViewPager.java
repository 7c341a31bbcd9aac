// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): downloads the remote PDF like the library does; it does not render PDFs.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;

/**
 * A pager that shows a remote PDF page by page. As the library does, it downloads the file on a
 * background thread into the app's cache directory, under the last segment of the URL, reporting
 * progress, then {@link DownloadFile.Listener#onSuccess} with the saved path, or
 * {@link DownloadFile.Listener#onFailure} (an HTTP status other than 2xx, no connection), on the
 * main thread. There is no renderer: the adapter it is given shows no pages.
 */
public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, final String pdfUrl, final DownloadFile.Listener listener) {
        super(context);
        final Handler main = new Handler(Looper.getMainLooper());
        final File target = new File(context.getCacheDir(), pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(pdfUrl).openConnection();
                    int code = connection.getResponseCode();
                    if (code / 100 != 2) {
                        throw new IOException("HTTP " + code + " for " + pdfUrl);
                    }
                    final int total = connection.getContentLength();
                    int done = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int progress = done;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) listener.onProgressUpdate(progress, total > 0 ? total : progress);
                                }
                            });
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onSuccess(pdfUrl, target.getAbsolutePath());
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onFailure(e);
                        }
                    });
                }
            }
        }, "pdf-download").start();
    }
}
