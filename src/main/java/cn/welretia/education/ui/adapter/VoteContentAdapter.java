/*
 * Binds vote entries in a detail layout: the code, name and memo text, plus a picture loaded
 * through Glide with a default school-news image as its placeholder.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspVoteInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VoteContentAdapter extends BaseQuickAdapter<RspVoteInfo.InfVoteWorksVOListBean, BaseViewHolder> {

    public VoteContentAdapter(int layoutResId, @Nullable List<RspVoteInfo.InfVoteWorksVOListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspVoteInfo.InfVoteWorksVOListBean item) {
        bindContent(helper, item);
    }

    /**
     * Unlike the other binders here, this one has no null check, so it expects every item in the
     * list to be non-null.
     */
    protected void bindContent(BaseViewHolder holder, RspVoteInfo.InfVoteWorksVOListBean item) {
        holder.setText(R.id.tv_by_vote_content_number, item.getCode())
                .setText(R.id.tv_by_vote_content_name, item.getCname())
                .setText(R.id.tv_by_vote_content, item.getMemo());
        // The placeholder fills the image view from the start of the request until the picture
        // arrives; no error image is set here.
        Glide.with(mContext).load(item.getPictureUrl()).placeholder(R.drawable.education_def_school_news)
                .into((ImageView) holder.getView(R.id.iv_by_vote_content));

    }

}
