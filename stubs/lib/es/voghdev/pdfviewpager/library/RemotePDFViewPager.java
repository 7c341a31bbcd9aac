// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): lets the app's code run; it does not download or render PDFs.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;

/**
 * A pager that would show a remote PDF page by page. No PDF support exists in this build: the
 * pager stays empty and reports {@link DownloadFile.Listener#onFailure} on the main thread.
 */
public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, final String pdfUrl, final DownloadFile.Listener listener) {
        super(context);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(new UnsupportedOperationException(
                            "PDF viewing is not available in this build: " + pdfUrl));
                }
            });
        }
    }
}
