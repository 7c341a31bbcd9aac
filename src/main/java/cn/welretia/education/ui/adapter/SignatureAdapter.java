/*
 * Lists the students of a homework detail with their round photos, laid out by the mode given at
 * construction. Mode 3 adds each student's accuracy as a whole percentage coloured by band. Mode 4
 * and every other mode hide the accuracy and pad the name instead. Modes 3 and 4 read the name and
 * photo from one pair of getters, and the remaining modes read them from another pair.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspHomeworkDetail;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.util.DisplayUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 签名列表
 */
public class SignatureAdapter extends BaseQuickAdapter {
    /**
     * Fixed at construction; chooses which fields are read and whether accuracy is shown.
     */
    private int mode;

    public SignatureAdapter(int layoutResId, @Nullable List<RspHomeworkDetail.AppHwcompstatusListBean> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Raw base adapter: items must be AppHwcompstatusListBean or this cast fails.
        bindBean(helper, (RspHomeworkDetail.AppHwcompstatusListBean) item);
    }


    protected void bindBean(BaseViewHolder helper, RspHomeworkDetail.AppHwcompstatusListBean bean) {
        if (bean != null) {
            if (mode == 3) {
                double rate = bean.getCurrentRate();
                // The "#" pattern keeps no decimals and rounds the rest. Example: a rate of 0.756
                // becomes 75.6 and shows as "76%".
                DecimalFormat df2 = new DecimalFormat("#");
                helper.setText(R.id.tv_signature_person, bean.getStudentName()).setText(R.id.tv_signature_accuracy,
                        df2.format(rate * 100) + "%").setGone(R.id.tv_signature_accuracy, true);
                Glide.with(mContext).load(bean.getStudentPhoto()).placeholder(R.drawable.education_ic_defaut_person_photo)
                        .error(R.drawable.education_ic_defaut_person_photo).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation
                        (mContext)}).into((ImageView) helper.getView(R.id.iv_signature_person));
                // Colour bands are 0.7 to 1 green and 0.4 up to but not including 0.7 gray. Every
                // other value, including anything above 1, is red.
                if (rate >= 0.7 && rate <= 1) {
                    helper.setTextColor(R.id.tv_signature_accuracy, mContext.getResources().getColor(R.color
                            .education_shape_green_round));
                } else if (rate >= 0.4 && rate < 0.7) {
                    helper.setTextColor(R.id.tv_signature_accuracy, mContext.getResources().getColor(R.color
                            .education_shape_gray_round));
                } else {
                    helper.setTextColor(R.id.tv_signature_accuracy, mContext.getResources().getColor(R.color
                            .education_shape_red_round));
                }

            } else if (mode == 4) {
                helper.setText(R.id.tv_signature_person, bean.getStudentName()).setGone(R.id.tv_signature_accuracy,
                        false);
                // Adds 16 dp, converted to pixels, below the name because the accuracy line is
                // hidden.
                helper.getView(R.id.tv_signature_person).setPadding(0, 0, 0, DisplayUtils.dp2px(16.0F));
                Glide.with(mContext).load(bean.getStudentPhoto()).placeholder(R.drawable.education_ic_defaut_person_photo)
                        .error(R.drawable.education_ic_defaut_person_photo).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation
                        (mContext)}).into((ImageView) helper.getView(R.id.iv_signature_person));
            } else {
                // This branch reads getStudentname and getStudentPhotoUrl, not the getters used in
                // modes 3 and 4.
                helper.setText(R.id.tv_signature_person, bean.getStudentname());
                Glide.with(mContext).load(bean.getStudentPhotoUrl()).placeholder(R.drawable.education_ic_defaut_person_photo)
                        .error(R.drawable.education_ic_defaut_person_photo).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation
                        (mContext)}).into((ImageView) helper.getView(R.id.iv_signature_person));
                helper.setGone(R.id.tv_signature_accuracy, false);
                helper.getView(R.id.tv_signature_person).setPadding(0, 0, 0, DisplayUtils.dp2px(16.0F));
            }

        }
    }
}
