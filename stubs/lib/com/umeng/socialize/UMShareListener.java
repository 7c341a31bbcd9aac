// Stand-in for the Umeng share SDK (com.umeng.socialize): lets the app's code run; it does not share anything.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Receives the outcome of a share started with {@link ShareAction#open()}. */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
