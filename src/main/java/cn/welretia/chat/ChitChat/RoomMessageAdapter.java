/*
 * Backs the chat-room RecyclerView with two views of the same messages: the full list shared with
 * the fragment and a filtered list of messages from userId or liveUid. The filtered flag picks
 * which list drives item count, view type and binding, and setOnlyLiveMessages flips it with a
 * full refresh. addMessage updates both lists and notifies an insert only for the list currently
 * shown. Each message's type picks its layout, and names get a colour from chat_username_colors.
 */
package cn.welretia.chat.ChitChat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welretia.chat.ChitChat.message.ChatMessage;
import cn.welretia.chat.R;
import cn.welretia.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

class RoomMessageAdapter extends RecyclerView.Adapter {

    private List<ChatMessage> messages;
    /**
     * Messages from userId or liveUid in arrival order; addMessage keeps it current even while
     * unfiltered, so switching modes needs no rebuild.
     */
    private List<ChatMessage> filteredMessages;
    private int[] usernameColors;
    private String liveUid;
    private String userId;
    private boolean filtered;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * userId must be non-null because equals is called on it; a null liveUid matches nobody.
     * Messages already in the list are filtered once here.
     */
    public RoomMessageAdapter(Context context, List<ChatMessage> messages, String liveUid, String userId) {
        this.messages = messages;
        filteredMessages = new ArrayList<>();
        for (ChatMessage message : this.messages) {
            if (userId.equals(message.getFromUserid()) ||
                    (liveUid != null && liveUid.equals(message.getFromUserid()))) {
                filteredMessages.add(message);
            }
        }
        this.liveUid = liveUid;
        this.userId = userId;
        usernameColors = context.getResources().getIntArray(R.array.chat_username_colors);
    }

    /**
     * Types 0 and 1 share the message layout; type 2, which handleMessage assigns to counter
     * events, uses the log layout.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        int layout = -1;

        switch (viewType) {
            case 0:
                layout = R.layout.chat_room_item_message;
                break;
            case 1:
                layout = R.layout.chat_room_item_message;
                break;
            case 2:
                layout = R.layout.chat_room_item_log;
                break;
        }

        View v = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        return new ViewHolder(v);
    }

    public void bindItem(ViewHolder holder, int position) {
        ChatMessage chatMessage;
        if (filtered) {
            chatMessage = filteredMessages.get(position);
        } else {
            chatMessage = messages.get(position);
        }
        holder.setMessage(chatMessage.getContent());
        holder.setUsername(chatMessage.getFromUserName());
    }

    public void setOnlyLiveMessages(boolean filtered) {
        this.filtered = filtered;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filtered ? filteredMessages.size() : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return filtered ? filteredMessages.get(position).getType() : messages.get(position).getType();
    }

    /**
     * Unfiltered, a third user's message added at list size 5 lands at position 4 and is notified;
     * filtered, the same message is stored but no insert is notified because it is not listed.
     */
    public void addMessage(ChatMessage message) {
        messages.add(message);

        if (userId.equals(message.getFromUserid()) ||
                (liveUid != null && liveUid.equals(message.getFromUserid()))) {
            filteredMessages.add(message);
            if (filtered) {
                notifyItemInserted(filteredMessages.size() - 1);
            } else {
                notifyItemInserted(messages.size() - 1);
            }
        } else if (!filtered) {
            notifyItemInserted(messages.size() - 1);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView usernameView;
        private EmojiconTextView messageView;

        public ViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            usernameView = (TextView) itemView.findViewById(R.id.username);
            messageView = (EmojiconTextView) itemView.findViewById(R.id.message);
        }

        public void setUsername(String username) {
            // Layouts without a username view, or without a message view below, skip the setter.
            if (null == usernameView) return;
            usernameView.setText(username);

            int color = colorFor(username);
            usernameView.setTextColor(color);
        }

        public View getItemView() {
            return itemView;
        }

        public void setMessage(String message) {
            if (null == messageView) return;

            messageView.setText(message);
        }

        /**
         * Starting at 7, each code point is added to 31 times the hash (shift by 5 minus itself);
         * the absolute remainder is always below the array length. For "a" (97): 97 + 7*31 = 314,
         * and with 8 colours the index is 2.
         */
        private int colorFor(String name) {
            int hash = 7;
            for (int i = 0, len = name.length(); i < len; i++) {
                hash = name.codePointAt(i) + (hash << 5) - hash;
            }
            int index = Math.abs(hash % usernameColors.length);
            return usernameColors[index];
        }
    }
}
