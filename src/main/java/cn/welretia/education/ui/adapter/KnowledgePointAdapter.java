/*
 * Binds plain strings into rows whose look is set by a style fixed at construction. Each style
 * writes the string into a different text view, and styles 4, 6 and 7 also change colour, size or
 * padding at bind time. A style outside 1 to 7 binds nothing.
 */
package cn.welretia.education.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class KnowledgePointAdapter extends BaseQuickAdapter {

    public KnowledgePointAdapter(int layoutResId, @Nullable List<String> data, int style) {
        super(layoutResId, data);
        this.style = style;
    }

    private int style;//样式 1-7，决定绑定哪些控件

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every entry in the list must be a String, or this cast throws.
        bindItem(helper, (String) item);
    }

    protected void bindItem(BaseViewHolder helper, String item) {
        if (style == 1) {
            helper.setText(R.id.tv_knowledge_point, item);
        } else if (style == 2) {
            // Besides the text, style 2 sets the knowledge-shape background on the content view.
            helper.setText(R.id.tv_knowledge_point_content, item).setBackgroundRes(R.id.tv_knowledge_point_content, R.drawable.education_shape_bg_knowledge);
        } else if (style == 3) {
            helper.setText(R.id.tv_job_answer, item);
        } else if (style == 4)
        {
            TextView textView = helper.getView(R.id.tv_knowledge_point);
            LinearLayout linearLayout = helper.getView(R.id.ll_knowledge_point);
            // The layout's background must be a GradientDrawable or this cast throws. Its fill
            // colour is then replaced with the record-player button colour.
            GradientDrawable drawable = (GradientDrawable) linearLayout.getBackground();
            drawable.setColor(ContextCompat.getColor(mContext, R.color.education_btn_record_player));

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
            // The fixed 65 by 28 dp size is converted to pixels for the current screen density.
            layoutParams.width = DisplayUtils. dp2px(65.0F);
            layoutParams.height = DisplayUtils. dp2px(28.0F);
            textView.setLayoutParams(layoutParams);
            textView.setText(item);
        } else if (style == 5)
        {
            // setGone(true) shows the add-knowledge-point view next to the chapter text.
            helper.setText(R.id.tv_chapter_content, item).setGone(R.id.tv_add_knowledge_point, true);
        } else if (style == 6)//选择题 选项
        {
            LinearLayout linearLayout = helper.getView(R.id.ll_topic_answer_multiple);
            // The padding is 10 dp on the left and right, 18 dp on top and 0 at the bottom.
            linearLayout.setPadding(DisplayUtils.dp2px(10.0F), DisplayUtils.dp2px(18.0F), DisplayUtils.dp2px(10.0F), 0);
            helper.setText(R.id.tv_topic_answer, item);
        } else if (style == 7) {
            LinearLayout linearLayout = helper.getView(R.id.ll_topic_answer_multiple);
            linearLayout.setPadding(DisplayUtils.dp2px(10.0F), DisplayUtils.dp2px(18.0F), DisplayUtils.dp2px(10.0F), 0);
            helper.setText(R.id.tv_topic_answer, item);
            // Style 7 differs from style 6 only by hiding the checkbox; the text it sets is the
            // same item.
            helper.setGone(R.id.cb_topic_answer, false).setText(R.id.tv_topic_answer, item);
        }
    }
}
