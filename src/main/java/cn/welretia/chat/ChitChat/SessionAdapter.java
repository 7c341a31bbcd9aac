/*
 * Binds two-party chat rows through BaseMultiItemQuickAdapter, with four layouts picked by message
 * type: own text 0, other text 1, own image 3, other image 4. Each row gets an avatar loaded from
 * the myName or otherName string, a sending or error marker driven by the message status, and a
 * time label shown when the gap to the previous message exceeds five minutes. An own text message
 * still pending after ten seconds is marked failed and handed to the
 * ChatFragment.MessageSubscriber to save. Image rows are sized from thumbnail dimensions before
 * Glide loads the first URL in the content.
 */
package cn.welretia.chat.ChitChat;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welretia.chat.AvatarTransform;
import cn.welretia.chat.R;
import cn.welretia.chat.ChitChat.message.ChatMessage;
import cn.welretia.chat.ChitChat.util.DateUtil;
import cn.welretia.chat.ChitChat.util.RoundedCornerTransform;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SessionAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Five minutes in milliseconds, 300000.
     */
    private static final int TIME_GAP_MS = 5 * 60 * 1000;
    private static final int myMessageLayout = R.layout.chat_single_item_my_message;
    private static final int otherMessageLayout = R.layout.chat_single_item_other_message;
    private static final int myImageLayout = R.layout.chat_single_item_my_image;
    private static final int otherImageLayout = R.layout.chat_single_item_other_image;
    /**
     * The same list instance given to the base adapter, used here to find each message's
     * predecessor for the time gap.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    private Context context;
    private ChatFragment.MessageSubscriber listener;
    private int[] usernameColors;
    private String myName;
    private String otherName;

    public SessionAdapter(List<ChatMessage> data, Context context, ChatFragment.MessageSubscriber listener, String myName, String otherName) {
        super(data);
        messages = data;
        this.context = context;
        this.listener = listener;
        this.myName = myName;
        this.otherName = otherName;
        usernameColors = context.getResources().getIntArray(R.array.chat_username_colors);
        addItemType(0, myMessageLayout);
        addItemType(1, otherMessageLayout);
        addItemType(3, myImageLayout);
        addItemType(4, otherImageLayout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ChatMessage) item);
    }

    protected void bindItem(BaseViewHolder holder, ChatMessage message) {
        String chatIconUrl = null;
        switch (holder.getItemViewType()) {
            case 0:
                // A status-1 message gets a ten-second check; if it is still 1 then, it becomes
                // -1, is saved through the listener and its row is redrawn. The position is taken
                // now, so the redraw targets the row's index at bind time.
                if (message.getMsgStatus() == 1) {
                    final int position = getData().indexOf(message);
                    holder.getView(R.id.llError).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (message.getMsgStatus() == 1) {
                                message.setMsgStatus(-1);
                                if (listener != null) {
                                    listener.saveMessage(message);
                                }
                                SessionAdapter.this.notifyItemChanged(position);
                            }
                        }
                    }, 10000L);
                }
                chatIconUrl = myName;
                holder.setText(R.id.message, message.getContent());
                break;
            case 1:
                chatIconUrl = otherName;
                holder.setText(R.id.message, message.getContent());
                break;
            case 3:
                chatIconUrl = myName;
                bindImage(holder, message);
                holder.addOnClickListener(R.id.iv_image);
                break;
            case 4:
                chatIconUrl = otherName;
                bindImage(holder, message);
                holder.addOnClickListener(R.id.iv_image);
                break;
        }
        // The avatar source is myName or otherName as chosen above; the default person photo shows
        // while loading and on failure.
        Glide.with(mContext).load(chatIconUrl).placeholder(R.drawable.education_ic_defaut_person_photo).error(R.drawable.education_ic_defaut_person_photo)
                .transform(new AvatarTransform(mContext)).into((ImageView) holder.getView(R.id.iv_chat_icon));

        // In this library setGone(id, true) makes a view visible and false removes it: status -1
        // or 3 shows the clickable error marker, 0 hides both markers, and any other status, such
        // as 1, shows the sending spinner.
        if (message.getMsgStatus() == -1 || message.getMsgStatus() == 3) {
            holder.setGone(R.id.llError, true);
            holder.addOnClickListener(R.id.llError);
            holder.setGone(R.id.pbSending, false);
        } else if (message.getMsgStatus() == 0) {
            holder.setGone(R.id.llError, false);
            holder.setGone(R.id.pbSending, false);
        } else {
            holder.setGone(R.id.pbSending, true);
            holder.setGone(R.id.llError, false);
        }

        // Finds the message's index by matching send time; when it has a predecessor, the time
        // label shows only if the gap exceeds TIME_GAP_MS, so a 360000 ms gap shows it and a
        // 180000 ms gap hides it. Iterations that do not break set the sender id as username text,
        // hide the username, show the avatar and fill in the time text.
        for (int i = 0; i < messages.size(); i++) {
            if (message.getSendTime() == messages.get(i).getSendTime() && i - 1 >= 0) {
                // 与上一条消息间隔超过5分钟时显示时间
                holder.setGone(R.id.tv_chat_time, (messages.get(i).getSendTime() - messages.get(i - 1).getSendTime()) > TIME_GAP_MS);
                break;
            }
            holder.setText(R.id.username, message.getFromUserid())
                    .setGone(R.id.username, false)
                    .setGone(R.id.iv_chat_icon, true);
            bindTime(holder, message);
        }
    }

    /**
     * The content is comma-separated and its first entry is the image URL. Missing thumbnail sizes
     * default to 216 wide by 384 tall and are written back into the message.
     */
    private void bindImage(BaseViewHolder holder, ChatMessage message){
        String[] content = message.getContent().split(",");
        LinearLayout llImage = holder.getView(R.id.ll_image);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);

        if (TextUtils.isEmpty(message.getThumbImageWidth())) {
            message.setThumbImageWidth("216");
        }
        if (TextUtils.isEmpty(message.getThumbImageHeight())) {
            message.setThumbImageHeight("384");
        }

        // Integer.valueOf throws NumberFormatException if a stored size is not numeric.
        int w = Integer.valueOf(message.getThumbImageWidth());
        int h = Integer.valueOf(message.getThumbImageHeight());
        llImage.setTag(content[0]);
        if (llImage.getTag() == null || !llImage.getTag().equals(content[0])) {
            return;
        }
        LinearLayout.LayoutParams param = ((LinearLayout.LayoutParams) imageView.getLayoutParams());
        // The box keeps the thumbnail's aspect ratio: landscape gets width 465 and height 465*h/w,
        // otherwise width 345 and height 345*h/w. With the 216 by 384 defaults the height is
        // 345*384/216, about 613.
        if(w > h){
            param.width = 465; //设置宽度
            param.height = (int) (46.5f / (float)(w * 0.1) * h); //设置高度
        }else {
            param.width = 345;
            param.height = (int) (34.5f / (float)(w * 0.1) * h);
        }
        imageView.setLayoutParams(param);
        // Corners are rounded by 4 with a cross-fade; both listener callbacks return false, so
        // Glide's own error and success handling still runs.
        Glide.with(mContext).load(content[0])
                .error(R.drawable.chat_picture_not_found).placeholder(R.drawable.chat_picture_not_found).
                transform(new RoundedCornerTransform(context, 4)).crossFade()
                .listener(new com.bumptech.glide.request.RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).override(imageView.getMaxWidth(), imageView.getMaxHeight()).into(imageView);
    }

    /**
     * Formats the send time as a string and picks a label: today shows the time without seconds,
     * yesterday the localized yesterday text, and older messages month and day. A ParseException
     * only prints its stack trace and leaves the label's previous text.
     */
    private void bindTime(BaseViewHolder holder, ChatMessage message) {
        String sendTimeString = DateUtil.formatMillis(message.getSendTime());
        try {
            if (DateUtil.isToday(sendTimeString)) {
                String sendTime = DateUtil.getTimeWithoutSeconds(sendTimeString);
                holder.setText(R.id.tv_chat_time, sendTime);
            } else if (DateUtil.isYesterday(sendTimeString)) {
                holder.setText(R.id.tv_chat_time, context.getString(R.string.chat_time_yesterday));
            } else {
                String sendTime = DateUtil.formatMonthDay(sendTimeString);
                holder.setText(R.id.tv_chat_time, sendTime);
            }
        } catch (ParseException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Same scheme as RoomMessageAdapter: start at 7, hash = code point + 31*hash, index = |hash %
     * length|, which always falls inside the array.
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
