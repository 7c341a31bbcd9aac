// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): pages of a downloaded PDF; it does not render PDFs.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

/** Pages of a local PDF file; without a renderer it has no pages. */
public class PDFPagerAdapter extends PagerAdapter {
    private final String pdfPath;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.pdfPath = pdfPath;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void close() {
    }
}
