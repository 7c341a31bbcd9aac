// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): the download listener.
package es.voghdev.pdfviewpager.library.remote;

/** A file download; {@link Listener} receives its progress and outcome. */
public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
