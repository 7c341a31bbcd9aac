/*
 * Lists classes by name, casting each item to RspClassInfo and writing its class name into the
 * tv_job_publish_title view.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspClassInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClassChoiceAdapter extends BaseQuickAdapter {


    public ClassChoiceAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be RspClassInfo; any other type throws ClassCastException here.
        convertClassName(helper, (RspClassInfo) item);
    }

    protected void convertClassName(BaseViewHolder helper, RspClassInfo item){
        helper.setText(R.id.tv_job_publish_title,item.getClassName());
    }
}
