package cn.welretia.emojicon;

import cn.welretia.emojicon.keyboard.WelretiaEmojiconGridFragment;

/**
 * The emojicon grid that EmojiView hosts: the type 1 emojicons in paged 7-column grids, clicks
 * reported to the host's OnEmojiconClickListener like WelretiaEmojiconGridFragment.
 */
public class EmojiconsFragment extends WelretiaEmojiconGridFragment {

    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        fragment.setArguments(WelretiaEmojiconGridFragment.newInstanceOfType(1, null, useSystemDefault).getArguments());
        return fragment;
    }
}
