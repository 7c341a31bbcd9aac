/*
 * Shows two questionnaire lists under a pair of segment tabs, builds each
 * QuestionnaireListFragment lazily, and switches between them by hiding and showing rather than
 * recreating. The first tab's fragment, created with 1, is placed in initView. The second, created
 * with 3, is added on the first tap of the right tab. A RESULT_OK for request code 0x100 asks
 * whichever lists exist to refresh.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.databinding.MyJobBinding;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.QuestionnaireListFragment;

public class QuestionnaireListActivity extends EducationBaseActivity implements View.OnClickListener {

    private MyJobBinding binding;
    private TextView leftTab, rightTab;
    private FragmentManager fragmentManager;
    /**
     * endFragment stays null until the right tab is first tapped, which is why hiding goes through
     * a null check.
     */
    private QuestionnaireListFragment underWayFragment, endFragment;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_my_job);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_title_activity_questionnaire_list));
        leftTab = findViewById(R.id.tv_segment_left);
        rightTab = findViewById(R.id.tv_segment_right);
        leftTab.setText(getString(R.string.education_tab_underway));
        rightTab.setText(getString(R.string.education_tab_end));
        leftTab.setSelected(true);

        fragmentManager = getSupportFragmentManager();
        underWayFragment = QuestionnaireListFragment.newInstance(1);

        // The "underWay" tag set here is what onClick looks up to decide between adding the
        // fragment and showing it.
        fragmentManager.beginTransaction().replace(R.id.fl_segment, underWayFragment, "underWay").commit();

    }

    @Override
    protected void initListener() {
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with request code 0x100 triggers refreshes; other codes and results are
        // ignored.
        if(resultCode == AppCompatActivity.RESULT_OK){
            switch (requestCode) {
                case 0x100:
                    if (underWayFragment != null) {
                        underWayFragment.setRefreshing(true);
                    }
                    // The second list may not exist yet, and in that case only the first is
                    // refreshed.
                    if (endFragment != null) {
                        endFragment.setRefreshing(true);
                    }
                    break;
            }

        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One transaction per tap collects the hide and the add or show, and it is committed at
        // the end; a tap on any other view commits an empty transaction.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (id == R.id.tv_segment_left) {
            leftTab.setSelected(true);
            rightTab.setSelected(false);

            hideFragment(endFragment, ft);
            // The tag lookup, not the field, decides whether the fragment is already in the
            // manager; when it is absent, a new instance is created and added rather than shown.
            if (fragmentManager.findFragmentByTag("underWay") == null) {
                underWayFragment = QuestionnaireListFragment.newInstance(1);
                ft.add(R.id.fl_segment, underWayFragment, "underWay");
            } else {
                ft.show(underWayFragment);
            }

        } else if (id == R.id.tv_segment_right) {
            leftTab.setSelected(false);
            rightTab.setSelected(true);

            hideFragment(underWayFragment, ft);
            if (fragmentManager.findFragmentByTag("end") == null) {
                endFragment = QuestionnaireListFragment.newInstance(3);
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
