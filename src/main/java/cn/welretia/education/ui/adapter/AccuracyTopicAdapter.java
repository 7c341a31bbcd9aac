/*
 * Binds error-table entries to numbered cells, using the same cell layout as the number mode of
 * the accuracy grid. Each cell shows the question number taken from the entry's paper, is green or
 * red by isCorrect, and sends taps to the child-click listener.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspErrortableDetail;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AccuracyTopicAdapter extends BaseQuickAdapter<RspErrortableDetail.ListBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, RspErrortableDetail.ListBean item) {
        bindTopic(helper, item);
    }

    public AccuracyTopicAdapter(int layoutResId,@Nullable List data){
        super(layoutResId,data);
    }

    protected void bindTopic(BaseViewHolder helper,RspErrortableDetail.ListBean item){
        if(item != null){
            TextView textView = helper.getView(R.id.tv_job_result_topic);
                // A fixed 40dp width with the name label hidden matches the question-number cell
                // style.
                textView.setWidth(DisplayUtils.dp2px(40.0F));
                helper.setGone(R.id.tv_job_result_topic_name,false);
                // The number comes from the nested paper object, and getPaper() must be non-null
                // here. Concatenating with "" avoids the resource-id overload of setText.
                helper.setText(R.id.tv_job_result_topic,item.getPaper().getIndexNo()+"").addOnClickListener(R.id.tv_job_result_topic);
                if(item.isCorrect()){
                    helper.setBackgroundRes(R.id.tv_job_result_topic,R.drawable.education_shape_green_round);
                }else {
                    helper.setBackgroundRes(R.id.tv_job_result_topic,R.drawable.education_shape_red_round2);
                }
        }

    }
}
