// Stand-in for the Umeng share SDK (com.umeng.socialize): lets the app's code run; it does not share anything.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ContextUtil;

/**
 * One share: media, offered targets and a listener. No share service exists in this build, so
 * {@link #open()} ends with {@link UMShareListener#onError} for the first offered target on the
 * main thread; nothing is sent anywhere.
 */
public class ShareAction {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int generation;

    private UMWeb media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;
    private boolean open;

    public ShareAction(Activity activity) {
        ContextUtil.setContext(activity);
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list == null ? new SHARE_MEDIA[0] : list.clone();
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        open = true;
        if (callback == null || displayList.length == 0) {
            return;
        }
        final UMShareListener listener = callback;
        final SHARE_MEDIA platform = displayList[0];
        final int gen = generation;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation || !open) {
                    return;
                }
                open = false;
                listener.onStart(platform);
                listener.onError(platform, new UnsupportedOperationException(
                        "No share service in this build; " + platform + " was not shared"));
            }
        });
    }

    /** Closes the share panel; a pending outcome is not delivered. */
    public void close() {
        open = false;
    }

    static void cancelPending() {
        generation++;
    }
}
