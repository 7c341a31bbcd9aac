/*
 * Renders contact search results, each a PinyinContactItem wrapping a Contacts record, as an
 * avatar, a name and a mobile number. The offset pairs carried by each item mark the matched text,
 * which is drawn in blue, and an end of 0 means no highlight. The type given to the constructor
 * decides, for every row, whether the action row and number are shown. Taps on the message, call
 * and chat icons are registered as child clicks for the adapter's listener.
 */
package cn.welretia.education.ui.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.module.database.entity.Contacts;
import cn.welretia.education.ui.widget.indexable.PinyinContactItem;
import cn.welretia.education.util.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @Description: 联系人搜索
 */
public class SearchContactsAdapter extends BaseQuickAdapter {
    /**
     * A value of -2 hides the action row and number in every row; any other value shows them.
     */
    private int type;

    public SearchContactsAdapter(@LayoutRes int layoutResId, @Nullable List<PinyinContactItem<Contacts>> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder mHolder, Object item) {
        bindContact(mHolder, (PinyinContactItem<Contacts>) item);
    }

    protected void bindContact(BaseViewHolder holder, PinyinContactItem<Contacts> data) {
        if (data != null) {
            if (type == -2) {
                holder.setGone(R.id.ll_contact, false)
                        .setGone(R.id.tv_address_book_number, false);
            } else {
                holder.setGone(R.id.ll_contact, true)
                        .setGone(R.id.tv_address_book_number, true);
            }

            //加载头像
            if (data.cnPinyin.data.getRelationUrl() != null) {
                LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_address_book_icon);
                // The tag is set to the URL and compared straight away, so the load runs whenever
                // the URL is non-null.
                layout.setTag(data.cnPinyin.data.getRelationUrl());
                if (data.cnPinyin.data.getRelationUrl().equals(layout.getTag())) {
                    Glide.with(mContext).load(data.cnPinyin.data.getRelationUrl()).placeholder(R.drawable.education_ic_defaut_person_photo).error(R.drawable.education_ic_defaut_person_photo).transform(new CircleCropTransformation(mContext)).into((ImageView) holder.getView(R.id.iv_address_book_icon));
                }
            } else {
                // With no URL, Glide is given a null model and shows the default portrait
                // drawable, without the circle crop.
                Glide.with(mContext).load((String) null).placeholder(R.drawable.education_ic_defaut_person_photo).error(R.drawable.education_ic_defaut_person_photo).into((ImageView) holder.getView(R.id.iv_address_book_icon));
            }
            //设置字体高亮部分
            if (data.end != 0) {
                //Spannable.SPAN_EXCLUSIVE_EXCLUSIVE         不会包括两头
                //Spannable.SPAN_INCLUSIVE_INCLUSIVE         包括两头
                TextView textView = (TextView) holder.getView(R.id.tv_address_book_name);
                SpannableStringBuilder text = new SpannableStringBuilder(data.cnPinyin.data.getRelationName());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
                // start and end must satisfy 0 <= start <= end <= name length, or setSpan throws;
                // e.g. start 1 and end 3 on a four-character name color the second and third
                // characters.
                text.setSpan(colorSpan, data.start, data.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(text);
            } else {
                holder.setText(R.id.tv_address_book_name, data.cnPinyin.data.getRelationName());
            }
            // The number is highlighted the same way with its own offsets, independently of any
            // match in the name.
            if (data.NumberEnd != 0) {
                TextView textView = (TextView) holder.getView(R.id.tv_address_book_number);
                SpannableStringBuilder text = new SpannableStringBuilder(data.cnPinyin.data.getRelationMobileNo());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLUE);
                text.setSpan(colorSpan, data.NumberStart, data.NumberEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(text);
            } else {
                holder.setText(R.id.tv_address_book_number, data.cnPinyin.data.getRelationMobileNo());
            }

            holder.addOnClickListener(R.id.iv_send_message).addOnClickListener(R.id.iv_call_phone).addOnClickListener(R.id.iv_send_chat);
        }
    }
}
