package cn.welretia.education.module.media;

import java.io.Serializable;

/** One picture or video on the device, as listed by the photo picker. */
public class Material implements Serializable {

    /** type of a picture. */
    public static final int TYPE_PHOTO = 0;
    /** type of a video. */
    public static final int TYPE_VIDEO = 1;

    private String path;
    private int type;
    private long duration;

    /**
     * @param path     absolute file path
     * @param type     {@link #TYPE_PHOTO} or {@link #TYPE_VIDEO}
     * @param duration video length in milliseconds, 0 for a picture
     */
    public Material(String path, int type, long duration) {
        this.path = path;
        this.type = type;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }
}
