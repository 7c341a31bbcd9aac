/*
 * Fills each wrong-question table row with its title, its error count and creation day, and shows
 * or hides the reform entry based on the signed-in user's cached roles. convert casts each item
 * and passes it to bindTopic, and the same role list is reused for every row.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.module.network.entity.response.RspErrortableList;
import cn.welretia.education.module.network.entity.response.RspLogin;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ErrorTopicAdapter extends BaseQuickAdapter {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Read once at construction, so role changes made later are not seen until a new adapter is
     * created.
     */
    private final List<RspLogin.RoleBean> roles = AppUtils.getCachedRoles();

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTopic(helper, (RspErrortableList.ListBean) item);
    }

    public ErrorTopicAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindTopic(BaseViewHolder helper, RspErrortableList.ListBean item) {
        if (item != null) {
            // The create time is taken as epoch milliseconds and formatted to year-month-day with
            // the shared dateFormat.
            Long createTime = item.getPaper().getCreateTime();
            final Date date = new Date();
            date.setTime(createTime);
            helper.setText(R.id.tv_error_topic_title, item.getVerName() + item.getPaper().getCategoryName())
                    .setText(R.id.tv_error_topic_information, "共" + item.getErrorTableSize() + "错题" + " | " + dateFormat.format(date));
            // The first role with code 10001 or 30001 decides whether the reform entry is shown
            for (RspLogin.RoleBean roleBean : roles) {
                // With BaseQuickAdapter's holder, setGone(id, true) makes the view visible, and
                // the click registration lets taps on the reform text reach the adapter's
                // item-child-click listener.
                if (roleBean.getCode().equals("10001")) {
                    helper.setGone(R.id.rv_error_topic_reform, true).addOnClickListener(R.id.tv_error_topic_reform);

                    break;
                } else if (roleBean.getCode().equals("30001")) {
                    helper.setGone(R.id.rv_error_topic_reform, false);

                    break;
                }
            }

        }
    }
}
