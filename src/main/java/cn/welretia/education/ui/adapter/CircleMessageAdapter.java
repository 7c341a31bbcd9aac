/*
 * Lists messages on a post with the forward item layout, showing portrait, name, time and content
 * for each one. Whether a row's delete icon shows depends on the logged-in user passed in: it
 * appears for the message's author and for the user whose id matches ownerUid. Clicking the icon
 * reports the row index to the listener from setListener; setMessages replaces the list and
 * redraws.
 */
package cn.welretia.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.callback.IntListener;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspWeiboDetail;
import cn.welretia.education.ui.widget.span.SpanMovementMethod;
import cn.welretia.education.ui.widget.span.SpanTextView;
import cn.welretia.education.util.CircleCropTransformation;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CircleMessageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private IntListener listener;
    private List<RspWeiboDetail.SpaceMessageListBean> messages;
    /**
     * May be null, in which case delete visibility is left untouched on each bind.
     */
    private RspLogin.UserBean user;
    /**
     * A signed-in user whose uid equals this value sees the delete icon on every message.
     */
    private String ownerUid;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public CircleMessageAdapter(Context context, List<RspWeiboDetail.SpaceMessageListBean> messages, RspLogin.UserBean user, String ownerUid) {
        this.context = context;
        this.messages = messages;
        this.user = user;
        this.ownerUid = ownerUid;
        inflater = LayoutInflater.from(this.context);
    }

    public void setListener(IntListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMessages(List<RspWeiboDetail.SpaceMessageListBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {
            // Reuses the forward row layout and its ids, so both adapters depend on the same view
            // ids.
            convertView = inflater.inflate(R.layout.education_item_circle_forward, null);
            holder = new MessageViewHolder();
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_circle_detail_photo);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_circle_forward_name);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_circle_forward_delete);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_circle_forward_time);
            holder.contentView = (SpanTextView) convertView.findViewById(R.id.tv_circle_forward_content);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        if (messages != null && messages.size() > 0) {
            Date messageTime = new Date();
            // getMdate is taken as epoch milliseconds and shown to the minute in the device's time
            // zone.
            messageTime.setTime(messages.get(position).getMdate());
            Glide.with(context)
                    .load(messages.get(position).getUserPortrait())
                    .placeholder(R.drawable.education_ic_defaut_person_photo)
                    .error(R.drawable.education_ic_defaut_person_photo)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(context)})
                    .into(holder.photoView);
            holder.nameView.setText(messages.get(position).getUserName());
            holder.timeView.setText(dateFormat.format(messageTime));
            holder.contentView.setText(messages.get(position).getMcontent());
            holder.contentView.setMovementMethod(SpanMovementMethod.getInstance());
            if (user != null) {
                // Shown when the current user wrote the message or matches ownerUid. For example,
                // with user uid u1, author u2 and ownerUid u1, the icon is visible. getMuserid and
                // the user's uid must be non-null, since equals is called on them.
                if (messages.get(position).getMuserid().equals(user.getUid()) || user.getUid().equals(ownerUid)) {
                    holder.deleteView.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteView.setVisibility(View.GONE);
                }
            }
            // Attached only when the list has items; position is captured per bind so the reported
            // index matches the row.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onIndexChanged(position);
                }
            });
        }
        return convertView;
    }

    class MessageViewHolder {
        private ImageView photoView;
        private TextView nameView;
        private ImageView deleteView;
        private TextView timeView;
        private SpanTextView contentView;
    }
}
