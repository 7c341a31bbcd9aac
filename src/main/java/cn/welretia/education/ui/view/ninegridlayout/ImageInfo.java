package cn.welretia.education.ui.view.ninegridlayout;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One picture of a post, notice or question: a thumbnail for grids, the full image for the photo
 * viewer, and its size in pixels. Serializable, so lists of it travel in bundles.
 */
public class ImageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String thumbnailUrl;
    private final String imgUrl;
    private final int width;
    private final int height;

    public ImageInfo(String thumbnailUrl, String imgUrl, int width, int height) {
        this.thumbnailUrl = thumbnailUrl;
        this.imgUrl = imgUrl;
        this.width = width;
        this.height = height;
    }

    /**
     * The full-size image; the thumbnail when no full image is known.
     */
    public String getImgUrl() {
        return TextUtils.isEmpty(imgUrl) ? thumbnailUrl : imgUrl;
    }

    /**
     * The address shown in a grid cell: the thumbnail, or the full image when there is none.
     */
    public String getUrl() {
        return TextUtils.isEmpty(thumbnailUrl) ? imgUrl : thumbnailUrl;
    }
}
