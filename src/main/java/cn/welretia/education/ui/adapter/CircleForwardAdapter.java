/*
 * Shows each forward of a post as a list row with a round portrait, user name, formatted creation
 * time and span-aware content text. Rows are recycled through a ForwardViewHolder kept in the view
 * tag, and setForwards swaps the list and redraws at once. The delete icon is hidden on every row,
 * while its click handler still reports the row index to the listener given by setListener.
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
import cn.welretia.education.module.network.entity.response.RspWeiboDetail;
import cn.welretia.education.ui.widget.span.SpanMovementMethod;
import cn.welretia.education.ui.widget.span.SpanTextView;
import cn.welretia.education.util.CircleCropTransformation;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CircleForwardAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private IntListener listener;
    private List<RspWeiboDetail.RepeatListBean> items;

    /**
     * Formats creation times to the minute, four-digit year first, in the device's default time
     * zone; one instance per adapter, used only from getView.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public CircleForwardAdapter(Context context, List<RspWeiboDetail.RepeatListBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    public void setListener(IntListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference and redraws at once, so callers need no separate notify.
     */
    public void setForwards(List<RspWeiboDetail.RepeatListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ForwardViewHolder holder;
        if (convertView == null) {
            // Inflation and child lookups happen only for a new row; recycled rows get their
            // holder back from the tag.
            convertView = inflater.inflate(R.layout.education_item_circle_forward, null);
            holder = new ForwardViewHolder();
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_circle_detail_photo);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_circle_forward_name);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_circle_forward_delete);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_circle_forward_time);
            holder.contentView = (SpanTextView) convertView.findViewById(R.id.tv_circle_forward_content);
            convertView.setTag(holder);
        } else {
            holder = (ForwardViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
            Date createTime = new Date();
            // getCreateTime is taken as epoch milliseconds, the unit Date.setTime expects.
            createTime.setTime(items.get(position).getCreateTime());
            // Glide shows the default portrait while loading and when the load fails, and crops
            // the loaded image to a circle before setting it.
            Glide.with(context)
                    .load(items.get(position).getPortrait())
                    .placeholder(R.drawable.education_ic_defaut_person_photo)
                    .error(R.drawable.education_ic_defaut_person_photo)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(context)})
                    .into(holder.photoView);
            holder.nameView.setText(items.get(position).getUserName());
            holder.timeView.setText(dateFormat.format(createTime));
            holder.contentView.setText(items.get(position).getMcontent());
            // A TextView hands touch and key handling to its movement method, so this is what lets
            // spans in the content react to taps.
            holder.contentView.setMovementMethod(SpanMovementMethod.getInstance());
        }

        // Hidden on every row regardless of data; the click handler is still rebound so that it
        // carries this row's position.
        holder.deleteView.setVisibility(View.GONE);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIndexChanged(position);
            }
        });
        return convertView;
    }

    class ForwardViewHolder {
        private ImageView photoView;
        private TextView nameView;
        private ImageView deleteView;
        private TextView timeView;
        private SpanTextView contentView;
    }
}
