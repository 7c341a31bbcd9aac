/*
 * Renders each questionnaire question as a title plus an answer area, and in answer mode writes
 * the user's choice back into the bean through setAnswer. bindQuestion first builds a string list
 * with buildOptions: in mode 0 it holds the option texts, otherwise the texts of the answers
 * already given. Mode 0 then shows a radio group, a nested check-box list or a text field
 * according to the question type, while mode 1 shows only the nested list. Answers are kept as
 * option letters made by indexToLetter.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspQuestionnaireList;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/** 在线问卷->问题列表*/
public class QuestionnaireContentAdapter extends BaseQuickAdapter<RspQuestionnaireList.ListBean, BaseViewHolder> {

    /**
     * 0 selects answer mode and 1 selects browse mode; any other value binds the title alone, and
     * buildOptions then takes its browse branch.
     */
    private int mode;

    public QuestionnaireContentAdapter(@LayoutRes int layoutResId, @Nullable List<RspQuestionnaireList.ListBean> data,
                                       int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, RspQuestionnaireList.ListBean bean) {
        bindQuestion(helper, bean);
    }

    /**
     * Each branch sets the visibility of all three answer views. Question types other than 0, 1
     * and 5 in mode 0 leave the views as the recycled row last had them.
     */
    protected void bindQuestion(BaseViewHolder holder, RspQuestionnaireList.ListBean bean) {
        List<String> list = buildOptions(bean);
        // The title is the index, the 、 separator, the required label when getIsRequired() returns
        // 0, then the question text; for example, index 3 on a required question gives 3、 followed
        // by the label and the text.
        holder.setText(R.id.tv_question_title, (bean.getIndexNo() + "、" +
                (bean.getIsRequired() == 0 ? mContext.getString(R.string.education_text_required_question) : "") + bean.getQuestionContent()));

        if (mode == 0) {                    //答题模式下

            if (bean.getQuestionTypes() == 0) { //单选

                holder.setGone(R.id.rv_question_content, false)
                        .setGone(R.id.rg_question_content, true)
                        .setGone(R.id.et_question_content, false);

                RadioGroup radioGroup = holder.getView(R.id.rg_question_content);
                // A recycled row still holds the buttons of the question it showed before, so they
                // are cleared before this question's options are added.
                radioGroup.removeAllViews();

                for (String content : list) {
                    if (TextUtils.isEmpty(content)) {
                        break;
                    }
                    RadioButton radioButton = new RadioButton(mContext);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup
                            .LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, DisplayUtils.dp2px(18f), 0, 0);
                    radioButton.setLayoutParams(params);
                    // The id is the option's index, so the third option gets id 2 and the listener
                    // below turns that checked id into the letter C.
                    radioButton.setId(list.indexOf(content));
                    radioButton.setText(content);
                    radioButton.setTextSize(14);
                    radioButton.setButtonDrawable(R.drawable.education_bg_small_radiobutton_selector);
                    radioButton.setPadding(DisplayUtils.dp2px(8f), 0, 0, 0);
                    radioButton.setTextColor(ContextCompat.getColor(mContext, R.color.education_text_normal));
                    radioGroup.addView(radioButton);
                }
                // Set after the buttons are added, it replaces the previous bind's listener so
                // choices go to this row's bean; the answer is one letter.
                radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                    bean.setAnswer(indexToLetter(checkedId));
                });
            } else if (bean.getQuestionTypes() == 1) {  //多选

                holder.setGone(R.id.rv_question_content, true)
                        .setGone(R.id.rg_question_content, false)
                        .setGone(R.id.et_question_content, false);

                RecyclerView recyclerView = holder.getView(R.id.rv_question_content);
                // A new layout manager and inner adapter are created on every bind, with mode 6
                // passed for the selectable option rows.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                KnowledgePointAdapter adapter = new KnowledgePointAdapter(R.layout.education_item_topic_answer, list, 6);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    CheckBox check = (CheckBox) view.findViewById(R.id.cb_topic_answer);
                    check.setChecked(!check.isChecked());
                    String strings = bean.getAnswer();
                    // Letters are appended with no separator, and a letter already present is not
                    // added twice; for example, ticking options 0 then 2 stores AC, and unticking
                    // option 0 then leaves C.
                    if (check.isChecked()) {
                        if (TextUtils.isEmpty(strings)) {
                            bean.setAnswer(indexToLetter(position));
                        } else if (!strings.contains(indexToLetter(position))) {
                            bean.setAnswer(strings + indexToLetter(position));
                        }
                    } else {
                        bean.setAnswer(strings.replaceAll(indexToLetter(position), ""));
                    }
                });
            } else if (bean.getQuestionTypes() == 5) {  //填空

                holder.setGone(R.id.et_question_content, true)
                        .setGone(R.id.rv_question_content, false)
                        .setGone(R.id.rg_question_content, false);

                final EditText editText = holder.getView(R.id.et_question_content);
                // The watcher from the previous bind is kept as a tag under this view's id and
                // removed here, otherwise typing would also overwrite the answer of the question
                // the recycled row showed before.
                Object oldWatcher = editText.getTag(R.id.et_question_content);
                if (oldWatcher instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit stores the whole field text with leading and trailing spaces
                        // trimmed.
                        bean.setAnswer(s.toString().trim());
                    }
                };
                editText.addTextChangedListener(watcher);
                editText.setTag(R.id.et_question_content, watcher);
            }

        } else if (mode == 1) {             //浏览模式下

            // Only the nested list is shown, filled with the answer texts from buildOptions and
            // passed mode 7.
            holder.setGone(R.id.rv_question_content, true)
                    .setGone(R.id.et_question_content, false)
                    .setGone(R.id.rg_question_content, false);

            RecyclerView recyclerView = holder.getView(R.id.rv_question_content);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            KnowledgePointAdapter adapter = new KnowledgePointAdapter(R.layout.education_item_topic_answer, list, 7);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Mode 0 reads options A to E in order and returns at the first empty one, so with A and B set
     * and C empty it returns the A and B texts even if D is set. Other modes turn the saved answer
     * into texts. An empty answer gives a single prompt message, and a fill-in question (type 5)
     * gives the answer itself. Otherwise the answer is split on / and each letter, in either case,
     * maps to its option text, so a/C gives the A and C texts.
     */
    @NonNull
    private List<String> buildOptions(RspQuestionnaireList.ListBean bean) {
        List<String> tagList = new ArrayList<>();
        String option = "";
        if (mode == 0) {
            for (int i = 0; i < 5; i++) {
                switch (i) {
                    case 0:
                        option = bean.getSelecta();
                        break;
                    case 1:
                        option = bean.getSelectb();
                        break;
                    case 2:
                        option = bean.getSelectc();
                        break;
                    case 3:
                        option = bean.getSelectd();
                        break;
                    case 4:
                        option = bean.getSelecte();
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(option)) {
                    tagList.add(option);
                } else {
                    return tagList;
                }
            }
        } else {
            String answer = bean.getAnswer();
            if (TextUtils.isEmpty(answer)) {
                tagList.add("该题您未选择或者填写答案！");
            } else if (bean.getQuestionTypes() == 5) {
                tagList.add(answer);
            } else {
                String[] answers = answer.split("/");
                for (String str : answers) {
                    switch (str.toUpperCase()) {
                        case "A":
                            option = bean.getSelecta();
                            break;
                        case "B":
                            option = bean.getSelectb();
                            break;
                        case "C":
                            option = bean.getSelectc();
                            break;
                        case "D":
                            option = bean.getSelectd();
                            break;
                        case "E":
                            option = bean.getSelecte();
                            break;
                        default:
                            break;
                    }
                    tagList.add(option);
                }
            }
        }


        return tagList;
    }

    /**
     * 97 is the character code of a, so index 0 gives A, 1 gives B and 4 gives E.
     */
    private String indexToLetter(int index) {
        return String.valueOf((char) (97 + index)).toUpperCase();
    }
}
