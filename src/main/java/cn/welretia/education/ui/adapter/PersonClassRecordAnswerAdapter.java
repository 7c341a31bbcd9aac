/*
 * Shows the options of one choice question as checkboxes and keeps each option's checked state by
 * position in checkedStates, which survives view recycling. getCheckedAnswers turns the checked
 * positions back into strings, using an answers list the caller passes in the same order as the
 * displayed options.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.welretia.education.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 选择题选项 适配器
public class PersonClassRecordAnswerAdapter extends BaseQuickAdapter {

    /**
     * Reused by every getCheckedAnswers call and cleared at its start, so a list returned earlier
     * changes on the next call.
     */
    private List<String> selectedAnswers = new ArrayList<>();

    /**
     * Keyed by option position.
     */
    private Map<Integer, CheckBox> checkBoxes = new HashMap<>();

    /**
     * Checked state keyed by option position, which getCheckedAnswers uses as an index into the answers list.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<>();

    public PersonClassRecordAnswerAdapter(int layoutResId, @Nullable List list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindAnswer(holder, (String) o);
    }

    protected void bindAnswer(BaseViewHolder holder, String answer) {
        holder.setText(R.id.tv_person_class_record, answer);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_person_class_record);
        final int position = holder.getLayoutPosition();
        // The old listener is removed before restoring the state. Otherwise setChecked would fire
        // that listener, which is still bound to the position this view showed before, and
        // overwrite that position's state.
        checkBox.setOnCheckedChangeListener(null);
        // A position with no entry is shown unchecked.
        checkBox.setChecked(Boolean.TRUE.equals(checkedStates.get(position)));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is captured at bind time, so the toggle is stored for the option this
                // view showed when it was bound.
                checkedStates.put(position, isChecked);
            }
        });
        // Removes this CheckBox from any earlier key, so each CheckBox is kept under at most one
        // position.
        checkBoxes.values().remove(checkBox);
        checkBoxes.put(position, checkBox);
    }

    /**
     * Entries are read in HashMap order, not option order. A checked position past the end of
     * answers throws. For example, states {0: true, 1: false, 2: true} with ["A", "B", "C"] give A
     * and C.
     */
    public List<String> getCheckedAnswers(List<String> answers) {
        selectedAnswers.clear();

        if (checkedStates != null && checkedStates.size() > 0) {
            for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
                if (Boolean.TRUE.equals(entry.getValue())) {
                    selectedAnswers.add(answers.get(entry.getKey()));
                }
            }
        }

        return selectedAnswers;
    }
}
