/*
 * Binds evaluation questions, where ccontent "1" is a choice question shown as a nested checkbox
 * list and "2" is a free-text question shown in an EditText. Answer state is kept per layout
 * position across view recycling. Each choice position keeps its own option adapter, and an
 * EditText's text is saved under its old position when the view is rebound to another question.
 * collectAnswers reads those maps and returns the answers keyed by position. The list it is given
 * must be the same data, in the same order, that the adapter shows, because positions index into
 * it.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspEvaluateContent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// 课堂表现记录 适配器
public class PersonClassRecordAdapter extends BaseQuickAdapter {

    /**
     * Result map filled and returned by collectAnswers. It is the field itself, not a copy, and
     * nothing here clears it, so entries stay between calls.
     */
    private Map<Integer, List<String>> results = new HashMap<>();

    /**
     * Position of a text question mapped to the EditText currently showing it. Each EditText is
     * kept under at most one key.
     */
    private Map<Integer, EditText> editTextsByPosition = new HashMap<>();

    /**
     * Text typed for a position whose EditText was later rebound to another question. It is held
     * here until that position is bound again.
     */
    private Map<Integer, String> textAnswers = new HashMap<>();

    /**
     * Keyed by layout position. The option adapter for a position is kept across binds, and
     * editTextsByPosition maps a position to the EditText currently showing it.
     */
    private Map<Integer, PersonClassRecordAnswerAdapter> answerAdapters = new HashMap<>();

    public PersonClassRecordAdapter(int layoutResId, @Nullable List list) {
        super(layoutResId, list);
    }


    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // Items must be RspEvaluateContent, otherwise the cast throws.
        bindQuestion(holder, (RspEvaluateContent) o);
    }

    protected void bindQuestion(BaseViewHolder holder, RspEvaluateContent content) {
        // 选择题
        if (content.getCcontent().equals("1")) {
            // For example, cnum 3 and title "Q" produce "3、Q".
            holder.setText(R.id.tv_person_class_record_question, "" + content.getCnum() + "、" + content.getTitle());

            holder.getView(R.id.layout_person_class_record_answer).setVisibility(View.VISIBLE);
            holder.getView(R.id.layout_person_class_record).setVisibility(View.GONE);
            RecyclerView rv_answers = (RecyclerView) holder.getView(R.id.rv_person_class_record_answer);
            // The option adapter for a position is built once and reused, so checkbox state held
            // by it for this position is kept.
            PersonClassRecordAnswerAdapter answerAdapter = answerAdapters.get(holder.getLayoutPosition());
            if (answerAdapter == null) {
                // Options are the non-empty answer1 to answer6 values in order. collectAnswers
                // rebuilds the same list so that checked option indices map back to the same
                // strings.
                answerAdapter = new PersonClassRecordAnswerAdapter(R.layout.education_item_answer_multi, extractAnswers(content));
            }
            // The layout manager and adapter are set on every bind because this nested
            // RecyclerView may come from a row that showed another question.
            rv_answers.setLayoutManager(new LinearLayoutManager(mContext));
            rv_answers.setAdapter(answerAdapter);
            answerAdapters.put(holder.getLayoutPosition(), answerAdapter);
        }

        // 问答题
        else if (content.getCcontent().equals("2")) {
            holder.setText(R.id.tv_person_class_record_question, "" + content.getCnum() + "、" + content.getTitle());
            holder.getView(R.id.layout_person_class_record_answer).setVisibility(View.GONE);
            holder.getView(R.id.layout_person_class_record).setVisibility(View.VISIBLE);

            EditText content_view = (EditText) holder.getView(R.id.edt_person_class_record);
            // If this EditText was showing another position, that position's current text is saved
            // into textAnswers and its mapping is dropped before the view is reused. For example,
            // an EditText moving from position 4 to position 9 saves its text under key 4.
            Iterator<Map.Entry<Integer, EditText>> bound = editTextsByPosition.entrySet().iterator();
            while (bound.hasNext()) {
                Map.Entry<Integer, EditText> entry = bound.next();
                if (entry.getValue() == content_view) {
                    textAnswers.put(entry.getKey(), content_view.getText().toString());
                    bound.remove();
                }
            }
            // Restores and removes any text saved for this position, since the EditText now holds
            // it again. If nothing was saved, the field is blank.
            String savedText = textAnswers.remove(holder.getLayoutPosition());
            content_view.setText(savedText == null ? "" : savedText);
            editTextsByPosition.put(holder.getLayoutPosition(), content_view);
        }
    }

    /**
     * Choice answers are added first, then text from live EditTexts, then saved text, and a later
     * put replaces an earlier one for the same key. Positions whose answer is empty or blank are
     * not added, but their entries from an earlier call stay in results.
     */
    public Map<Integer, List<String>> collectAnswers(List<RspEvaluateContent> list) {
        // 处理选择题
        if (answerAdapters != null && answerAdapters.size() > 0) {
            for (Map.Entry<Integer, PersonClassRecordAnswerAdapter> entry : answerAdapters.entrySet()) {
                // list.get uses the layout position, so list must have an item at every position
                // that has an option adapter.
                List<String> checkedAnswers = entry.getValue().getCheckedAnswers(extractAnswers(list.get(entry.getKey())));
                if (checkedAnswers != null && checkedAnswers.size() > 0) {
                    results.put(entry.getKey(), checkedAnswers);
                }
            }
        }

        // 问答题
        if (editTextsByPosition != null && editTextsByPosition.size() > 0) {
            for (Map.Entry<Integer, EditText> entry : editTextsByPosition.entrySet()) {
                // Text is trimmed, so an answer of only spaces counts as no answer.
                String content = entry.getValue().getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    List<String> answers = new ArrayList<>();
                    answers.add(content);
                    results.put(entry.getKey(), answers);
                }
            }
        }
        // Covers text questions whose EditText was recycled to another row, so their answers are
        // still collected.
        for (Map.Entry<Integer, String> entry : textAnswers.entrySet()) {
            String content = entry.getValue().trim();
            if (!TextUtils.isEmpty(content)) {
                List<String> answers = new ArrayList<>();
                answers.add(content);
                results.put(entry.getKey(), answers);
            }
        }

        return results;
    }

    /**
     * Collects answer1 to answer6 in order, skipping null and empty values. For example, "A", "",
     * "C" gives ["A", "C"], so option index 1 means "C". A null content gives an empty list.
     */
    private List<String> extractAnswers(RspEvaluateContent content) {
        List<String> answers = new ArrayList<>();
        if (content != null) {
            if (!TextUtils.isEmpty(content.getAnswer1())) {
                answers.add(content.getAnswer1());
            }
            if (!TextUtils.isEmpty(content.getAnswer2())) {
                answers.add(content.getAnswer2());
            }
            if (!TextUtils.isEmpty(content.getAnswer3())) {
                answers.add(content.getAnswer3());
            }
            if (!TextUtils.isEmpty(content.getAnswer4())) {
                answers.add(content.getAnswer4());
            }
            if (!TextUtils.isEmpty(content.getAnswer5())) {
                answers.add(content.getAnswer5());
            }
            if (!TextUtils.isEmpty(content.getAnswer6())) {
                answers.add(content.getAnswer6());
            }
        }
        return answers;
    }
}
