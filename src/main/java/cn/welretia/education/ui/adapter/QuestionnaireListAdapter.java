/*
 * Binds questionnaire items to rows with a title and an answered-status label. The label is always
 * made visible. An isOperation of 0 gives the not-answered text in red, and 1 gives the answered
 * text in the normal colour.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspQuestionnaireList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** 问卷选择列表*/
public class QuestionnaireListAdapter extends BaseQuickAdapter<RspQuestionnaireList.ListBean,BaseViewHolder>{


    public QuestionnaireListAdapter(@LayoutRes int layoutResId, @Nullable List<RspQuestionnaireList.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspQuestionnaireList.ListBean item) {
        bindListItem(helper,item);
    }

    protected void bindListItem(BaseViewHolder holder, RspQuestionnaireList.ListBean question){
        // The title comes from getCname(), and question must not be null because its getters are
        // called directly.
        holder.setText(R.id.tv_job_publish_title,question.getCname())
                .setGone(R.id.tv_job_publish_information,true);
        // Any other isOperation value sets neither text nor colour, so the label keeps what the
        // recycled row last showed or the layout's own text.
        if(question.getIsOperation() == 0){ //未答题
            holder.setText(R.id.tv_job_publish_information,mContext.getString(R.string.education_text_did_not_answer))
                    .setTextColor(R.id.tv_job_publish_information, ContextCompat.getColor(mContext,R.color.education_txt_red));
        }else if(question.getIsOperation() == 1){   //已答题
            holder.setText(R.id.tv_job_publish_information,mContext.getString(R.string.education_text_already_did_answer))
                    .setTextColor(R.id.tv_job_publish_information, ContextCompat.getColor(mContext,R.color.education_text_normal));
        }

    }
}
