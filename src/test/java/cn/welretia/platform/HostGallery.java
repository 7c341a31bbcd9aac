/*
 * Answers media queries from the files in the camera folder: a uri containing "video" selects .mp4
 * files, any other uri selects .png, .jpg and .jpeg files, and each match becomes one cursor row.
 * Insert, delete and update change nothing and report no rows.
 */
package cn.welretia.platform;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store, which AppHost registers for every run: the pictures and
 * videos in the storage's DCIM folder, newest first, with the columns asked for.
 */
public class HostGallery extends ContentProvider {

    /** The camera folder on the device's storage; a file put here is in the gallery. */
    public static File folder() {
        // Creating the folder when absent lets tests copy files into the returned folder straight
        // away.
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        return dcim;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A null projection falls back to the path and modification-date columns.
        if (projection == null) projection = new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED};
        MatrixCursor cursor = new MatrixCursor(projection);
        // Only the uri picks the media kind; selection, args and sortOrder are not read.
        boolean videos = uri.toString().contains("video");
        List<File> files = new ArrayList<>();
        File[] all = folder().listFiles();
        // listFiles yields null for an unreadable folder, which gives an empty cursor.
        if (all != null) {
            for (File f : all) {
                // Lower-casing lets "IMG.JPG" match.
                String name = f.getName().toLowerCase();
                boolean video = name.endsWith(".mp4");
                boolean picture = name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg");
                if (f.isFile() && (videos ? video : picture)) files.add(f);
            }
        }
        // Comparing b before a sorts descending: times 5000 and 3000 put the 5000 file first.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File f : files) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // DATE_MODIFIED is in seconds, so 5500 ms becomes 5; any other column gets 0L.
                if (MediaStore.MediaColumns.DATA.equals(projection[i])) row[i] = f.getPath();
                else if (MediaStore.MediaColumns.DATE_MODIFIED.equals(projection[i])) row[i] = f.lastModified() / 1000;
                else row[i] = 0L;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
