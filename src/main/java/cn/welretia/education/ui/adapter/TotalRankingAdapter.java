/*
 * Binds ranking rows with a medal image for the first three list positions, a "第N名" rank text, the
 * student name, the score with a "分" suffix, and a circle-cropped photo loaded through Glide.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspClassesRanking;
import cn.welretia.education.util.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TotalRankingAdapter extends BaseQuickAdapter<RspClassesRanking.ListBean, BaseViewHolder> {

    /**
     * Refers to the list given to the constructor; bindRanking reads positions from getData()
     * instead.
     */
    private List<RspClassesRanking.ListBean> rankings;

    public TotalRankingAdapter(int layoutResId, @Nullable List<RspClassesRanking.ListBean> data) {
        super(layoutResId, data);
        rankings = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, RspClassesRanking.ListBean item) {
        bindRanking(helper, item);
    }

    protected void bindRanking(BaseViewHolder holder, RspClassesRanking.ListBean item) {
        // The medal depends on the item's index in getData(), found with indexOf, not on its rank
        // text. Index 0, 1 and 2 get the first, second and third images; any other index,
        // including -1 for an item not found, hides the image.
        int position = getData().indexOf(item);
        if (position == 0) {
            holder.setVisible(R.id.iv_total_ranking_score, true)
                    .setImageResource(R.id.iv_total_ranking_score, R.drawable.education_def_score_first);
        } else if (position == 1) {
            holder.setVisible(R.id.iv_total_ranking_score, true)
                    .setImageResource(R.id.iv_total_ranking_score, R.drawable.education_def_score_second);
        } else if (position == 2) {
            holder.setVisible(R.id.iv_total_ranking_score, true)
                    .setImageResource(R.id.iv_total_ranking_score, R.drawable.education_def_score_third);
        } else {
            holder.setVisible(R.id.iv_total_ranking_score, false);
        }
        // A rank of "5" shows as "第5名"; a null or empty rank clears the text, so a recycled row
        // does not keep the last rank.
        if (!TextUtils.isEmpty(item.getGradeRanking())) {
            holder.setText(R.id.tv_total_ranking_ranking, "第" + item.getGradeRanking() + "名");
        } else {
            holder.setText(R.id.tv_total_ranking_ranking, "");
        }
        holder.setText(R.id.tv_total_ranking_name, item.getStuName())
                .setText(R.id.tv_total_ranking_score, item.getScore() + "分");
        // Glide shows the default person image until the photo arrives, then crops the photo to a
        // circle with CircleCropTransformation.
        Glide.with(mContext).load(item.getPhotoUrl()).placeholder(R.drawable.education_ic_person4).bitmapTransform(new CircleCropTransformation(mContext)).into((ImageView) holder.getView(R.id.iv_total_ranking_icon));
    }
}
