/*
 * Shows an evaluation that has already been filled in, read-only. Before each item is drawn,
 * setContentType may overwrite its type and title based on evaluateType and cnum. A "1" item then
 * shows its result split on "!!" as a nested list, and a "2" item shows its result as plain text.
 * Unlike the editable adapter, no state is kept between binds.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspPersonEvaluateDetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

// 查看已填写的评价 适配器
public class PersonClassRecordDetailAdapter extends BaseQuickAdapter {

    /**
     * Only "0" and "1" change items in setContentType. Any other value leaves each item's own type
     * and title.
     */
    private String evaluateType;

    public PersonClassRecordDetailAdapter(int layoutResId, @Nullable List<RspPersonEvaluateDetail.ValuateContentListBean> list, String evaluateType) {
        super(layoutResId, list);
        this.evaluateType = evaluateType;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindItem(holder, (RspPersonEvaluateDetail.ValuateContentListBean) o);
    }

    protected void bindItem(BaseViewHolder holder, RspPersonEvaluateDetail.ValuateContentListBean bean) {
        if (bean != null) {
            // Runs before ccontent is read, so the type and title set here decide how the row is
            // drawn.
            setContentType(bean.getCnum(), bean);

            // 选择题
            if (bean.getCcontent().equals("1")) {
                holder.setText(R.id.tv_person_class_record_detail_question, "" + bean.getCnum() + "、" + bean.getTitle());

                holder.getView(R.id.layout_person_class_record_detail_answer).setVisibility(View.VISIBLE);
                holder.getView(R.id.layout_person_class_record_detail).setVisibility(View.GONE);
                RecyclerView rv_answers = (RecyclerView) holder.getView(R.id.rv_person_class_record_detail_answer);
                // A new nested adapter is built on each bind from the stored result, so nothing
                // here depends on earlier binds.
                PersonClassRecordAnswerDetailAdapter answerDetailAdapter = new PersonClassRecordAnswerDetailAdapter(R.layout.education_item_person_record_answer_detail, splitResults(bean));
                rv_answers.setLayoutManager(new LinearLayoutManager(mContext));
                rv_answers.setAdapter(answerDetailAdapter);
            }
            // 问答题
            else if (bean.getCcontent().equals("2")) {
                holder.setText(R.id.tv_person_class_record_detail_question, "" + bean.getCnum() + "、" + bean.getTitle());
                holder.getView(R.id.layout_person_class_record_detail_answer).setVisibility(View.GONE);
                holder.getView(R.id.layout_person_class_record_detail).setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_person_class_record_detail, bean.getResult());
            }
        }
    }

    /**
     * For example, "A!!B" gives ["A", "B"], and "A!!" gives ["A"] because split drops trailing
     * empty parts. An empty result gives one empty item, and a null result gives an empty list.
     */
    private List<String> splitResults(RspPersonEvaluateDetail.ValuateContentListBean bean) {
        List<String> list = new ArrayList<>();
        if (bean.getResult() != null) {
            String[] array = bean.getResult().split("!!");
            if (array != null && array.length > 0) {
                for (int i = 0; i < array.length; i++) {
                    list.add(array[i]);
                }
            }
        }
        return list;
    }

    /**
     * This changes the bean itself, so the new type and title stay on it after the bind. The
     * switch on cnum throws if cnum is null, and values other than "1" and "2" are left unchanged.
     * For example, evaluateType "0" with cnum "1" makes a choice item with the praise title.
     */
    private void setContentType(String cnum, RspPersonEvaluateDetail.ValuateContentListBean bean) {
        if ("0".equals(evaluateType)) {
            switch (cnum) {
                case "1":
                    bean.setCcontent("1");
                    bean.setTitle(mContext.getString(R.string.education_person_class_record_detail_praise));
                    break;
                case "2":
                    bean.setCcontent("2");
                    bean.setTitle(mContext.getString(R.string.education_person_class_record_detail_comment));
                    break;
            }
        } else if ("1".equals(evaluateType)) {
            switch (cnum) {
                case "1":
                    bean.setCcontent("1");
                    bean.setTitle(mContext.getString(R.string.education_person_class_record_detail_criticize_praise));
                    break;
                case "2":
                    bean.setCcontent("2");
                    bean.setTitle(mContext.getString(R.string.education_person_class_record_detail_comment));
                    break;
            }
        }
    }
}
