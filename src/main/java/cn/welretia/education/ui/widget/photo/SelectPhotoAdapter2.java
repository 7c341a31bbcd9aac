/*
 * Grid adapter for choosing images or videos, with an optional camera tile at position 0 that
 * shifts every material one cell along. Selection state lives in the static selectedPaths list:
 * getView reads it to draw the selected look and PhotoClickListener edits it on each tap. A tap
 * enforces the maximum count and a single media type; the first pick fixes the type, and a first
 * pick that is a video is added and finishes the activity at once. Camera taps and selection
 * changes are reported through OnPhotoSelectedListener, which must be set before the grid is
 * tapped.
 */
package cn.welretia.education.ui.widget.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welretia.education.R;
import cn.welretia.education.module.media.Material;
import cn.welretia.education.ui.activity.SelectPhotoActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectPhotoAdapter2 extends BaseAdapter {

    /**
     * View type ids must lie between 0 and TYPE_COUNT-1, because BaseAdapter uses them to index
     * its pools of recycled views.
     */
    final int TYPE_COUNT = 2;
    final int TYPE_TAKE_PHOTO = 0;
    final int TYPE_ITEM = 1;

    /**
     * Static, so one list is shared by every adapter instance and outlives each of them; paths are
     * added and removed by value.
     */
    public static List<String> selectedPaths = new LinkedList<String>();

    private List<Material> materials = new ArrayList<>();
    private Activity activity;
    private int maxCount;
    private boolean showCamera;
    /**
     * Set from the first pick while selectedPaths is empty; later picks of a different type are
     * refused.
     */
    private int  selectedType;//0是图片1是视频

    public SelectPhotoAdapter2(Activity activity, List<Material> materials, int maxCount, boolean showCamera) {
        this.activity = activity;
        this.materials = materials;
        this.maxCount = maxCount;
        this.showCamera = showCamera;
    }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (showCamera) {
            // The extra slot is the camera tile.
            return materials.size() + 1;
        } else {
            return materials.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getPhotoItem(position);
    }

    public Material getPhotoItem(int position) {
        if (showCamera) {
            // Null marks the camera tile, so callers must not treat it as a material.
            if (position == 0) {
                return null;
            } else {
                return materials.get(position - 1);
            }
        }
        return materials.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 with the camera shown is the camera tile. Recycling by type means a
        // reused view always carries the holder class that the cast below expects.
        return position == 0 && showCamera ? TYPE_TAKE_PHOTO : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View conertView, ViewGroup parent) {
        PhotoHolder photoHolder = null;
        TakePhotoHolder takePhotoHolder = null;
        final Material photoItem = getPhotoItem(position);
        int type = getItemViewType(position);
        if (conertView == null) {
            switch (type) {
                case TYPE_TAKE_PHOTO:
                    conertView = LayoutInflater.from(activity).inflate(R.layout.education_select_photo_grid_item_take_photo, null);
                    takePhotoHolder = new TakePhotoHolder();
                    takePhotoHolder.takePhotoLayout = (LinearLayout) conertView.findViewById(R.id.layout_take_photo);
                    conertView.setTag(takePhotoHolder);
                    break;
                case TYPE_ITEM:
                    conertView = LayoutInflater.from(activity).inflate(R.layout.education_select_photo_grid_item, null);
                    photoHolder = new PhotoHolder();
                    photoHolder.image = (ImageView) conertView.findViewById(R.id.iv_select_photo_item_image);
                    photoHolder.selectButton = (ImageButton) conertView.findViewById(R.id.ib_select_photo_item_select);
                    photoHolder.durationText = (TextView) conertView.findViewById(R.id.tv_time);
                    conertView.setTag(photoHolder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_TAKE_PHOTO:
                    takePhotoHolder = (TakePhotoHolder) conertView.getTag();
                    break;
                case TYPE_ITEM:
                    photoHolder = (PhotoHolder) conertView.getTag();
                    break;
            }
        }

        switch (type) {
            //设置点击拍照框触发事件
            case TYPE_TAKE_PHOTO:
                takePhotoHolder.takePhotoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTakePhoto();
                    }
                });
                break;
            case TYPE_ITEM:
                // Defaults are reset first because a recycled cell still shows whatever it
                // displayed last.
                photoHolder.selectButton.setBackgroundResource(R.drawable.education_ic_picture_unselected);
                photoHolder.image.setBackgroundResource(R.drawable.education_def_pictures_no);
                if(photoItem!=null){
                    if (photoItem.getType() == 0){
                        Glide.with(activity).load(photoItem.getPath()).into(photoHolder.image);
                        photoHolder.durationText.setText("");
                        photoHolder.selectButton.setVisibility(View.VISIBLE);
                    }else{
                        photoHolder.selectButton.setVisibility(View.GONE);
                        // Integer division, so a duration of 65432 shows as "65s".
                        photoHolder.durationText.setText(photoItem.getDuration()/1000 + "s");
                        Glide.with(activity).load(photoItem.getPath()).into(photoHolder.image);
                    }
                }
                // Cleared before the selection check so a recycled cell does not keep another
                // item's tint.
                photoHolder.image.setColorFilter(null);
                photoHolder.image.setOnClickListener(new PhotoClickListener(photoHolder, position));
                // photoItem is non-null here because only the camera slot returns null, and that
                // slot is always TYPE_TAKE_PHOTO.
                if (selectedPaths.contains(photoItem.getPath())) {
                    photoHolder.selectButton.setImageResource(R.drawable.education_ic_pictures_selected);
                    // A selected item gets a translucent dark overlay; an unselected item gets a
                    // fully transparent one.
                    photoHolder.image.setColorFilter(Color.parseColor("#77000000"));
                } else {
                    photoHolder.selectButton.setImageResource(R.drawable.education_ic_picture_unselected);
                    photoHolder.image.setColorFilter(Color.parseColor("#00000000"));
                }
                break;
            default:
                break;
        }
        return conertView;
    }

    class PhotoHolder {
        ImageView image;
        ImageButton selectButton;
        TextView durationText;
    }

    class TakePhotoHolder {
        LinearLayout takePhotoLayout;
    }

    class PhotoClickListener implements View.OnClickListener {
        PhotoHolder holder;
        int position;

        PhotoClickListener(PhotoHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Maps the grid position back to the materials index; for example, with the camera
            // shown, grid position 3 is materials index 2.
            int realPosition = showCamera ? position - 1 : position;
            // 取消选定操作
            if (selectedPaths.contains(materials.get(realPosition).getPath())) {
                selectedPaths.remove(materials.get(realPosition).getPath());
                holder.selectButton.setImageResource(R.drawable.education_ic_picture_unselected);
                holder.image.setColorFilter(null);
            } else {
                //  这里限制图片选择重数量
                if (selectedPaths.size() >= maxCount) {
                    String tips = activity.getString(R.string.education_select_photo_tips_top) + maxCount + activity.getString(R.string.education_select_photo_tips_end);
                    Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
                    return;
                }
                // With nothing selected, the tapped item's type becomes the allowed type. A video
                // is added alone and the activity, which must be a SelectPhotoActivity, finishes
                // straight away without notifying the listener.
                if(selectedPaths.size() == 0){
                    selectedType = materials.get(realPosition).getType();
                    //添加如果选择视频
                    if(selectedType==1){
                        selectedPaths.add(materials.get(realPosition).getPath());
                        ((SelectPhotoActivity) activity).finishWithTakenPhoto();
                        return;
                    }
                }
                // A pick of the other type leaves the list unchanged, but the listener below is
                // still notified.
                if(materials.get(realPosition).getType() == selectedType){
                    selectedPaths.add(materials.get(realPosition).getPath());
                    holder.selectButton.setImageResource(R.drawable.education_ic_pictures_selected);
                    holder.image.setColorFilter(Color.parseColor("#77000000"));
                }else{
                    Toast.makeText(activity, "不能同时选择图片或视频", Toast.LENGTH_SHORT).show();
                }
            }
            // Reached after an add, a removal or a refused type mismatch; the listener receives
            // the shared static list itself, not a copy.
            listener.onSelectionChanged(selectedPaths);
        }
    }

    // 回调函数 调用用户点击事件
    public OnPhotoSelectedListener listener;

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * onTakePhoto fires when the camera tile is tapped; onSelectionChanged fires after each
     * selection tap that does not return early.
     */
    public interface OnPhotoSelectedListener {
        public void onTakePhoto();
        void onSelectionChanged(List<String> selectedPaths);
    }

}
