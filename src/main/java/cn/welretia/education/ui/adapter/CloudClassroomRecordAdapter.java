/*
 * Binds recorded entries: a "subject|period" line, title, speaker and a poster loaded with Glide,
 * using the default poster as the placeholder and error image.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspRecording;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CloudClassroomRecordAdapter extends BaseQuickAdapter {

    public CloudClassroomRecordAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecord(helper, (RspRecording.PaginationBean.ListBean) item);
    }

    protected void bindRecord(final BaseViewHolder helper, final RspRecording.PaginationBean.ListBean item) {
        // A null item binds nothing, leaving a recycled holder's earlier content in place.
        if (item != null) {
            // Concatenation turns a null subject or period into the literal "null".
            helper.setText(R.id.tv_classroom_record_status, item.getSubjectName()+"|"+item.getPeriodName())
                    .setText(R.id.tv_classroom_record_title, item.getLiveActivityName())
                    .setText(R.id.tv_classroom_record_speaker, item.getLiveName());
            Glide.with(mContext).load(item.getPosterUrl()).error(R.drawable.education_def_poster).placeholder(R.drawable.education_def_poster).into(((ImageView) helper.getView(R.id.iv_classroom_record_poster)));
        }
    }
}
