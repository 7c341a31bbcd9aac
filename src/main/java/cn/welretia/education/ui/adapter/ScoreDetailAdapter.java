/*
 * Shows one subject per row of a score table, with subject name, score, class ranking and grade
 * ranking in four columns and rows striped by position. convert casts each item to
 * RspScoreDetail.SubjectScoreListBean and passes it to bindScore.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspScoreDetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @Description: 学科成绩
 */
public class ScoreDetailAdapter extends BaseQuickAdapter
{

    public ScoreDetailAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder mHolder, Object item) {
        bindScore(mHolder, (RspScoreDetail.SubjectScoreListBean)item);
    }

    protected void bindScore(BaseViewHolder holder, RspScoreDetail.SubjectScoreListBean data){
        // Only the score goes through String.valueOf; the two rankings are passed to setText as
        // they are.
        holder.setText(R.id.tv_score_form_column1,data.getSubjectName())
                .setText(R.id.tv_score_form_column2,String.valueOf(data.getScore()))
                .setText(R.id.tv_score_form_column3, data.getClassRanking())
                .setText(R.id.tv_score_form_column4, data.getGradeRanking());
        LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_score_form);
        // Even adapter positions get gray and odd ones white, e.g. 0 is gray, 1 white and 2 gray.
        // A position of -1, which RecyclerView returns for a holder not bound to the adapter,
        // matches neither branch, because -1 % 2 is -1 in Java.
        if (holder.getAdapterPosition() % 2 == 0){
            layout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.education_background_gray));
        } else if (holder.getAdapterPosition() % 2 == 1){
            layout.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        }
    }
}
