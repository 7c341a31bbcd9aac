/*
 * Shows a list of text options as radio buttons under the passed title and returns the option the
 * user taps. The options, the title and the current value come from intent extras, and the option
 * equal to the current value starts checked. A tap puts the option text under INFORMATION_EXTRA
 * and its position under INDEX_EXTRA in a RESULT_OK intent, then finishes.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.welretia.education.R;
import cn.welretia.education.databinding.ChooseTestInformationBinding;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChooseTestInformationActivity extends EducationBaseActivity {
    /**
     * Extra keys; INFORMATION_EXTRA names both the incoming current value and the returned choice.
     */
    public static final String INFORMATION_EXTRA = "INFORMATION";
    public static final String DATA_EXTRA = "DATA";
    public static final String ACTIVITY_TITLE_EXTRA = "ACTIVITY_TITLE";
    public static final String INDEX_EXTRA = "INDEX";

    private ChooseTestInformationBinding binding;
    private String information;
    private String activityTitle;
    private List<String> options = new ArrayList<>();

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            information = intent.getStringExtra(INFORMATION_EXTRA);
            activityTitle = intent.getStringExtra(ACTIVITY_TITLE_EXTRA);
            // Replaces the empty default list with the passed options.
            options = intent.getStringArrayListExtra(DATA_EXTRA);
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_choose_test_information);
        // The toolbar title is the fixed prefix followed by the passed title.
        setToolBarTitle(getString(R.string.education_title_activity_job_choose) + activityTitle);
        setTitleGravity(Gravity.CENTER);

        RadioGroup.LayoutParams layoutParams;
        for (int i = 0; i < options.size(); i++) {
            RadioButton rb = new RadioButton(this);
            layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            // Margins and padding are given in dp and converted to pixels by DisplayUtils.dp2px.
            layoutParams.setMargins(DisplayUtils.dp2px(10), DisplayUtils.dp2px(16), DisplayUtils.dp2px(10), DisplayUtils.dp2px(16));
            rb.setLayoutParams(layoutParams);
            // Each button gets a random id from 0 to Integer.MAX_VALUE - 1, since RadioGroup
            // tracks its checked button by id.
            rb.setId(new Random().nextInt(Integer.MAX_VALUE));
            rb.setText(options.get(i));
            rb.setTextSize(16);
            rb.setButtonDrawable(R.drawable.education_bg_small_radiobutton_selector);
            rb.setPadding(DisplayUtils.dp2px(8), 0, 0, 0);
            rb.setTextColor(getResources().getColorStateList(R.color.education_color_text_seletor));

            // Copies the loop index into a final local so the click listener can capture it.
            final int position = i;
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // For options ["A", "B", "C"], tapping B returns "B" and index 1.
                    intent.putExtra(INFORMATION_EXTRA, options.get(position));
                    intent.putExtra(INDEX_EXTRA, position);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            binding.testInformationGroup.addView(rb);

            // Only an exact, case-sensitive match pre-checks a button; a null current value checks
            // none.
            if (information != null && options.get(i).equals(information)) {
                rb.setChecked(true);
            }

            // A divider follows every button, including the last one.
            binding.testInformationGroup.addView(createDividerView());
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Builds a full-width row one pixel high holding a gray View, used as a separator between
     * options.
     */
    private LinearLayout createDividerView() {
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT , 1);
        LinearLayout divider = new LinearLayout(this);
        divider.setOrientation(LinearLayout.VERTICAL);
        divider.setLayoutParams(dividerLayoutParams);
        divider.setGravity(Gravity.TOP);

        View vDivider = new View(this);
        vDivider.setBackgroundColor(ContextCompat.getColor(this, R.color.education_gray_line));
        divider.addView(vDivider);

        return divider;
    }
}
