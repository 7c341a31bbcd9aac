/*
 * Builds a class-record questionnaire. A question with ccontent "1" gets a horizontal list of
 * answer options, and one with "2" gets a text field. Answers collect in answerTexts, keyed by
 * layout position, with each value being the question's cnum followed by the answer. Choice
 * answers are stored on click. Typed answers are read from the EditTexts tracked in editTexts,
 * either when a field is rebound (releaseEditText) or when collectAnswers runs. savedAnswers, one
 * per data index, preselects options and fills the text fields.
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

/**
 * 介  绍：班级记录
 */
public class ClassRecordAdapter extends BaseQuickAdapter {

    /**
     * Replaced on every buildAnswerOptions call, so it holds the most recently built question's
     * options.
     */
    private List<String> answerOptions; // 答案选项
    /**
     * A value of -1 means no option is chosen; each row is reset to -1 when it is bound.
     */
    private Map<Integer, Integer> checkedPositions = new HashMap<>(); // 用于记录每个子项选中时的position
    /**
     * Read with the item's data index, so it needs at least as many entries as the data list or
     * get(pos) throws.
     */
    private List<String> savedAnswers;

    /**
     * Maps a layout position to cnum plus answer; cnum "3" with the answer "Good" is stored as
     * "3Good".
     */
    private Map<Integer, String> answerTexts = new HashMap<>();
    /**
     * Maps a layout position to the EditText currently bound there.
     */
    private Map<Integer, EditText> editTexts = new HashMap<>();

    public ClassRecordAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public ClassRecordAdapter(int layoutResId, @Nullable List<RspEvaluateContent> data, List<String> savedAnswers) {
        super(layoutResId, data);
        this.savedAnswers = savedAnswers;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertRecord(helper, (RspEvaluateContent) item);
    }

    protected void convertRecord(final BaseViewHolder helper, final RspEvaluateContent item) {

        // indexOf uses equals, so among equal items it returns the first index; pos selects this
        // question's saved answer.
        int pos = getData().indexOf(item); // 获取这条数据在集合中的位置
        // A recycled EditText first has its typed text saved under its old position and is then
        // unlinked, so it is not read later for the wrong question.
        releaseEditText((EditText) helper.getView(R.id.edt_class_record));
        // The choice is reset on bind, so after a rebind a click on the same option still counts
        // as a change.
        checkedPositions.put(helper.getLayoutPosition(), -1);

        // "1" builds the choice row and "2" the text row; any other value leaves both sections as
        // they were, and a null ccontent throws.
        if (item.getCcontent().equals("1")) {
            helper.setText(R.id.tv_class_record_question, item.getCnum() + "、" + item.getTitle());
            helper.getView(R.id.layout_class_record_answer).setVisibility(View.VISIBLE);
            helper.getView(R.id.layout_class_record).setVisibility(View.GONE);

            RecyclerView recyclerView = helper.getView(R.id.rv_class_record_answer);
            // Each bind creates a new nested adapter whose options are the non-empty answers from
            // answer1 to answer6.
            final ClassRecordAnswerAdapter adapter = new ClassRecordAnswerAdapter(R.layout.education_item_answer_single, buildAnswerOptions(item));
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    // Only a different option updates the check and the stored answer; tapping the
                    // current choice again does nothing.
                    if(checkedPositions.get(helper.getLayoutPosition()) != position){ // 选中项变化时才更新
                        checkedPositions.put(helper.getLayoutPosition(), position);
                        adapter.setCheckedPosition(position);
                        adapter.notifyDataSetChanged();
                        // With cnum "2" and the option "Good" the stored text is "2Good".
                        String answerText = item.getCnum() + adapter.getData().get(position);
                        answerTexts.put(helper.getLayoutPosition(), answerText);
                    }
                }
            });

            if (savedAnswers != null) {
                // The saved answer is looked up among the options; when it is absent the index is
                // -1, so no row is checked and no answer is stored.
                int savedIndex = buildAnswerOptions(item).indexOf(savedAnswers.get(pos));
                adapter.setCheckedPosition(savedIndex);
                if (savedIndex >= 0) {
                    answerTexts.put(helper.getLayoutPosition(), item.getCnum() + savedAnswers.get(pos));
                }
            }

        } else if (item.getCcontent().equals("2")) {
            helper.setText(R.id.tv_class_record_question, item.getCnum() + "、" + item.getTitle());
            helper.getView(R.id.layout_class_record_answer).setVisibility(View.GONE);
            helper.getView(R.id.layout_class_record).setVisibility(View.VISIBLE);

            EditText editText = helper.getView(R.id.edt_class_record);
            // Without saved answers the field is cleared, so a recycled row does not show another
            // question's text.
            if (savedAnswers != null)
                editText.setText(savedAnswers.get(pos));
            else
                editText.setText("");

            // Tracked so releaseEditText or collectAnswers can read what the user types.
            editTexts.put(helper.getLayoutPosition(), editText);
        }
    }

    private void releaseEditText(EditText editText) {
        // Matches by identity. The key is the layout position the field was bound at and is also
        // used as a data index, so positions must line up with getData(). Empty text keeps any
        // earlier answer, and the iterator's remove avoids ConcurrentModificationException.
        Iterator<Map.Entry<Integer, EditText>> it = editTexts.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, EditText> entry = it.next();
            if (entry.getValue() == editText) {
                String text = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    answerTexts.put(entry.getKey(), ((RspEvaluateContent) getData().get(entry.getKey())).getCnum() + text);
                }
                it.remove();
            }
        }
    }

    public void setSavedAnswers(List<String> savedAnswers) {
        // Takes effect at the next bind; rows already on screen are not refreshed.
        this.savedAnswers = savedAnswers;
    }

    /**
     * 收集所有回答信息
     *
     * @return
     */
    public Map<Integer, String> collectAnswers(List<RspEvaluateContent> data) {
        // Reads each EditText still tracked, taking cnum from the given list by key, and skips
        // empty text. The returned map is the adapter's own instance, which later binds keep
        // updating.
        if (editTexts != null && editTexts.size() > 0) {
            int key = 0;
            for (Map.Entry<Integer, EditText> entry : editTexts.entrySet()) {
                key = entry.getKey();
                String answerText = data.get(key).getCnum() + entry.getValue().getText().toString().trim();
                if (!TextUtils.isEmpty(entry.getValue().getText().toString().trim())) {
                    answerTexts.put(entry.getKey(), answerText);
                }
            }
        }
        return answerTexts;
    }

    /**
     * 创建单选选项集合
     *
     * @param item
     * @return
     */
    private List<String> buildAnswerOptions(RspEvaluateContent item) {
        // Keeps up to six options in order from answer1 to answer6, skipping null or empty ones.
        // Answers "A", "" and "C" give [A, C], so option indices shift. A null item gives an empty
        // list.
        answerOptions = new ArrayList<>();
        if (item != null) {
            if(!TextUtils.isEmpty(item.getAnswer1())){
                answerOptions.add(item.getAnswer1());
            }
            if(!TextUtils.isEmpty(item.getAnswer2())){
                answerOptions.add(item.getAnswer2());
            }
            if(!TextUtils.isEmpty(item.getAnswer3())){
                answerOptions.add(item.getAnswer3());
            }
            if(!TextUtils.isEmpty(item.getAnswer4())){
                answerOptions.add(item.getAnswer4());
            }
            if(!TextUtils.isEmpty(item.getAnswer5())){
                answerOptions.add(item.getAnswer5());
            }
            if(!TextUtils.isEmpty(item.getAnswer6())){
                answerOptions.add(item.getAnswer6());
            }
        }
        return answerOptions;
    }

}
