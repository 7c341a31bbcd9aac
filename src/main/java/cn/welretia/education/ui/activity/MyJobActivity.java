/*
 * Shows either after-class work or online tests in the fl_segment container, switched by two
 * segment tabs. initData reads the extras, and initView places the starting fragment chosen by
 * currentFragment with replace. Later tab clicks hide the other fragment and show, or on first use
 * add, the chosen one in a single transaction. For userType 1 a bottom button is shown whose label
 * follows the selected segment, and its click opens PublishJobListActivity with the matching
 * segment index.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.databinding.MyJobBinding;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.AfterClassJobFragment;
import cn.welretia.education.ui.fragment.OnlineTestFragment;

/**
 * 我的作业页面
 */

public class MyJobActivity extends EducationBaseActivity implements View.OnClickListener {

    private MyJobBinding binding;
    private AfterClassJobFragment jobFragment;
    private OnlineTestFragment testFragment;
    private FragmentManager fragmentManager;
    private TextView leftTab;
    private TextView rightTab;

    private RspNoticeListBean noticeDetail;
    private String activityTitle;
    private int userType;
    //用户UID
    private String userUid;
    //显示当前展示哪一个fragment
    private int currentFragment;

    /**
     * Without extras every field keeps its default: userType 0 hides the bottom button,
     * currentFragment 0 starts on the work segment, and the title and uid stay null.
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            noticeDetail = (RspNoticeListBean) bundle.getSerializable("NoticeDetail");
            activityTitle = bundle.getString("ActivityTitle");
            userUid = bundle.getString("userUid");
            userType = bundle.getInt("userType");
            currentFragment = bundle.getInt("currentFragment",0);
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_my_job);
        setToolBarGravity(Gravity.CENTER);
        setToolBarTitle(activityTitle);
        //课后作业和在线测试切换
        leftTab = (TextView) findViewById(R.id.tv_segment_left);
        rightTab = (TextView) findViewById(R.id.tv_segment_right);
        // Only userType 1 gets the bottom button; the label updates below are likewise limited to
        // that type.
        if (userType == 1) {
            binding.llJobBottom.setVisibility(View.VISIBLE);
        } else {
            binding.llJobBottom.setVisibility(View.GONE);
        }
        fragmentManager = getSupportFragmentManager();
        //如果是课后作业
        if (currentFragment == 0) {
            leftTab.setSelected(true);
            if (userType == 1) {
                binding.btnJobBottom.setText(getString(R.string.education_btn_job_add_work));
            }
            jobFragment = AfterClassJobFragment.newInstance(userType, userUid);
            fragmentManager.beginTransaction()
                    .replace(R.id.fl_segment, jobFragment)
                    .commit();
        //如果是在线测试
        } else if (currentFragment == 1){
            rightTab.setSelected(true);
            if (userType == 1) {
                binding.btnJobBottom.setText(getString(R.string.education_btn_job_add_test));
            }
            testFragment = OnlineTestFragment.newInstance(userType, userUid);
            fragmentManager.beginTransaction()
                    .replace(R.id.fl_segment, testFragment)
                    .commit();
        }
    }

    @Override
    protected void initEvent() {
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        binding.btnJobBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The segment index is recovered by comparing the button label with the two
                // strings set elsewhere in this class; a label matching neither sends no
                // currentFragment extra.
                if (binding.btnJobBottom.getText().toString().equals(getString(R.string.education_btn_job_add_work))) {
                    bundle.putInt("currentFragment", 0);
                } else if (binding.btnJobBottom.getText().toString().equals(getString(R.string.education_btn_job_add_test))){
                    bundle.putInt("currentFragment", 1);
                }
                openActivity(PublishJobListActivity.class, bundle);
            }
        });
    }

    /**
     * Handles both segment tabs. The other fragment is hidden, and the chosen one is shown or, on
     * first use, created and added, so switching keeps each fragment instance instead of
     * rebuilding it. Clicks from any other view commit an empty transaction.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (id == R.id.tv_segment_left) {
            leftTab.setSelected(true);
            rightTab.setSelected(false);
            hideFragment(testFragment, transaction);
            if (jobFragment == null) {
                jobFragment = AfterClassJobFragment.newInstance(userType, userUid);
                transaction.add(R.id.fl_segment, jobFragment);
            } else {
                transaction.show(jobFragment);
            }
            //更改底部按钮显示的文字
            if (userType == 1) {
                binding.btnJobBottom.setText(getString(R.string.education_btn_job_add_work));
            }

        } else if (id == R.id.tv_segment_right) {
            rightTab.setSelected(true);
            leftTab.setSelected(false);
            hideFragment(jobFragment, transaction);
            if (testFragment == null) {
                testFragment = OnlineTestFragment.newInstance(userType, userUid);
                transaction.add(R.id.fl_segment, testFragment);
            } else {
                transaction.show(testFragment);
            }
            //更改底部按钮显示的文字
            if (userType == 1) {
                binding.btnJobBottom.setText(getString(R.string.education_btn_job_add_test));
            }
        }

        // A single commit applies the hide and the show together.
        transaction.commit();
    }

    /**
     * Skips null because the fragment of a segment that has not been opened yet does not exist.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction ft) {
        if (fragment != null) {
            ft.hide(fragment);
        }
    }
}
