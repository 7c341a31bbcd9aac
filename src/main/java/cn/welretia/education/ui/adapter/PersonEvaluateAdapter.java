/*
 * Binds one row per student, each showing the name, a circle-cropped photo, and praise and
 * criticism buttons whose taps go to the adapter's child-click callback. mode decides how the
 * buttons are drawn. Mode 1 reads the reward and punish types, and mode 2 reads the reward and
 * punish uids.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welretia.education.R;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.module.network.entity.response.RspPersonEvaluate;
import cn.welretia.education.ui.widget.indexable.ContactItem;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 班级人物评价 适配器
 */

public class PersonEvaluateAdapter extends BaseQuickAdapter {

    /**
     * 1 or 2 selects the button style. Any other value leaves both buttons as the layout or a
     * recycled view left them.
     */
    private int mode;

    public PersonEvaluateAdapter(int layoutResId, @Nullable List<ContactItem<RspPersonEvaluate>> list, int mode) {
        super(layoutResId, list);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // The cast is unchecked, so items must be ContactItem of RspPersonEvaluate.
        bindEvaluate(holder, (ContactItem<RspPersonEvaluate>) o);
    }

    protected void bindEvaluate(BaseViewHolder holder, ContactItem<RspPersonEvaluate> item) {
        // addOnClickListener sends taps on the two buttons to the adapter's child-click listener,
        // so the row's click does not handle them.
        holder.setText(R.id.tv_person_name, item.data.getInfStudentClassVO().getStudentName())
                .addOnClickListener(R.id.tv_person_evaluate_praise)
                .addOnClickListener(R.id.tv_person_evaluate_criticism);

        if (item.data.getInfStudentClassVO() != null) {
            ((LinearLayout) holder.getView(R.id.ll_person_icon)).setTag(item.data.getInfStudentClassVO().getStudentUid());
            // The default photo shows while loading and on error, and the image is cropped to a
            // circle.
            Glide.with(mContext).load(item.data.getInfStudentClassVO().getStudentPhoto()).placeholder(R.drawable.education_ic_defaut_person_photo)
                    .error(R.drawable.education_ic_defaut_person_photo).transform(new CircleCropTransformation(mContext)).into((ImageView) holder.getView(R.id.iv_person_icon));
        }

        if (mode == 1) {
            // punishType 0 shows "批评" and 1 shows "已批评", both in red. Other values leave the
            // button unchanged.
            if (item.data.getPunishType() == 0) {
                holder.setText(R.id.tv_person_evaluate_criticism, "批评");
                holder.setTextColor(R.id.tv_person_evaluate_criticism, mContext.getResources().getColor(R.color.education_txt_red));
                holder.setBackgroundRes(R.id.tv_person_evaluate_criticism, R.drawable.education_shape_btn_red);
            } else if (item.data.getPunishType() == 1) {
                holder.setText(R.id.tv_person_evaluate_criticism, "已批评");
                holder.setTextColor(R.id.tv_person_evaluate_criticism, mContext.getResources().getColor(R.color.education_txt_red));
                holder.setBackgroundRes(R.id.tv_person_evaluate_criticism, R.drawable.education_shape_btn_red);
            }

            // rewardType 0 shows "表扬" and 1 shows "已表扬", both with the blue style. Other values
            // leave the button unchanged.
            if (item.data.getRewardType() == 0) {
                holder.setText(R.id.tv_person_evaluate_praise, "表扬");
                holder.setTextColor(R.id.tv_person_evaluate_praise, mContext.getResources().getColor(R.color.education_title_selected));
                holder.setBackgroundRes(R.id.tv_person_evaluate_praise, R.drawable.education_shape_btn_blue_round);
            } else if (item.data.getRewardType() == 1) {
                holder.setText(R.id.tv_person_evaluate_praise, "已表扬");
                holder.setTextColor(R.id.tv_person_evaluate_praise, mContext.getResources().getColor(R.color.education_title_selected));
                holder.setBackgroundRes(R.id.tv_person_evaluate_praise, R.drawable.education_shape_btn_blue_round);
            }
        } else if (mode == 2) {
            // In this mode each button is shown only when its uid is non-empty.
            // BaseViewHolder.setGone with true keeps the view visible, and with false hides it.
            if (!TextUtils.isEmpty(item.data.getRewardUid())) {
                holder.setText(R.id.tv_person_evaluate_praise, "表扬");
                holder.setGone(R.id.tv_person_evaluate_praise, true);
                holder.setTextColor(R.id.tv_person_evaluate_praise, mContext.getResources().getColor(R.color.education_title_selected));
                holder.setBackgroundRes(R.id.tv_person_evaluate_praise, R.drawable.education_shape_btn_blue_round);
            } else {
                holder.setGone(R.id.tv_person_evaluate_praise, false);
            }

            if (!TextUtils.isEmpty(item.data.getPunishUid())) {
                holder.setText(R.id.tv_person_evaluate_criticism, "批评");
                holder.setGone(R.id.tv_person_evaluate_criticism, true);
                holder.setTextColor(R.id.tv_person_evaluate_criticism, mContext.getResources().getColor(R.color.education_txt_red));
                holder.setBackgroundRes(R.id.tv_person_evaluate_criticism, R.drawable.education_shape_btn_red);
            } else {
                holder.setGone(R.id.tv_person_evaluate_criticism, false);
            }
        }
    }
}
