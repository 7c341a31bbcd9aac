/*
 * Binds student search results, each wrapped in a pinyin contact item, to rows with a name, a
 * round photo and praise and criticism buttons. The mode given at construction decides how the
 * buttons are drawn. In mode 1 each button shows as done or not done from the reward and punish
 * types. In mode 2 each button is shown or hidden by whether a reward or punish uid is present.
 * The name is written last, with a blue span over the matched range when the item carries one, and
 * clicks on both buttons reach the host through the base adapter's child-click listener.
 */
package cn.welretia.education.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspPersonEvaluate;
import cn.welretia.education.ui.widget.indexable.PinyinContactItem;
import cn.welretia.education.util.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchPersonEvaluateAdapter extends BaseQuickAdapter {
    /**
     * Button style fixed at construction; values other than 1 and 2 leave both buttons as the
     * layout or a previous binding left them.
     */
    private int mode;

    public SearchPersonEvaluateAdapter(int layoutResId, @Nullable List<PinyinContactItem<RspPersonEvaluate>> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The base adapter is raw, so items arrive as Object and are cast here; a list holding
        // anything but pinyin contact items fails at this cast.
        PinyinContactItem bean = (PinyinContactItem) item;
        bindItem(helper, bean);
    }

    protected void bindItem(BaseViewHolder helper, PinyinContactItem<RspPersonEvaluate> item) {
        // Registers both buttons as child-click targets, so the host receives their clicks with
        // the row position through the base adapter's child listener.
        helper.setText(R.id.tv_person_name, item.cnPinyin.data.getInfStudentClassVO().getStudentName()).addOnClickListener(R.id.tv_person_evaluate_praise).addOnClickListener(R.id.tv_person_evaluate_criticism);
        if (item.cnPinyin.data.getInfStudentClassVO() != null && item.cnPinyin.data.getInfStudentClassVO().getStudentPhoto() != null) {
            LinearLayout personIcon = helper.getView(R.id.ll_person_icon);
            // Tags the icon container with the student uid just before the photo load below.
            personIcon.setTag(item.cnPinyin.data.getInfStudentClassVO().getStudentUid());
            if (personIcon.getTag().equals(item.cnPinyin.data.getInfStudentClassVO().getStudentUid())) {
                // Loads the photo cropped to a circle, showing the default person picture while
                // loading and when the load fails.
                Glide.with(mContext).load(item.cnPinyin.data.getInfStudentClassVO().getStudentPhoto()).placeholder(R.drawable
                        .education_ic_defaut_person_photo).error(R.drawable.education_ic_defaut_person_photo).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)}).into((ImageView) helper.getView(R.id.iv_person_icon));
            }
        } else {
            // Cancels any load still pending on this recycled view, so another student's photo
            // cannot land here after the default picture is set.
            Glide.clear((ImageView) helper.getView(R.id.iv_person_icon));
            helper.setImageResource(R.id.iv_person_icon, R.drawable.education_ic_defaut_person_photo);
        }

        if (mode == 1) {
            // Punish type 0 gives an unused criticism button and 1 a done one; any other value
            // leaves the text and style from the last binding of this recycled row.
            if (item.cnPinyin.data.getPunishType() == 0) {
                helper.setText(R.id.tv_person_evaluate_criticism, "批评");
                helper.setTextColor(R.id.tv_person_evaluate_criticism, mContext.getResources().getColor
                        (R.color.education_txt_red));
                helper.setBackgroundRes(R.id.tv_person_evaluate_criticism, R.drawable.education_shape_btn_red);
            } else if (item.cnPinyin.data.getPunishType() == 1) {
                helper.setText(R.id.tv_person_evaluate_criticism, "已批评");
                helper.setTextColor(R.id.tv_person_evaluate_criticism, mContext.getResources().getColor
                        (R.color.education_txt_red));
                helper.setBackgroundRes(R.id.tv_person_evaluate_criticism, R.drawable.education_shape_btn_red);
            }
            if (item.cnPinyin.data.getRewardType() == 0) {
                helper.setText(R.id.tv_person_evaluate_praise, "表扬");
                helper.setTextColor(R.id.tv_person_evaluate_praise, mContext.getResources().getColor
                        (R.color.education_title_selected));
                helper.setBackgroundRes(R.id.tv_person_evaluate_praise, R.drawable.education_shape_btn_blue_round);
            } else if (item.cnPinyin.data.getRewardType() == 1) {
                helper.setText(R.id.tv_person_evaluate_praise, "已表扬");
                helper.setTextColor(R.id.tv_person_evaluate_praise, mContext.getResources().getColor
                        (R.color.education_title_selected));
                helper.setBackgroundRes(R.id.tv_person_evaluate_praise, R.drawable.education_shape_btn_blue_round);
            }
        } else if (mode == 2) {
            // In mode 2 a non-empty reward uid makes the praise button visible; an empty or null
            // uid hides it with GONE, and the criticism button follows the same rule with the
            // punish uid.
            if (!TextUtils.isEmpty(item.cnPinyin.data.getRewardUid())) {
                helper.setText(R.id.tv_person_evaluate_praise, "表扬");
                helper.setGone(R.id.tv_person_evaluate_praise, true);
                helper.setTextColor(R.id.tv_person_evaluate_praise, mContext.getResources().getColor
                        (R.color.education_title_selected));
                helper.setBackgroundRes(R.id.tv_person_evaluate_praise, R.drawable.education_shape_btn_blue_round);
            } else helper.setGone(R.id.tv_person_evaluate_praise, false);
            if (!TextUtils.isEmpty(item.cnPinyin.data.getPunishUid())) {
                helper.setText(R.id.tv_person_evaluate_criticism, "批评");
                helper.setGone(R.id.tv_person_evaluate_criticism, true);
                helper.setTextColor(R.id.tv_person_evaluate_criticism, mContext.getResources().getColor
                        (R.color.education_txt_red));
                helper.setBackgroundRes(R.id.tv_person_evaluate_criticism, R.drawable.education_shape_btn_red);
            } else helper.setGone(R.id.tv_person_evaluate_criticism, false);
        }
        // An end of 0 means there is no match range. Example: start 1 and end 3 on a
        // three-character name colour the second and third characters blue, since the span stops
        // before end.
        if (item.end != 0) {
            // 高亮 start 到 end 的匹配区间
            TextView textView = helper.getView(R.id.tv_person_name);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item.cnPinyin.data.getInfStudentClassVO().getStudentName());
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLUE), item.start, item
                    .end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableStringBuilder);
        } else {
            // Writes the plain name, without spans, for rows with no match.
            helper.setText(R.id.tv_person_name, item.cnPinyin.data.getInfStudentClassVO().getStudentName());
        }
    }
}
