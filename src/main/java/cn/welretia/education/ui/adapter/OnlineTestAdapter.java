/*
 * Binds online test entries in one of two layouts chosen by the mode given at construction. Mode 4
 * shows the publish layout with a combined title and an edit button registered for child clicks.
 * Mode 1 shows the teacher layout with a title, the class name, and a completed count next to the
 * question count. For any other mode fillItem changes nothing, so the row keeps whatever its
 * layout or a recycled view already held.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspOnlineTest;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OnlineTestAdapter extends BaseQuickAdapter<RspOnlineTest.ListBean, BaseViewHolder> {

    private int mode;

    public OnlineTestAdapter(int layoutResId, @Nullable List<RspOnlineTest.ListBean> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, RspOnlineTest.ListBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, RspOnlineTest.ListBean item) {
        if (item != null) {
            if (mode == 4) {
                // Title order here is period, subject, version, category, unlike the mode 1 title,
                // which joins version, period and category only.
                helper.setText(R.id.tv_test_job_title, item.getPeriodName() + item.getSubjectName() +  item.getVerName() + item.getCategoryName())
                        .setGone(R.id.layout_publish_online_test, true)
                        .setGone(R.id.layout_teacher_online_test, false)
                        .addOnClickListener(R.id.btn_online_test_edit);
            } else if (mode == 1) {
                // The count views combine side by side, so 8 completed out of 30 questions reads
                // "8" then "/30".
                helper.setText(R.id.tv_teacher_online_test_title, item.getVerName() + item.getPeriodName() + item.getCategoryName())
                        .setText(R.id.tv_teacher_online_test_information, item.getClassName() + " | ")
                        .setText(R.id.tv_teacher_online_test_sign, "" + item.getCompleteSize())
                        .setText(R.id.tv_teacher_online_test_sum, "/" + item.getQuestionsSize())
                        .setGone(R.id.layout_publish_online_test, false)
                        .setGone(R.id.layout_teacher_online_test, true);
            }

        }
    }
}
