/*
 * Edits the text and right/wrong flag of one option of a choice question, picked by position from
 * the option list passed in the intent extras. Changes are written into that option object in
 * place. Confirming with non-empty text returns the whole list under optionData with RESULT_OK.
 * When questionsCode is 1, the text is shown read-only.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityCompileOptionsBinding;
import cn.welretia.education.module.network.entity.response.TestOptions;
import cn.welretia.education.ui.base.EducationBaseActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑选择题选项
 */
public class CompileOptionsActivity extends EducationBaseActivity implements View.OnClickListener {
    private ActivityCompileOptionsBinding binding;
    /**
     * Option list received under optionData and returned to the caller after editing.
     */
    private List<TestOptions> optionList;
    private int position;
    private TestOptions option;
    private int questionsCode;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt("position");
            questionsCode = bundle.getInt("questionsCode");
            optionList = (List<TestOptions>) bundle.getSerializable("optionData");
            // option stays null when no list is passed, and initView then leaves the form
            // unfilled.
            if (optionList != null) option = optionList.get(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.education_menu_finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item runs this check because its id is not tested; blank or whitespace-only
        // text shows a tip and keeps the screen open.
        String content = binding.etCompileOptionContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.education_input_option_content_tips);
        } else {
            // The trimmed text is stored in the option, which is an element of optionList, so the
            // returned list carries it along with any right/wrong change.
            option.setInformation(content);
            Intent intent = new Intent();
            intent.putExtra("optionData", (Serializable) optionList);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_compile_options);
        setToolbarTitle(getString(R.string.education_title_activity_job_edit_options));
        setTitleGravity(Gravity.CENTER);
        // The type row starts selected, so the first tap on it in onClick hides the type panel.
        binding.ivCompileOptionsType.setSelected(true);
        if (option != null) {
            if (!TextUtils.isEmpty(option.getInformation())) {
                binding.etCompileOptionContent.setText(option.getInformation());
                if (questionsCode == 1) {  //查看选择题
                    // In view mode the field is disabled, not focusable and has no key listener,
                    // so its text cannot be changed.
                    binding.etCompileOptionContent.setEnabled(false);
                    binding.etCompileOptionContent.setFocusable(false);
                    binding.etCompileOptionContent.setKeyListener(null);
                } else {
                    binding.etCompileOptionContent.setSelection(binding.etCompileOptionContent.getText().toString().length());  //光标回到最后
                }
            }

            // Exactly one of the right and error labels is selected, matching the option's correct
            // flag.
            if (option.isCorrect()) {
                binding.tvCompileOptionRight.setSelected(true);
                binding.tvCompileOptionError.setSelected(false);
            } else {
                binding.tvCompileOptionRight.setSelected(false);
                binding.tvCompileOptionError.setSelected(true);
            }
        }
    }

    @Override
    protected void bindListeners() {
        binding.rlCompileOptionsType.setOnClickListener(this);
        binding.tvCompileOptionRight.setOnClickListener(this);
        binding.tvCompileOptionError.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_compile_options_type) {
            binding.ivCompileOptionsType.setSelected(binding.ivCompileOptionsType.isSelected() ? false : true);
            binding.llCompileOptionsType.setVisibility(binding.ivCompileOptionsType.isSelected() ? View.VISIBLE : View.GONE);
        } else if (id == R.id.tv_compile_option_right) {
            // Right and error work as a pair: choosing one deselects the other and writes the flag
            // straight into the option.
            binding.tvCompileOptionRight.setSelected(true);
            binding.tvCompileOptionError.setSelected(false);
            option.setCorrect(true);
        } else if (id == R.id.tv_compile_option_error) {
            binding.tvCompileOptionRight.setSelected(false);
            binding.tvCompileOptionError.setSelected(true);
            option.setCorrect(false);
        }
    }
}
