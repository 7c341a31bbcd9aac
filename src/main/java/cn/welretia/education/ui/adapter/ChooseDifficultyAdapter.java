/*
 * Shows RspDifficulty entries as text rows named by getQuestionDifficultName, colouring the row by
 * the entry's own isSelected flag, so selection is changed by updating the beans and refreshing.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspDifficulty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChooseDifficultyAdapter extends BaseQuickAdapter{

    public ChooseDifficultyAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be an RspDifficulty, otherwise the cast throws.
        bindDifficulty(helper, (RspDifficulty) item);
    }

    protected void bindDifficulty(BaseViewHolder holder, RspDifficulty difficulty) {

        // A null entry leaves the recycled row's previous text and colour.
        if(difficulty!=null){

            // The iv_choose_class view gets false from setGone on every bind.
            holder.setText(R.id.tv_choose_class,difficulty.getQuestionDifficultName()).setGone(R.id.iv_choose_class,false);

            if(difficulty.isSelected()){
                holder.setTextColor(R.id.tv_choose_class,mContext.getResources().getColor(R.color
                        .education_title_selected));
            }else{
                holder.setTextColor(R.id.tv_choose_class,mContext.getResources().getColor(R.color
                        .education_text_normal));
            }
        }
    }
}
