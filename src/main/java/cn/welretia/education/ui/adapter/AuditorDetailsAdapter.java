/*
 * Lists an application's audit entries. Each row shows the auditor's circular photo, name and
 * optional reason, plus one status view chosen by auditStatus. The audit time is shown only for a
 * decided entry.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.welretia.common.core.util.DateUtils;
import cn.welretia.education.R;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.module.network.entity.response.RspDailyApplyRecord;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AuditorDetailsAdapter extends BaseQuickAdapter<RspDailyApplyRecord.ListBean.ItemauditDTOListBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, RspDailyApplyRecord.ListBean.ItemauditDTOListBean item) {
        bindAuditDetail(helper, item);
    }

    public AuditorDetailsAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindAuditDetail(BaseViewHolder helper, RspDailyApplyRecord.ListBean.ItemauditDTOListBean item) {
        // The error image is a default person icon, with the photo cropped to a circle.
        Glide.with(mContext).load(item.getPhotoUrl()).error(R.drawable.education_ic_person4)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)}).into((ImageView) helper.getView(R.id.iv_audit_icon));
        helper.setText(R.id.tv_audit_name, item.getAuditName()).setText(R.id.tv_audit_reason, item.getAuditReason());
        // The reason text is always set, but the view is hidden when the text is empty or null.
        if (TextUtils.isEmpty(item.getAuditReason())) {
            helper.setGone(R.id.tv_audit_reason, false);
        } else {
            helper.setGone(R.id.tv_audit_reason, true);
        }
        //审核状态，0=待审核，1=已同意，2=已拒绝
        helper.setGone(R.id.tv_audit_review, false).setGone(R.id.tv_audit_agreement, false)
                .setGone(R.id.tv_audit_not_agreement, false).setText(R.id.tv_audit_time, "");
        // All status views were just hidden and the time cleared, so each branch only reveals its
        // own view and recycled rows can't show two statuses.
        if (item.getAuditStatus() == 0) {
            helper.setGone(R.id.tv_audit_review, true);
        } else if (item.getAuditStatus() == 1) {
            // Agreed and rejected both show the audit time. Any status outside 0 to 2 shows none
            // of the status views.
            helper.setGone(R.id.tv_audit_agreement, true);
            // This uses DateUtils' default format overload, not an explicit pattern.
            helper.setText(R.id.tv_audit_time, DateUtils.format(item.getAuditTime()));
        } else if (item.getAuditStatus() == 2) {
            helper.setGone(R.id.tv_audit_not_agreement, true);
            helper.setText(R.id.tv_audit_time, DateUtils.format(item.getAuditTime()));
        }
    }
}
