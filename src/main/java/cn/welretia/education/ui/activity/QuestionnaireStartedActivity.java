/*
 * Uses the same two-tab layout for the questionnaires the user started, holding
 * QuestionnaireFragment instances created with 1 for the first tab and 3 for the second. The first
 * is placed at startup. The second is added on the first tap of its tab. Later taps only hide one
 * fragment and show the other inside a single transaction.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.databinding.MyJobBinding;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.QuestionnaireFragment;

/**
 * 问卷我发起的列表页面
 */

public class QuestionnaireStartedActivity extends EducationBaseActivity implements View.OnClickListener {

    private MyJobBinding binding;
    private TextView leftTab, rightTab;

    private FragmentManager fragmentManager;
    /**
     * endFragment is null until the right tab is first tapped; hideFragment skips a null fragment.
     */
    private QuestionnaireFragment underWayFragment, endFragment;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_my_job);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_tab_started));
        leftTab = (TextView) findViewById(R.id.tv_segment_left);
        rightTab = (TextView) findViewById(R.id.tv_segment_right);
        leftTab.setText(getString(R.string.education_tab_underway));
        rightTab.setText(getString(R.string.education_tab_end));
        leftTab.setSelected(true);

        fragmentManager = getSupportFragmentManager();
        underWayFragment = QuestionnaireFragment.newInstance(1);

        // The "underWay" tag set here lets onClick find this fragment and show it instead of
        // adding a second copy.
        fragmentManager.beginTransaction().replace(R.id.fl_segment, underWayFragment, "underWay").commit();
    }

    @Override
    protected void initListener() {
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on any other view still commits, with an empty transaction.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (id == R.id.tv_segment_left) {
            leftTab.setSelected(true);
            rightTab.setSelected(false);

            hideFragment(endFragment, ft);
            if (fragmentManager.findFragmentByTag("underWay") == null) {
                underWayFragment = QuestionnaireFragment.newInstance(1);
                ft.add(R.id.fl_segment, underWayFragment, "underWay");
            } else {
                ft.show(underWayFragment);
            }

        } else if (id == R.id.tv_segment_right) {
            leftTab.setSelected(false);
            rightTab.setSelected(true);

            hideFragment(underWayFragment, ft);
            // Because the tag lookup decides between add and show, a second tap on this tab shows
            // the existing fragment instead of creating another.
            if (fragmentManager.findFragmentByTag("end") == null) {
                endFragment = QuestionnaireFragment.newInstance(3);
                ft.add(R.id.fl_segment, endFragment, "end");
            } else {
                ft.show(endFragment);
            }
        }
        ft.commit();
    }

    private void hideFragment(Fragment fragment, FragmentTransaction ft) {
        if (fragment != null) {
            ft.hide(fragment);
        }
    }
}
