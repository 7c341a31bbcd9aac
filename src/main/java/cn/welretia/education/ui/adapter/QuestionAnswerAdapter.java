/*
 * Binds each TestAnswer to a row by writing its answer text into the answer view and hiding the
 * rl_job_answer view.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.TestAnswer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** 回答列表*/
public class QuestionAnswerAdapter extends BaseQuickAdapter<TestAnswer,BaseViewHolder>{


    public QuestionAnswerAdapter(@LayoutRes int layoutResId, @Nullable List<TestAnswer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestAnswer item) {
        bindAnswer(helper,item);
    }


    protected void bindAnswer(BaseViewHolder holder,TestAnswer answer){
        if(answer != null){
            // setGone with false hides rl_job_answer on every bound row; a null item skips the
            // whole step, leaving the row as it was.
            holder.setText(R.id.tv_job_answer,answer.getAnswer())
                    .setGone(R.id.rl_job_answer,false);
        }
    }
}
