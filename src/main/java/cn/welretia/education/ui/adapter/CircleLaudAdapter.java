/*
 * Adapts a list of strings to rows built from the laud item layout, one row per string. getView
 * inflates the layout only for new rows. It keeps the photo and name views in a LaudViewHolder
 * stored as the view tag, so recycled rows reuse the earlier lookups.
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

import java.util.List;

public class CircleLaudAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> items;

    public CircleLaudAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view then never calls getView or getItem.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LaudViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.education_item_circle_laud, null);
            holder = new LaudViewHolder();
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_circle_detail_laud_photo);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_circle_detail_laud_name);
            convertView.setTag(holder);
        } else {
            holder = (LaudViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > 0) {
        }
        return convertView;
    }

    class LaudViewHolder {
        private ImageView photoView;
        private TextView nameView;
    }
}
