/*
 * Binds each reader entry of a notice's detail list into a row. The user's photo is loaded as a
 * circle into the icon, and the user name goes into the school text view. The message and phone
 * icons are registered for child clicks and shown only when a telephone is present; convert simply
 * delegates to fillItem.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspNoticeListDetail;
import cn.welretia.education.util.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NoticeManageDetailAdapter extends BaseQuickAdapter<RspNoticeListDetail.NotReadMapBean.ListBean, BaseViewHolder> {

    public NoticeManageDetailAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspNoticeListDetail.NotReadMapBean.ListBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, RspNoticeListDetail.NotReadMapBean.ListBean item) {
        if (item != null) {
            // Error and placeholder both use the default person drawable, so a missing or failing
            // photo URL still leaves a round default icon.
            Glide.with(mContext)
                    .load(item.getSpacePhotoUrl())
                    .error(R.drawable.education_ic_defaut_person_photo)
                    .placeholder(R.drawable.education_ic_defaut_person_photo)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)})
                    .into((ImageView) helper.getView(R.id.iv_notice_manage_detail_icon));
            helper.setText(R.id.tv_notice_manage_detail_school, item.getUserName())
                    .addOnClickListener(R.id.iv_notice_manage_detail_send_message)
                    .addOnClickListener(R.id.iv_notice_manage_detail_call_phone);

            // Visibility is set on every bind so recycled rows do not keep icons from an earlier
            // entry; a null or empty telephone hides both.
            boolean hasPhone = !TextUtils.isEmpty(item.getTelephone());
            helper.setGone(R.id.iv_notice_manage_detail_send_message, hasPhone)
                    .setGone(R.id.iv_notice_manage_detail_call_phone, hasPhone);
        }
    }
}
