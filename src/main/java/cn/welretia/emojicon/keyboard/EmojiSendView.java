/*
 * A bar that shows either an extension icon or a send button, never both. init inflates it and
 * starts in the non-sendable state, setSendAble swaps which view is visible, and the getters hand
 * both views to callers.
 */
package cn.welretia.emojicon.keyboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welretia.emojicon.R;

public class EmojiSendView extends LinearLayout {

    private ImageView emojiExt;
    private Button sendButton;

    /**
     * This constructor inflates the children without any attributes.
     */
    public EmojiSendView(Context context) {
        super(context);
        init(context, null);
    }

    public EmojiSendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmojiSendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.emoji_send_layer, this);
        emojiExt = findViewById(R.id.iv_ext);
        sendButton = findViewById(R.id.btn_send);
        // Starts with the extension icon showing and the send button hidden.
        setSendAble(false);
    }

    public void setSendAble(boolean sendAble) {
        if (sendAble) {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            emojiExt.setVisibility(GONE);
            sendButton.setVisibility(VISIBLE);
        } else {
            emojiExt.setVisibility(VISIBLE);
            sendButton.setVisibility(GONE);
        }
    }

    /**
     * Returns the view found in init, so it is non-null only when the layer defines iv_ext.
     */
    public ImageView getEmojiExt() {
        return emojiExt;
    }

    public Button getSendButton() {
        return sendButton;
    }
}
