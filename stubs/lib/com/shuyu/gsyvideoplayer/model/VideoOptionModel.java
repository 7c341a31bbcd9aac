// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): lets the app's code run; it does not decode or render video.
package com.shuyu.gsyvideoplayer.model;

/** One decoder option: category, name and integer value (e.g. 4, "seek-at-start", ms). */
public class VideoOptionModel {
    private final int category;
    private final String name;
    private final int value;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValueInt() {
        return value;
    }
}
