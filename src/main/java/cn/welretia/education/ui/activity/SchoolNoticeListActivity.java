/*
 * Shows school notices in two tabs, staff notices on the left and parent notices on the right,
 * each held in its own fragment inside one shared container. initView marks the left tab selected
 * and puts the staff fragment in place. onClick then switches tabs in one transaction: it hides
 * the other fragment, then shows the chosen one or adds it the first time. The left tab's selected
 * state is the flag that onOptionsItemSelected reads to choose which code to pass to the publish
 * screen.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.databinding.SchoolNoticeListActivityBinding;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.ParentNoticeFragment;
import cn.welretia.education.ui.fragment.TeacherStaffNoticeFragment;

/**
 * 校内通知列表
 */
public class SchoolNoticeListActivity extends EducationBaseActivity implements View.OnClickListener {

    private SchoolNoticeListActivityBinding binding;

    /**
     * Created in initView, so the left-tab branch of onClick normally shows this instance rather
     * than adding a new one.
     */
    private TeacherStaffNoticeFragment teacherStaffFragment;

    /**
     * Stays null until the right tab is first clicked; onClick creates and adds it then, and
     * afterwards only hides or shows it.
     */
    private ParentNoticeFragment parentFragment;

    private TextView leftTab, rightTab;

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_school_notice_list);
        setTitleGravity(Gravity.CENTER);
        setToolBarTitle(getString(R.string.education_notice_school));

        leftTab = (TextView) findViewById(R.id.tv_segment_left);
        rightTab = (TextView) findViewById(R.id.tv_segment_right);

        leftTab.setSelected(true);
        leftTab.setText(R.string.education_teacher_staff_notice);
        rightTab.setText(R.string.education_parent_notice);
        teacherStaffFragment = TeacherStaffNoticeFragment.newInstance();
        fragmentManager = getSupportFragmentManager();
        // replace is used only for the first fragment. Later switches use hide, show and add, so
        // each fragment instance is kept instead of being recreated.
        fragmentManager.beginTransaction().replace(R.id.fl_school_notice_list,teacherStaffFragment).commit();

    }

    @Override
    protected void initListener() {
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.education_menu_add_dynamic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_add_dynamic) {
            Bundle data = new Bundle();
            // The selected tab decides the code passed to PublishNoticeActivity: 100 while the
            // staff tab is selected, 103 otherwise.
            if (leftTab.isSelected()){
                data.putInt("code", 100);
            } else {
                data.putInt("code", 103);
            }

            openActivity(PublishNoticeActivity.class, data);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Accepts null so the parent fragment can be hidden before it has ever been created.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction ft) {
        if (fragment != null) {
            ft.hide(fragment);
        }
    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both tab branches queue their changes on this one transaction, which is committed once
        // at the end.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (viewId == R.id.tv_segment_left) {
            leftTab.setSelected(true);
            rightTab.setSelected(false);
            // Hiding the other fragment first keeps only one fragment visible in the shared
            // container.
            hideFragment(parentFragment, ft);
            if (teacherStaffFragment == null) {
                teacherStaffFragment = TeacherStaffNoticeFragment.newInstance();
                ft.add(R.id.fl_school_notice_list,teacherStaffFragment);
            }else {
                ft.show(teacherStaffFragment);
            }
        } else if (viewId == R.id.tv_segment_right) {
            leftTab.setSelected(false);
            rightTab.setSelected(true);
            hideFragment(teacherStaffFragment, ft);
            if (parentFragment == null) {
                parentFragment = ParentNoticeFragment.newInstance();
                ft.add(R.id.fl_school_notice_list, parentFragment);
            }else {
                ft.show(parentFragment);
            }
        }
        ft.commit();
    }
}
