/*
 * Binds questionnaire list items to rows whose extra views depend on a mode fixed at construction.
 * Mode 1 shows the response count and an end button. Mode 3 shows the count in a different view.
 * Any other mode shows only the title.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspQuestionnaireList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** 在线问卷*/
public class QuestionnaireAdapter extends BaseQuickAdapter<RspQuestionnaireList.ListBean, BaseViewHolder> {

    /**
     * Chooses the branch in bindQuestionnaire; it is set once in the constructor.
     */
    private int mode;

    public QuestionnaireAdapter(@LayoutRes  int layoutResId, @Nullable List<RspQuestionnaireList.ListBean> data,
                                int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, RspQuestionnaireList.ListBean bean) {
        bindQuestionnaire(helper, bean);
    }

    protected void bindQuestionnaire(BaseViewHolder holder, RspQuestionnaireList.ListBean bean) {

        switch (mode){

            case 1:   //进行中
                // addOnClickListener sends taps on the end button to this adapter's item-child
                // click listener. The count is the number followed by 份, so 12 shows as 12份.
                holder.setGone(R.id.tv_questionnaire_underway_number,true)
                        .setGone(R.id.tv_questionnaire_end,true)
                        .addOnClickListener(R.id.tv_questionnaire_end)  //结束
                        .setText(R.id.tv_questionnaire_underway_number,bean.getQuestionExamineNumber()+"份");
                break;

            case 3:  //已结束
                holder.setGone(R.id.tv_questionnaire_end_number,true)
                        .setText(R.id.tv_questionnaire_end_number,bean.getQuestionExamineNumber()+"份");
        }

        holder.setText(R.id.tv_questionnaire_title, bean.getCname());
    }
}
