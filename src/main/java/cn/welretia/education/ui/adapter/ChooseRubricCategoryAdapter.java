/*
 * Lists rubric categories by question name and marks the selected one by text color rather than by
 * icon; convert casts every item to RspRubricCategory and hands it to convertCategory.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspRubricCategory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChooseRubricCategoryAdapter extends BaseQuickAdapter {


    public ChooseRubricCategoryAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertCategory(helper, (RspRubricCategory) item);
    }

    protected void convertCategory(BaseViewHolder helper, RspRubricCategory item){
        if (item != null){
            // setGone with false makes the checkbox image GONE, because this list shows selection
            // through color alone.
            helper.setText(R.id.tv_choose_class,item.getQuestionsName())
                    .setGone(R.id.iv_choose_class,false);
            // Both branches set a color, so a recycled row does not keep an earlier highlight.
            if (item.isSelected()){
                helper.setTextColor(R.id.tv_choose_class,mContext.getResources().getColor(R.color.education_title_selected));
            }else {
                helper.setTextColor(R.id.tv_choose_class,mContext.getResources().getColor(R.color.education_text_normal));
            }
        }
    }
}
