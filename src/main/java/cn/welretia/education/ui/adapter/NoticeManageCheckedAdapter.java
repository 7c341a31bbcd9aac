/*
 * Binds each reader entry of a notice's read list into a RecyclerView row through
 * BaseQuickAdapter, which calls convert for each bound position with that row's view holder. The
 * role fixed at construction picks which fields fill the row: roles 1 and 4 show the user and
 * student names with the user's photo, role 3 only the user name and photo, and role 2 the school
 * name and logo. Any other role sets neither text, image nor click listeners. Clicks on the
 * message and phone icons go to the adapter's child-click callback, and both icons are shown only
 * when the entry has a telephone.
 */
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticeManageCheckedAdapter extends BaseQuickAdapter<RspNoticeCheckDetail.NotReadMapBean.ListBean, BaseViewHolder> {

    /**
     * Selects the branch in fillItem; it is set once in the constructor and never changed, so
     * switching roles needs a new adapter.
     */
    private int role;
    /**
     * Formats read times as year-month-day hour:minute in the default time zone; one instance is
     * created here and reused for every row.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public NoticeManageCheckedAdapter(int layoutResId, @Nullable List<RspNoticeCheckDetail.NotReadMapBean.ListBean> data, int role) {
        super(layoutResId, data);
        this.role = role;
    }

    @Override
    protected void convert(BaseViewHolder helper, RspNoticeCheckDetail.NotReadMapBean.ListBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, RspNoticeCheckDetail.NotReadMapBean.ListBean item) {
        if (item != null) {
            Date date;
            // Stays empty when readTime is null or not positive, so an unknown read time shows a
            // blank time text rather than the epoch.
            String sendTime = "";
            Long time = item.getReadTime();
            if (time != null && time > 0) {
                date = new Date();
                date.setTime(time);
                sendTime = dateFormat.format(date);
            }

            // Roles 1 and 4 share the fullest layout; the photo is cropped to a circle and shows
            // the default person drawable while loading or when loading fails.
            if (role == 1 || role == 4) {
                helper.setText(R.id.tv_notice_checked_parent_name, item.getUserName())
                        .setText(R.id.tv_notice_checked_student_name, item.getStudentName())
                        .setText(R.id.tv_notice_checked_time, sendTime)
                        .addOnClickListener(R.id.iv_notice_checked_send_message)
                        .addOnClickListener(R.id.iv_notice_checked_call_phone);
                Glide.with(mContext)
                        .load(item.getSpacePhotoUrl())
                        .placeholder(R.drawable.education_ic_defaut_person_photo)
                        .error(R.drawable.education_ic_defaut_person_photo)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)})
                        .into((ImageView) helper.getView(R.id.iv_notice_checked_photo));
            } else if (role == 3) {
                helper.setText(R.id.tv_notice_checked_parent_name, item.getUserName())
                        .setText(R.id.tv_notice_checked_time, sendTime)
                        .addOnClickListener(R.id.iv_notice_checked_send_message)
                        .addOnClickListener(R.id.iv_notice_checked_call_phone);
                Glide.with(mContext)
                        .load(item.getSpacePhotoUrl())
                        .placeholder(R.drawable.education_ic_defaut_person_photo)
                        .error(R.drawable.education_ic_defaut_person_photo)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)})
                        .into((ImageView) helper.getView(R.id.iv_notice_checked_photo));
            } else if (role == 2) {
                // Role 2 reuses the parent-name text view for the school name, and loads the
                // school logo with the school placeholder instead of a person photo.
                helper.setText(R.id.tv_notice_checked_parent_name, item.getSchoolName())
                        .setText(R.id.tv_notice_checked_time, sendTime)
                        .addOnClickListener(R.id.iv_notice_checked_send_message)
                        .addOnClickListener(R.id.iv_notice_checked_call_phone);
                Glide.with(mContext)
                        .load(item.getSchoolLog())
                        .placeholder(R.drawable.education_ic_defaut_school_photo)
                        .error(R.drawable.education_ic_defaut_school_photo)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)})
                        .into((ImageView) helper.getView(R.id.iv_notice_checked_photo));
            }

            // Runs for every role after the branch, so a recycled view cannot keep the previous
            // row's icon state; setGone shows both icons for a non-empty telephone and removes
            // them from the layout for a null or empty one.
            boolean hasPhone = !TextUtils.isEmpty(item.getTelephone());
            helper.setGone(R.id.iv_notice_checked_send_message, hasPhone)
                    .setGone(R.id.iv_notice_checked_call_phone, hasPhone);
        }
    }
}
