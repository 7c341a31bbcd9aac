/*
 * Binds vote entries. While a vote is in progress, each row shows a checkbox or a single-choice
 * image, depending on the selection mode, reflecting the item's selected flag; once the vote is
 * published, both controls are hidden. Every row also shows its vote count, its code and name, and
 * a picture.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspVoteInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VoteByPersonAdapter extends BaseQuickAdapter<RspVoteInfo.InfVoteWorksVOListBean, BaseViewHolder> {

    /**
     * Value 1 shows the selection controls and 2 hides them; any other value leaves their
     * visibility as it was.
     */
    private int voteType; //是否发布状态
    private int multiSelect;//1 多选 0 单选

    public VoteByPersonAdapter(int layoutResId, @Nullable List<RspVoteInfo.InfVoteWorksVOListBean> data, int voteType, int multiSelect) {
        super(layoutResId, data);
        this.voteType = voteType;
        this.multiSelect = multiSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, RspVoteInfo.InfVoteWorksVOListBean item) {
        bindVoter(helper, item);
    }

    protected void bindVoter(BaseViewHolder holder, RspVoteInfo.InfVoteWorksVOListBean item) {
        if (voteType == 1) {// 1 进行中 2 已发布
            if (multiSelect == 1) {//多选
                holder.setGone(R.id.cb_by_vote_multi, true)
                        .setGone(R.id.iv_by_vote_single, false);
                CheckBox cbMulti = holder.getView(R.id.cb_by_vote_multi);
                // The checked state is written for both outcomes because a recycled CheckBox keeps
                // its last state.
                if (item.isSelected()) {
                    cbMulti.setChecked(true);
                } else {
                    cbMulti.setChecked(false);
                }
            } else if (multiSelect == 0) {//单选
                holder.setGone(R.id.cb_by_vote_multi, false)
                        .setGone(R.id.iv_by_vote_single, true);
                ImageView ivSingle = holder.getView(R.id.iv_by_vote_single);
                if (item.isSelected()) {
                    // In single-choice mode the image view's selected state marks the choice, in
                    // place of a checkbox.
                    ivSingle.setSelected(true);
                } else {
                    ivSingle.setSelected(false);
                }
            }
        } else if (voteType == 2) {//已发布
            holder.setGone(R.id.cb_by_vote_multi, false)
                    .setGone(R.id.iv_by_vote_single, false);
        }
        // A count of 12 shows as "12票", and the code and name are joined by two spaces.
        holder.setText(R.id.tv_by_vote_poll, item.getVoteNumber()+"票")
                .setText(R.id.tv_by_vote_information, item.getCode()+"  "+item.getCname());
        Glide.with(mContext).load(item.getPictureUrl()).placeholder(R.drawable.education_def_vote_person)
                .error(R.drawable.education_def_vote_person).into((ImageView) holder.getView(R.id.iv_by_vote));
    }

    /**
     * These setters only store the value and take effect at the next bind, so the caller must
     * refresh the adapter, for example with notifyDataSetChanged, for visible rows to change.
     */
    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public void setMultiSelect(int multiSelect) {
        this.multiSelect = multiSelect;
    }
}
