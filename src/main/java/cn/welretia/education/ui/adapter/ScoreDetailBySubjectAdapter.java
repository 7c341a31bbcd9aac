/*
 * Shows one student per row of a subject's score table, with name, student code, exam code, score
 * and grade ranking across five columns and rows striped gray and white by position. convert casts
 * each item to RspSubjectScoreDetail.ListBean for bindSubjectScore.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspSubjectScoreDetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScoreDetailBySubjectAdapter extends BaseQuickAdapter
{

    public ScoreDetailBySubjectAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder mHolder, Object item) {
        bindSubjectScore(mHolder, (RspSubjectScoreDetail.ListBean)item);
    }

    protected void bindSubjectScore(BaseViewHolder holder, RspSubjectScoreDetail.ListBean data){
        // Every field except the name passes through String.valueOf, so each one is turned into
        // text before setText.
        holder.setText(R.id.tv_score_form_column1,data.getStuName())
                .setText(R.id.tv_score_form_column2,String.valueOf(data.getStuCode()))
                .setText(R.id.tv_score_form_column3,String.valueOf(data.getStuexamcode()))
                .setText(R.id.tv_score_form_column4, String.valueOf(data.getScore()))
                .setText(R.id.tv_score_form_column5, String.valueOf(data.getGradeRanking()));
        LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_score_form);
        // The striping matches the per-subject table: position 3 is odd and white, 4 is even and
        // gray, and -1 from an unbound holder leaves the color unchanged.
        if (holder.getAdapterPosition() % 2 == 0){
            layout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.education_background_gray));
        } else if (holder.getAdapterPosition() % 2 == 1){
            layout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        }
    }
}
