/*
 * Shows the picked photos followed by one add tile, with the number of rows capped by maxCount.
 * Each photo is a map whose "path" entry is loaded through Glide, and positions past the end of
 * the list draw the add tile instead. Taps on the add tile and on a photo's delete button are
 * passed, with the position bound at that time, to the OnPhotoActionListener, which is left to
 * change the list and call setPhotos.
 */
package cn.welretia.education.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.welretia.education.R;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

public class SelectPhotoAdapter extends RecyclerView.Adapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 图片地址集合
     */
    private List<Map<String, Object>> photos;
    /**
     * 添加图片事件
     */
    private OnPhotoActionListener listener;
    /**
     * 最多几张图片
     */
    private int maxCount = 9;

    public SelectPhotoAdapter(List<Map<String, Object>> photos, Context context) {
        this.photos = photos;
        this.context = context;
    }

    /**
     * 获取number
     *
     * @return
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 设置number
     */
    public void setMaxCount(int maxCount) {
        // Cap on rows, 9 by default; once the photos reach it the add tile is dropped. This does
        // not redraw, so set it before the list is shown or refresh afterwards.
        this.maxCount = maxCount;
    }

    /**
     * 刷新数据
     *
     * @param photos
     */
    public void setPhotos(List<Map<String, Object>> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    /**
     * 添加图片事件
     *
     * @param listener
     */
    public void setOnPhotoActionListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.education_item_select_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        // Any position past the list, and every position when the list is null, is drawn as the
        // add tile.
        if (photos == null || position >= photos.size()) {
            Glide.with(context).load(Integer.valueOf(R.drawable.education_btn_add_photo)).centerCrop().into(photoHolder.photoView);
            // Set after the Glide call so the add icon is stretched to fill the view.
            photoHolder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            photoHolder.deleteButton.setVisibility(View.GONE);
            photoHolder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick(position);
                    }
                }
            });
        } else {
            // Each map must hold a "path" entry; the value's toString is what Glide loads.
            String path = photos.get(position).get("path").toString();
            Glide.with(context).load(path).placeholder(R.drawable.education_def_send_photo)
                    .error(R.drawable.education_def_send_photo).into(photoHolder.photoView);
            photoHolder.deleteButton.setVisibility(View.VISIBLE);
            // Makes a photo row ignore taps, so a click listener left on this recycled view by an
            // earlier add-tile binding does not fire.
            photoHolder.photoView.setClickable(false);
            photoHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when this row was bound.
                    listener.onDeleteClick(position);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        if (photos == null) {
            // With no list there is only the add tile.
            return maxCount >= 1 ? 1 : photos.size();
        }
        // One extra row for the add tile. Example with maxCount 9: 8 photos give 9 rows, the last
        // being the add tile; 9 photos give 10, above the cap, so 9 rows and no add tile.
        int count = photos.size() + 1;
        if (count > maxCount) {
            return photos.size();
        } else {
            return count;
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;
        private Button deleteButton;

        public PhotoViewHolder(View view) {
            super(view);
            photoView = (ImageView) view.findViewById(R.id.iv_image);
            deleteButton = (Button) view.findViewById(R.id.bt_del);
        }
    }

    public interface OnPhotoActionListener {
        void onDeleteClick(int position);

        void onAddClick(int position);
    }
}
