package cn.welretia.education.module.video;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;

/**
 * A VideoAllCallBack that only logs each event; screens override the events they act on.
 * objects[0] is the title and objects[1] the player.
 */
public class SampleListener implements VideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
        Debuger.printfError("onPrepared " + url);
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        Debuger.printfError("onClickStartIcon " + url);
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        Debuger.printfError("onClickStartError " + url);
    }

    @Override
    public void onPlayError(String url, Object... objects) {
        Debuger.printfError("onPlayError " + url);
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        Debuger.printfError("onAutoComplete " + url);
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        Debuger.printfError("onEnterFullscreen " + url);
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        Debuger.printfError("onQuitFullscreen " + url);
    }
}
