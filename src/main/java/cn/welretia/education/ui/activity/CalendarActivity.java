/*
 * Shows the calendar layout under a centered toolbar title; it reads no extras and sets no
 * listeners.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;

import cn.welretia.education.R;
import cn.welretia.education.databinding.CalendarActivityBinding;
import cn.welretia.education.ui.base.EducationBaseActivity;

/**
 * 日历Activity
 */

public class CalendarActivity extends EducationBaseActivity {
    private CalendarActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here the title gravity is set in onCreate, after the base class has run, instead of in
        // initView as the other activities do.
        setTitleGravity(Gravity.CENTER);        //中央对齐
    }

    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_calendar);
    }

    @Override
    protected void initListeners() {

    }
}
