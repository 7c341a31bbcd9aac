/*
 * Shows a mixed list of organisation groups and people to choose from. The constructor maps view
 * type 1 to the group layout and type 2 to the person layout. bindEntity switches on the holder's
 * view type and casts the item to RspOrgInfo or RspUsersBean, so every item must report the type
 * that matches its class. Group rows colour their name by isChecked. Person rows show an avatar, a
 * name and a check box that follows isChecked.
 */
package cn.welretia.education.ui.adapter;

import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.module.network.entity.response.RspOrgInfo;
import cn.welretia.education.module.network.entity.response.RspUsersBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** 发布公告-->选择发布对象，组织架构列表*/
public class PublishNoticeObjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public PublishNoticeObjectAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type numbers must match the case labels in bindEntity and the values the entities
        // return as their item type.
        addItemType(1, R.layout.education_item_publish_notice_object_group);
        addItemType(2, R.layout.education_item_publish_notice_object_person);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindEntity(helper,item);
    }

    protected void bindEntity(BaseViewHolder holder,MultiItemEntity item){
        switch (holder.getItemViewType()){
            case 1:
                holder.setText(R.id.tv_publish_notice_object_group,((RspOrgInfo)item).getName());
                if(((RspOrgInfo)item).isChecked()){
                    holder.setTextColor(R.id.tv_publish_notice_object_group,mContext.getResources().getColor(R.color.education_title_selected));
                }else{
                    holder.setTextColor(R.id.tv_publish_notice_object_group,mContext.getResources().getColor(R.color.education_title_normal));
                }
                break;
            case 2:
                // A person whose name equals the select-all string resource is treated as the
                // select-all entry and gets no avatar. getUserName must not return null here,
                // since equals is called on it.
                if(((RspUsersBean)item).getUserName().equals(mContext.getString(R.string.education_selected_all))){
                    holder.setGone(R.id.iv_person_icon,false);
                }else{
                    holder.setGone(R.id.iv_person_icon,true);
                    // Loads the photo URL into the avatar, cropped to a circle, with the default
                    // photo shown while loading and on error.
                    Glide.with(mContext)
                            .load(((RspUsersBean)item).getSpacePhotoUrl())
                            .error(R.drawable.education_ic_defaut_person_photo)
                            .placeholder(R.drawable.education_ic_defaut_person_photo)
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)})
                            .into((ImageView) holder.getView(R.id.iv_person_icon));
                }
                holder.setText(R.id.tv_person_name,((RspUsersBean)item).getUserName());
                // The check box is set in both branches so a recycled row never keeps the previous
                // person's state.
                if(((RspUsersBean)item).isChecked()){
                    holder.setChecked(R.id.cb_publish_notice_object_group,true);
                }else{
                    holder.setChecked(R.id.cb_publish_notice_object_group,false);
                }
                break;
        }
    }
}
