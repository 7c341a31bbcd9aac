/*
 * Serves a single page to a ViewPager: getCount is fixed at 1, and getItem returns the chat
 * fragment passed in, whatever the position.
 */
package cn.welretia.education.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.welretia.chat.ChitChat.ChatRoomFragment;

public class VideoLivePagerAdapter extends FragmentPagerAdapter {

    private ChatRoomFragment chatFragment;

    /**
     * The caller builds the fragment, and this adapter only hands that same instance back.
     */
    public VideoLivePagerAdapter(FragmentManager fm, ChatRoomFragment chatFragment) {
        super(fm);
        this.chatFragment = chatFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return chatFragment;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
