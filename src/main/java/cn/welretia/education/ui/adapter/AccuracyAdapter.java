/*
 * Binds per-question results to a grid cell whose look depends on resultMode, fixed at
 * construction. When resultMode is 1 the cell shows the question's correct rate as a whole
 * percentage, coloured by band, with a name label under it. For any other mode it shows only the
 * question number, coloured green or red by getIsCorrect. In both modes taps on the cell go to the
 * adapter's child-click listener.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspQuestionDetail;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class AccuracyAdapter extends BaseQuickAdapter<RspQuestionDetail, BaseViewHolder> {

    /**
     * 结果显示模式，1：以正确率百分比显示，其他数值：以题号及对错显示
     */
    private int resultMode;

    public AccuracyAdapter(int layoutResId,@Nullable List<RspQuestionDetail> data,int resultMode){
        super(layoutResId,data);
        this.resultMode = resultMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, RspQuestionDetail item) {
        bindTopic(helper,item);
    }

    protected void bindTopic(BaseViewHolder helper,RspQuestionDetail item){
        if(item != null){
            // The rate is a fraction. For example 0.756 is multiplied to 75.6 and formatted with
            // the "#" pattern to "76", then shown as "76%".
            double PoCorrecttem = item.getCorrectRate();
            final DecimalFormat df = new DecimalFormat("#");
            TextView textView = helper.getView(R.id.tv_job_result_topic);
            if(resultMode == 1){
                // Width is set on every bind because cells are recycled between modes: 48dp here,
                // 40dp in the number mode.
                textView.setWidth(DisplayUtils.dp2px(48.0F));
                // In BaseViewHolder, setGone(id, true) makes the view visible, so the name label
                // shows only in rate mode.
                helper.setGone(R.id.tv_job_result_topic_name,true);
                helper.setText(R.id.tv_job_result_topic, df.format(PoCorrecttem * 100) + "%").setText(R.id.tv_job_result_topic_name,mContext.getString(R.string.education_tab_job_topic) + item.getIndexNo())
                .addOnClickListener(R.id.tv_job_result_topic);
                // 0.7 to 1.0 is green, 0.4 up to below 0.7 is gray, and any other value is red.
                if(PoCorrecttem >= 0.7 && PoCorrecttem <= 1.0){
                    helper.setBackgroundRes(R.id.tv_job_result_topic,R.drawable.education_shape_green_round);
                }else if(PoCorrecttem >= 0.4 && PoCorrecttem < 0.7){
                    helper.setBackgroundRes(R.id.tv_job_result_topic,R.drawable.education_shape_gray_round);
                }else {
                    helper.setBackgroundRes(R.id.tv_job_result_topic,R.drawable.education_shape_red_round2);
                }

            }else {
                textView.setWidth(DisplayUtils.dp2px(40.0F));
                helper.setGone(R.id.tv_job_result_topic_name,false);
                // Appending "" turns the int into a String, so setText is not called with the int
                // overload, which would treat the number as a string resource id.
                helper.setText(R.id.tv_job_result_topic,item.getIndexNo()+"").addOnClickListener(R.id.tv_job_result_topic);
                // Both branches set a background, so a recycled cell never keeps the previous
                // row's colour.
                if(item.getIsCorrect()){
                    helper.setBackgroundRes(R.id.tv_job_result_topic,R.drawable.education_shape_green_round);
                }else {
                    helper.setBackgroundRes(R.id.tv_job_result_topic,R.drawable.education_shape_red_round2);
                }
            }
        }

    }
}
