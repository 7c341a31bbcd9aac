/*
 * Shows a collapsible three-level tree of book elements, chapters and sections, with one layout
 * per level. Tapping an element or chapter row expands or collapses its children through the base
 * class, which inserts or removes rows below it. Each level shows its selected state from the
 * bean's isSelected flag. Clicks on the element and chapter selection icons are registered as
 * child clicks for the caller to handle. The mode passed in decides whether section rows show a
 * selection icon.
 */
package cn.welretia.education.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.welretia.common.core.util.LogUtil;
import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspBookChapter;
import cn.welretia.education.module.network.entity.response.RspBookElement;
import cn.welretia.education.module.network.entity.response.RspBookSection;
import cn.welretia.education.ui.activity.ChooseChapterActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ChooseChapterAdapter extends BaseMultiItemQuickAdapter {

	/**
	 * These values must equal what each entity's getItemType returns, because they pick both the
	 * layout and the cast in bindItem.
	 */
	public static final int TYPE_ELEMENT = 0;  //要素

	public static final int TYPE_CHAPTER = 1; //章

	public static final int TYPE_SECTION = 2; //节

	//模式
	private int mode;


	public ChooseChapterAdapter(List<MultiItemEntity> data, int mode) {
		super(data);

		this.mode = mode;

		// Each level gets its own layout, so a holder is only rebound to items of the same level.
		addItemType(TYPE_ELEMENT, R.layout.education_item_element);
		addItemType(TYPE_CHAPTER, R.layout.education_item_chapter);
		addItemType(TYPE_SECTION, R.layout.education_item_section);

	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		bindItem(helper, (MultiItemEntity) item);
	}

	protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {

		// Casts by view type: element rows must be RspBookElement, chapter rows RspBookChapter,
		// and section rows RspBookSection.
		switch (holder.getItemViewType()) {

			case TYPE_ELEMENT:

				final RspBookElement element = (RspBookElement) item;

				// The selection icon is registered as a child click, so tapping it reaches the
				// adapter's child click listener instead of the row listener below.
				holder.setText(R.id.tv_element_content, element.getName())
						.addOnClickListener(R.id.iv_element_selected);

				if (element.isSelected()) {
					holder.setTextColor(R.id.tv_element_content, mContext.getResources().getColor(R.color
							.education_title_selected));
					holder.setImageResource(R.id.iv_element_selected, R.drawable
							.education_btn_scope_selected);
				} else {
					holder.setTextColor(R.id.tv_element_content, mContext.getResources().getColor(R.color
							.education_title_normal));
					holder.setImageResource(R.id.iv_element_selected, R.drawable
							.education_btn_scope_normal);
				}

				// The spread arrow's selected state follows isExpanded, so it flips each time the
				// row is rebound after expanding or collapsing.
				ImageView ivElementSpread = holder.getView(R.id.iv_element_spread);
				ivElementSpread.setSelected(element.isExpanded());

				// A new listener is set on each bind so it closes over the element now bound to
				// this holder.
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read at click time because expanding or collapsing rows
						// above shifts this row away from where it was bound.
						int pos = holder.getAdapterPosition();
						LogUtil.d(TAG, "Level 0 item pos: " + pos);
						if (element.isExpanded()) {
							// Element rows call the one-argument collapse and expand, while
							// chapter rows below pass false as a second argument.
							collapse(pos);
						} else {
							expand(pos);
						}
					}
				});

				break;

			case TYPE_CHAPTER:

				final RspBookChapter chapter = (RspBookChapter) item;

				holder.setText(R.id.tv_chapter_content, chapter.getName())
						.addOnClickListener(R.id.iv_chapter_selected);

				if (chapter.isSelected()) {
					holder.setTextColor(R.id.tv_chapter_content, mContext.getResources().getColor(R.color
							.education_title_selected));
					holder.setImageResource(R.id.iv_chapter_selected, R.drawable
							.education_btn_scope_selected);
				} else {
					holder.setTextColor(R.id.tv_chapter_content, mContext.getResources().getColor(R.color
							.education_title_normal));
					holder.setImageResource(R.id.iv_chapter_selected, R.drawable
							.education_btn_scope_normal);
				}


				ImageView ivSpread = holder.getView(R.id.iv_chapter_spread);
				ivSpread.setSelected(chapter.isExpanded());

				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos = holder.getAdapterPosition();
						LogUtil.d(TAG, "Level 1 item pos: " + pos);
						if (chapter.isExpanded()) {
							// Chapter rows use the two-argument collapse and expand with false.
							collapse(pos, false);
						} else {
							expand(pos, false);
						}
					}
				});

				break;

			case TYPE_SECTION:

				RspBookSection section = (RspBookSection) item;

				holder.setText(R.id.tv_section_content, section.getName());

				// Only MODE_SINGLE_SELECT passes false to setGone for the section icon; any other
				// mode passes true.
				if (mode == ChooseChapterActivity.MODE_SINGLE_SELECT) {
					holder.setGone(R.id.iv_section_selected, false);
				} else {
					holder.setGone(R.id.iv_section_selected, true);
				}

				// The icon and colour are written even when mode hides the icon, so they are
				// correct if the mode shows it.
				if (section.isSelected()) {
					holder.setTextColor(R.id.tv_section_content, mContext.getResources().getColor(R.color
							.education_title_selected));
					holder.setImageResource(R.id.iv_section_selected, R.drawable
							.education_btn_scope_selected);
				} else {
					holder.setTextColor(R.id.tv_section_content, mContext.getResources().getColor(R.color
							.education_title_normal));
					holder.setImageResource(R.id.iv_section_selected, R.drawable
							.education_btn_scope_normal);
				}

				break;

		}


	}

}
