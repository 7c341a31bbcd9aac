/*
 * Adapter for a list of media folders. Each row shows the folder's first item as a cover, the
 * folder's short name, an item count and a check mark on the selected folder. The constructor
 * copies the map into two lists that share indices, so position n pairs dirNames n with dirPhotos
 * n, and getItem returns that folder's item list. setSelectedDir stores the chosen full folder
 * name and redraws, and getView compares each row's name against it.
 */
package cn.welretia.education.ui.widget.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.module.media.Material;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoDirAdapter extends BaseAdapter {

    private Context context;
    private List<List<Material>> dirPhotos;
    private List<String> dirNames;
    private String selectedDir;

    public PhotoDirAdapter(Context context, Map<String, List<Material>> data) {
        this.context = context;
        dirPhotos = new ArrayList<>();
        dirNames = new ArrayList<>();
        //将图片字典取的的名字和图片集合分别存入
        for (String str : data.keySet()) {
            dirNames.add(str);
            dirPhotos.add(data.get(str));
        }
    }

    public void setSelectedDir(String selectedDir) {
        this.selectedDir = selectedDir;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dirPhotos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhotos(position);
    }

    public List<Material> getPhotos(int position) {
        return dirPhotos.get(position);
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    class DirHolder {
        ImageView cover;
        TextView nameText;
        TextView countText;
        ImageView checkMark;
    }

    @Override
    public View getView(int position, View conertView, ViewGroup parent) {
        DirHolder holder = null;
        // A row is inflated only when no view is offered for reuse; the holder cached in the tag
        // saves repeated findViewById calls on recycled rows.
        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.education_select_photo_list_dir_item, null);
            holder = new DirHolder();
            holder.checkMark = (ImageView) conertView.findViewById(R.id.id_dir_choose);
            holder.cover = (ImageView) conertView.findViewById(R.id.id_dir_item_image);
            holder.nameText = (TextView) conertView.findViewById(R.id.id_dir_item_name);
            holder.countText = (TextView) conertView.findViewById(R.id.id_dir_item_count);
            conertView.setTag(holder);
        } else {
            holder = (DirHolder) conertView.getTag();
        }

        //目录中的第一个素材作为封面
        Material item = dirPhotos.get(position).get(0);
        if(item.getType() == 0) {
            Glide.with(context).load(item.getPath()).into(holder.cover);
        }else{

            Glide.with(context).load(item.getPath()).into(holder.cover);
        }

        //获取目录名作为简短名字句
        int index = dirNames.get(position).lastIndexOf("/");
        holder.nameText.setText(dirNames.get(position).substring(index));
        //获取计数
        holder.countText.setText(dirPhotos.get(position).size() + "张");


        // The match uses the full key, not the shortened display name. INVISIBLE keeps the mark's
        // space, so rows line up whether or not they are selected.
        if(dirNames.get(position).equals(selectedDir)){
            holder.checkMark.setVisibility(View.VISIBLE);
        }else{
            holder.checkMark.setVisibility(View.INVISIBLE);
        }
        return conertView;
    }

}
