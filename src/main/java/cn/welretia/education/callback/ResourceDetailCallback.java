/*
 * Callback contract that passes a resource id, a source, two ints and a play URL.
 */
package cn.welretia.education.callback;

public interface ResourceDetailCallback {
    void playVideo(String resourceId, String resourceSource, int progress, int playWhenReady, String playUrl);
}
