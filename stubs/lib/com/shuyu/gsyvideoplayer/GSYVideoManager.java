// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): lets the app's code run; it does not decode or render video.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.content.ContextWrapper;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Process-wide player state: decoder options, the current player and the fullscreen one. */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private List<VideoOptionModel> optionModelList;
    private WeakReference<GSYVideoPlayer> current = new WeakReference<>(null);
    private WeakReference<GSYVideoPlayer> fullscreen = new WeakReference<>(null);

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Options for the next player that opens a video; null clears them. */
    public void setOptionModelList(List<VideoOptionModel> list) {
        this.optionModelList = list == null ? null : new ArrayList<>(list);
    }

    /** The options for the next player that opens a video, or null. */
    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    /**
     * Leaves window fullscreen if a player of this context is in it. Returns true when it did,
     * so the caller stops handling the back press.
     */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer player = INSTANCE.fullscreen.get();
        if (player == null || !sameActivity(player.getContext(), context)) {
            return false;
        }
        INSTANCE.fullscreen = new WeakReference<>(null);
        player.quitWindowFullscreen();
        return true;
    }

    /** Releases the current player and forgets the fullscreen one. */
    public static void releaseAllVideos() {
        GSYVideoPlayer player = INSTANCE.current.get();
        INSTANCE.current = new WeakReference<>(null);
        INSTANCE.fullscreen = new WeakReference<>(null);
        if (player != null) {
            player.release();
        }
    }

    /** Called by a player when it is set up or enters fullscreen. */
    public static void setCurrent(GSYVideoPlayer player, boolean inFullscreen) {
        INSTANCE.current = new WeakReference<>(player);
        if (inFullscreen) {
            INSTANCE.fullscreen = new WeakReference<>(player);
        }
    }

    private static boolean sameActivity(Context a, Context b) {
        return unwrap(a) == unwrap(b);
    }

    private static Context unwrap(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof android.app.Activity)
                && ((ContextWrapper) c).getBaseContext() != null) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c;
    }
}
