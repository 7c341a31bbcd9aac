/*
 * Binds each resource item to a card with its name, a subtitle of book and grade joined by a
 * vertical bar, the owner name, and a poster loaded through Glide.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspResourceList;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TutorAdapter extends BaseQuickAdapter<RspResourceList.ListBean, BaseViewHolder> {

    public TutorAdapter(@LayoutRes int layoutResId, @Nullable List<RspResourceList.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspResourceList.ListBean item) {
        bindTutor(helper, item);
    }

    protected void bindTutor(BaseViewHolder holder, RspResourceList.ListBean item) {
        if (item != null) {
            // Book "X" and grade "Y" show as "X|Y"; a null part is printed as "null" by string
            // concatenation.
            holder.setText(R.id.tv_tutor_title, item.getName())
                    .setText(R.id.tv_tutor_status, item.getBookName() + "|" + item.getGradeSecondName())
                    .setText(R.id.tv_tutor_speaker, item.getOwnerName());
            // The default poster is shown while the image loads and again if the load fails, so a
            // failed request still leaves a poster in place.
            Glide.with(mContext).load(item.getUrl()).placeholder(R.drawable.education_def_poster)
                    .error(R.drawable.education_def_poster).into((ImageView) holder.getView(R.id.iv_tutor_poster));
        }
    }

}
