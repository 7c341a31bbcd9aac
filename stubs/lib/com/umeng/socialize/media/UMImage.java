// Stand-in for the Umeng share SDK (com.umeng.socialize): lets the app's code run; it does not load or upload images.
package com.umeng.socialize.media;

import android.content.Context;

/** An image attached to a share, from a drawable resource or a URL. */
public class UMImage {
    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
