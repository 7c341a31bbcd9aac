/*
 * Lays out notice columns as tiles a third of the screen wide. Each tile shows the column name, an
 * optional icon, and a badge counting new notices. convert delegates to bindColumn, which resizes
 * the tile and fills these views.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.welretia.education.R;
import cn.welretia.education.util.DisplayUtils;
import cn.welretia.education.module.network.entity.response.FindChildModule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 功能简述:通知公告栏目适配类
 */

public class NoticeColumnAdapter extends BaseQuickAdapter<FindChildModule, BaseViewHolder> {

    public NoticeColumnAdapter(@LayoutRes int layoutResId, @Nullable List<FindChildModule> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindChildModule item) {
        bindColumn(helper, item);
    }

    protected void bindColumn(BaseViewHolder helper, FindChildModule item) {
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.lv_notice_column);
        // One third of the screen width per tile lets three tiles sit side by side. Example: a
        // 1080 px screen gives 360 px tiles.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(mContext) / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
        helper.setText(R.id.tv_notice_column, item.moduleName);
        // An icon resource of 0 skips setting the image.
        if (item.drawableResourse!=0){
            helper.setImageResource(R.id.iv_notice_column,item.drawableResourse);
        }

        // The badge appears only for counts above zero. setVisible(false) makes it invisible
        // rather than gone, so its space is kept.
        if (item.newNoticeCounts > 0) {
            helper.setVisible(R.id.fl_new_notice, true);
            helper.setText(R.id.tv_new_notice, String.valueOf(item.newNoticeCounts));
        } else {
            helper.setVisible(R.id.fl_new_notice, false);
        }
    }
}
