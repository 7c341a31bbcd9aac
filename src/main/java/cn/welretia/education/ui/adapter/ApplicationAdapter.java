/*
 * Lists daily applications such as leave, overtime and going out. applyType picks the title
 * wording and whether the list is in approval mode. Each row shows the apply time, the effective
 * time range and the reason, formatted with one shared minute-precision pattern. In approval mode,
 * the row's audit entries are searched for the logged-in user, read once from DataCache at
 * construction, to show that user's pass or reject badge.
 */
package cn.welretia.education.ui.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.DateUtils;
import cn.welretia.education.R;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.module.network.entity.response.RspDailyApplyRecord;
import cn.welretia.education.module.network.entity.response.RspLogin;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 我的申请
 */
public class ApplicationAdapter extends BaseQuickAdapter<RspDailyApplyRecord.ListBean, BaseViewHolder> {
    private int applyType; //申请类型按 %4 取值：1=加班,2=外出,0或3=请假；大于3时显示审核状态
    /**
     * May be null when no user info is cached. Approval rows then show no badge, and non-approval
     * rows skip the photo.
     */
    private final RspLogin.UserBean currentUser;
    private final SimpleDateFormat dateFormat;

    @SuppressLint("SimpleDateFormat")
    public ApplicationAdapter(int layoutResId, @Nullable List<RspDailyApplyRecord.ListBean> data, int applyType) {
        super(layoutResId, data);
        this.applyType = applyType;
        currentUser = (RspLogin.UserBean) DataCache.getInstance("data").getObject("userinfo");
        // The pattern keeps minutes and drops seconds, and the one instance is reused for every
        // row.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    protected void convert(BaseViewHolder helper, RspDailyApplyRecord.ListBean item) {
        bindApplication(helper, item);
    }

    protected void bindApplication(BaseViewHolder helper, RspDailyApplyRecord.ListBean item) {
        // The effective range joins begin and end with "  ---  ", and the leading spaces pad the
        // values after their labels.
        helper.setText(R.id.tv_leave_application_time, DateUtils.format(item.getApplyTime(), dateFormat))
                .setText(R.id.tv_leave_time, "  " + DateUtils.format(item.getEffectBegintime(), dateFormat) + "  ---  " + DateUtils.format(item.getEffectEndtime(), dateFormat))
                .setText(R.id.tv_leave_reason, "  " + item.getApplyReason());
        // Only applyType % 4 picks the wording. For example, 7 gives 3 (leave), 5 gives 1
        // (overtime) and 6 gives 2 (out).
        if (applyType % 4 == 3 || applyType % 4 == 0) {
            helper.setText(R.id.tv_leave_person_name, item.getUserName() + mContext.getString(R.string.education_of) + mContext.getString(R.string.education_title_activity_leave));
        } else if (applyType % 4 == 1) {
            helper.setText(R.id.tv_leave_person_name, item.getUserName() + mContext.getString(R.string.education_of) + mContext.getString(R.string.education_title_activity_overtime));

        } else if (applyType % 4 == 2) {
            helper.setText(R.id.tv_leave_person_name, item.getUserName() + mContext.getString(R.string.education_of) + mContext.getString(R.string.education_title_activity_out));
        }
        // In approval mode the applicant's photo is always loaded as a circle, whether or not a
        // user is cached.
        if (applyType > 3) { //审批
            Glide.with(mContext).load(item.getApplyUserPhotoUrl()).error(R.drawable.education_ic_defaut_person_photo)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)}).into((ImageView) helper.getView(R.id.iv_leave_person_icon));
            if (currentUser != null) {
                List<RspDailyApplyRecord.ListBean.ItemauditDTOListBean> itemauditDTOList = item.getItemauditDTOList();
                // The badge is hidden first, so it stays hidden when the current user has no audit
                // entry or has an unknown status, and a recycled row drops its old badge.
                helper.setGone(R.id.tv_audit_state, false);
                for (RspDailyApplyRecord.ListBean.ItemauditDTOListBean itemDTO : itemauditDTOList) {
                    // getAuditUid must be non-null for equals. Only the first entry matching the
                    // current user is used, and then the loop breaks.
                    if (itemDTO.getAuditUid().equals(currentUser.getUid())) {
                        // Status 0 (pending) hides the badge, 1 shows the passed text in the
                        // selected colour, and 2 shows the reject text in red.
                        if (itemDTO.getAuditStatus() == 0) {
                            helper.setGone(R.id.tv_audit_state, false);
                        } else if (itemDTO.getAuditStatus() == 1) {
                            helper.setGone(R.id.tv_audit_state, true);
                            helper.setText(R.id.tv_audit_state, mContext.getString(R.string.education_btn_audit_already_pass));
                            helper.setTextColor(R.id.tv_audit_state, ContextCompat.getColor(mContext, R.color.education_title_selected));
                        } else if (itemDTO.getAuditStatus() == 2) {
                            helper.setGone(R.id.tv_audit_state, true);
                            helper.setText(R.id.tv_audit_state, mContext.getString(R.string.education_btn_audit_reject));
                            helper.setTextColor(R.id.tv_audit_state, ContextCompat.getColor(mContext, R.color.education_txt_red));
                        }
                        break;
                    }

                }
            } else {
                helper.setGone(R.id.tv_audit_state, false);
            }
        } else {
            // Outside approval mode the badge is never shown.
            helper.setGone(R.id.tv_audit_state, false);
            if (currentUser != null) {
                Glide.with(mContext).load(item.getApplyUserPhotoUrl()).error(R.drawable.education_ic_defaut_person_photo)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)}).into((ImageView) helper.getView(R.id.iv_leave_person_icon));
            }
        }
    }
}
