/*
 * Fills each row of the notice management list with the title, send time, and the read and total
 * counts. It registers the check button for child clicks and shows the forward marker only for
 * notices that carry a transfer uid.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspNoticeList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NoticeManageListAdapter extends BaseQuickAdapter<RspNoticeList.PageBean.ListBean, BaseViewHolder> {

    public NoticeManageListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspNoticeList.PageBean.ListBean item) {

        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, RspNoticeList.PageBean.ListBean item) {

        // Concatenating with an empty string turns the counts into text, so setText never receives
        // them as a resource id; for example 3 read out of 20 shows "3" and "20".
        helper.setText(R.id.tv_notice_manage_title, item.getTitle())
                .setText(R.id.tv_notice_manage_date, item.getSendTime())
                .setText(R.id.tv_notice_manage_correct_num, "" + item.getReadNoticeNum())
                .setText(R.id.tv_notice_manage_total_num, "" + item.getAllNoticeNum())
                .addOnClickListener(R.id.tv_notice_manage_check);

        //转发
        if(TextUtils.isEmpty(item.getTransferUid())){
            // A null or empty transfer uid hides the forward label, and any non-empty value shows
            // it; both branches set visibility so recycled rows are reset.
            helper.setGone(R.id.tv_notice_manage_forward, false);
        }else{
            helper.setGone(R.id.tv_notice_manage_forward, true);
        }
    }
}
