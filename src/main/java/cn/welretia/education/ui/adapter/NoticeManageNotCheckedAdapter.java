package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspNoticeCheckDetail;
import cn.welretia.education.util.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds one row of a notice's unread list. recipientType decides which name and image are shown,
 * as in the read list but without a read time.
 */
public class NoticeManageNotCheckedAdapter extends BaseQuickAdapter<RspNoticeCheckDetail.NotReadMapBean.ListBean, BaseViewHolder> {

    private int recipientType;

    public NoticeManageNotCheckedAdapter(int layoutResId, @Nullable List<RspNoticeCheckDetail.NotReadMapBean.ListBean> data, int recipientType) {
        super(layoutResId, data);
        this.recipientType = recipientType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RspNoticeCheckDetail.NotReadMapBean.ListBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, RspNoticeCheckDetail.NotReadMapBean.ListBean item) {
        if (item != null) {
            // Types 1 and 4 fill parent and student name, type 3 only the user name, and type 2
            // the school name and logo. Any other value fills nothing.
            if (recipientType == 1 || recipientType == 4) {
                helper.setText(R.id.tv_notice_not_checked_parent_name, item.getUserName())
                        .setText(R.id.tv_notice_not_checked_student_name, item.getStudentName())
                        .addOnClickListener(R.id.iv_notice_not_checked_send_message)
                        .addOnClickListener(R.id.iv_notice_not_checked_call_phone);
                Glide.with(mContext)
                        .load(item.getSpacePhotoUrl())
                        .placeholder(R.drawable.education_ic_defaut_person_photo)
                        .error(R.drawable.education_ic_defaut_person_photo)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)})
                        .into((ImageView) helper.getView(R.id.iv_notice_not_checked_photo));
            } else if (recipientType == 2) {
                helper.setText(R.id.tv_notice_not_checked_parent_name, item.getSchoolName())
                        .addOnClickListener(R.id.iv_notice_not_checked_send_message)
                        .addOnClickListener(R.id.iv_notice_not_checked_call_phone);
                Glide.with(mContext)
                        .load(item.getSchoolLog())
                        .placeholder(R.drawable.education_ic_defaut_school_photo)
                        .error(R.drawable.education_ic_defaut_school_photo)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)})
                        .into((ImageView) helper.getView(R.id.iv_notice_not_checked_photo));
            } else if (recipientType == 3) {
                helper.setText(R.id.tv_notice_not_checked_parent_name, item.getUserName())
                        .addOnClickListener(R.id.iv_notice_not_checked_send_message)
                        .addOnClickListener(R.id.iv_notice_not_checked_call_phone);
                Glide.with(mContext)
                        .load(item.getSpacePhotoUrl())
                        .placeholder(R.drawable.education_ic_defaut_person_photo)
                        .error(R.drawable.education_ic_defaut_person_photo)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)})
                        .into((ImageView) helper.getView(R.id.iv_notice_not_checked_photo));
            }

            // A null or empty telephone makes both buttons GONE, so their registered child clicks
            // cannot be triggered from that row.
            boolean hasPhone = !TextUtils.isEmpty(item.getTelephone());
            helper.setGone(R.id.iv_notice_not_checked_send_message, hasPhone)
                    .setGone(R.id.iv_notice_not_checked_call_phone, hasPhone);
        }
    }
}
