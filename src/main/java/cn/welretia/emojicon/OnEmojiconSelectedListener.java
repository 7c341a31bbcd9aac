package cn.welretia.emojicon;

import cn.welretia.emojicon.emoji.Emojicon;

/**
 * Told which emoji the user picked.
 */
public interface OnEmojiconSelectedListener {

    void onEmojiconSelected(Emojicon emojicon);
}
