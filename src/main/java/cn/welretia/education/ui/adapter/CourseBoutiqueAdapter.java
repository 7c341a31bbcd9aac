/*
 * Binds course cards with a Glide-loaded poster and a subject name. Only cards whose uid matches
 * the first list element get an 8 dp left inset.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspRecording;
import cn.welretia.education.util.DisplayUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourseBoutiqueAdapter extends BaseQuickAdapter {
    /**
     * Holds the same list reference passed to the constructor, and is read only to find the first
     * element.
     */
    private List<RspRecording.PaginationBean.ListBean> items;

    public CourseBoutiqueAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        items = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCourse(helper, (RspRecording.PaginationBean.ListBean) item);
    }

    protected void bindCourse(BaseViewHolder helper, RspRecording.PaginationBean.ListBean item) {
        // For uids A, B, C, the card for A gets the inset while B and C get zero. The else branch
        // clears padding a recycled view may still carry. Two items sharing the first uid would
        // both get the inset.
        if (items.get(0).getUid().equals(item.getUid())) {
            RelativeLayout layout = (RelativeLayout) helper.getView(R.id.rv_course);
            layout.setPadding(DisplayUtils.dp2px(8.0F), 0, 0, 0);
        } else {
            helper.getView(R.id.rv_course).setPadding(0, 0, 0, 0);
        }
        Glide.with(mContext).load(item.getPosterUrl()).crossFade(500)
                .placeholder(R.drawable.education_def_poster)
                .error(R.drawable.education_def_poster)
                .into((ImageView) helper.getView(R.id.iv_course));
        helper.setText(R.id.tv_course_name, item.getSubjectName());
    }
}
