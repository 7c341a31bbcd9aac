/*
 * Binds ChildMenu entries, each a title, an icon resource and an audit flag, into menu tiles. The
 * style given to the constructor decides whether each tile is forced to a fixed width, and the
 * audit flag controls a badge frame on the tile.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import cn.welretia.education.R;
import cn.welretia.education.util.DisplayUtils;
import cn.welretia.education.module.network.entity.response.ChildMenu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChildMenuAdapter extends BaseQuickAdapter {

	private int menuStyle;

	public ChildMenuAdapter(int layoutResId, @Nullable List<ChildMenu> data, int style) {
		super(layoutResId, data);
		menuStyle = style;
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {

		bindItem(helper, (ChildMenu) item);
	}

	protected void bindItem(BaseViewHolder holder, ChildMenu item) {
		// Style 1 sets each tile to a quarter of the screen width, for example 270 px on a 1080 px
		// screen, so four tiles fill a row. Other styles keep the layout's own size.
		if (menuStyle == 1) {
			LinearLayout lvChildMenu = holder.getView(R.id.lv_child_menu);
			lvChildMenu.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(mContext) / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// item.resourse must be a valid drawable id for ContextCompat.getDrawable.
		holder.setText(R.id.tv_child_menu, item.title).setImageDrawable(R.id.iv_child_menu, ContextCompat.getDrawable(mContext, item.resourse));

		// Sets the audit frame on both branches, so a recycled tile never keeps the previous
		// item's badge state.
		if (item.isAudit) {

			holder.setGone(R.id.fl_child_menu_audit, true);

		} else {
			holder.setGone(R.id.fl_child_menu_audit, false);
		}
	}
}
