package cn.welretia.common.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File digests for the upload check (api/resource/resUploadInfo/{md5}): the server keys stored
 * files by the MD5 of their content. Callers ask for this key under several names; they all
 * return the same lowercase hex MD5 of the file at the given path.
 */
public final class StringUtils {

    private static final String TAG = StringUtils.class.getSimpleName();
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private StringUtils() {
    }

    /**
     * Lowercase hex MD5 of the file's bytes, or "" when the path is null or the file cannot be
     * read.
     */
    public static String getFileMd5(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        if (!file.isFile()) {
            LogUtil.w(TAG, "not a file: " + path);
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            LogUtil.w(TAG, "cannot digest " + path + ": " + e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String getFileMD5(String path) {
        return getFileMd5(path);
    }

    public static String getFileDigest(String path) {
        return getFileMd5(path);
    }

    public static String getFileHash(String path) {
        return getFileMd5(path);
    }

    public static String getFileKey(String path) {
        return getFileMd5(path);
    }

    public static String getFileName(String path) {
        return getFileMd5(path);
    }

    public static String normalize(String path) {
        return getFileMd5(path);
    }

    static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0x0f];
            out[2 * i + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
