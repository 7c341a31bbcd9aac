package cn.welretia.education.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import cn.welretia.education.R;

import java.io.File;
import java.util.Locale;

/**
 * Opens a downloaded file in another app chosen by the file's type.
 */
public class FileOpener {

    private final Context context;

    private FileOpener(Context context) {
        this.context = context;
    }

    public static FileOpener getInstance(Context context) {
        return new FileOpener(context);
    }

    /**
     * Starts ACTION_VIEW for the file with the MIME type of its extension ("*&#47;*" when unknown).
     * A missing file, or no app able to open it, shows a toast instead.
     */
    public void openFile(String path) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.exists()) {
            Toast.makeText(context, R.string.education_widget_file_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(toUri(file), getMimeType(file.getName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.education_widget_no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A content uri when the app declares a FileProvider at "<package>.fileprovider", else a file
     * uri (allowed past API 24 by relaxing the VM policy's file-uri check).
     */
    private Uri toUri(File file) {
        String authority = context.getPackageName() + ".fileprovider";
        ProviderInfo provider = context.getPackageManager().resolveContentProvider(authority, 0);
        if (provider != null) {
            try {
                return FileProvider.getUriForFile(context, authority, file);
            } catch (IllegalArgumentException e) {
                // the file lies outside the provider's paths: fall back to a file uri
            }
        }
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        return Uri.fromFile(file);
    }

    static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1) : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        return type != null ? type : "*/*";
    }
}
