/*
 * Lists classes on a notice detail screen. Each row shows the grade and class names, read and
 * total notice counts, and a round class logo. The base adapter calls convert per row, and convert
 * delegates to bindClass.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.module.network.entity.response.RspNoticeCheckDetail;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能简述:通知公告-通知详情-选择班级Adapter
 */

public class NoticeClassListAdapter extends BaseQuickAdapter<RspNoticeCheckDetail.NotReadMapBean.ListBean,BaseViewHolder> {
    public NoticeClassListAdapter(int layoutResId, @Nullable List<RspNoticeCheckDetail.NotReadMapBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspNoticeCheckDetail.NotReadMapBean.ListBean item) {
        bindClass(helper,item);
    }

    protected void bindClass(BaseViewHolder helper, RspNoticeCheckDetail.NotReadMapBean.ListBean item){
        if (item!=null){
            // Concatenating with an empty string makes each count a CharSequence. This picks the
            // text overload of setText rather than the one that takes a resource id.
            helper.setText(R.id.tv_notice_class_grade_name,item.getGradeName())
                    .setText(R.id.tv_notice_class_class_name,item.getClassName())
                    .setText(R.id.tv_notice_class_correct_num,item.getReadNoticeNum()+"")
                    .setText(R.id.tv_notice_class_total_num,item.getAllNoticeNum()+"");
            // The default class photo serves as both placeholder and error image, and
            // CircleCropTransformation crops the logo to a circle. A null item skips both text and
            // image binding.
            Glide.with(mContext).load(item.getClassLogUrl())
                    .placeholder(R.drawable.education_ic_defaut_class_photo)
                    .error(R.drawable.education_ic_defaut_class_photo)
                    .transform(new CircleCropTransformation(mContext))
                    .into((ImageView) helper.getView(R.id.iv_notice_class_photo));
        }

    }
}
