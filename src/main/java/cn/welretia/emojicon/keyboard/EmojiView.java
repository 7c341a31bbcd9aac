/*
 * Inflates a layer holding the fl_emoji container and, on request, replaces whatever occupies that
 * container with a new EmojiconsFragment through the given fragment's child fragment manager.
 */
package cn.welretia.emojicon.keyboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.welretia.emojicon.EmojiconsFragment;
import cn.welretia.emojicon.R;

/**
 * Same layer as WelretiaEmojiView, but it hosts EmojiconsFragment in fl_emoji.
 */
public class EmojiView extends LinearLayout {

    /**
     * Inflates the layer as well, so fl_emoji exists for views built in code too.
     */
    public EmojiView(Context context) {
        super(context);
        init(context, null);
    }

    public EmojiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmojiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's views as children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.emoji_layer, this);
    }

    public void showEmojiconsFragment(Fragment fragment, boolean useSytemDefault) {
        // The child manager finds fl_emoji inside the given fragment's view, so this EmojiView
        // must sit in that view. replace drops any fragment already in the container, and commit
        // runs asynchronously.
        fragment.getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_emoji, EmojiconsFragment.newInstance(useSytemDefault))
                .commit();
    }
}
