/*
 * Lists the applications of one type, waiting or already audited, using two segment tabs that
 * switch between AuditFragment instances in fl_segment. initView chooses the toolbar title from
 * the "dailyTye" extra and puts the waiting fragment in place. Each tab click hides the other
 * fragment and then shows the selected one. If the selected one is not yet registered under its
 * tag, it is created and added instead. A RESULT_OK result with request code 256 refreshes
 * whichever fragments exist.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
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
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.AuditFragment;

/**
 * 审核记录-申请单列表页
 */

public class AuditRecordActivity extends EducationBaseActivity implements View.OnClickListener {
    /**
     * Type codes read from the extra; they are shifted by 4 before being handed to AuditFragment.
     */
    private static final int TYPE_LEAVE = 0;                //请假
    private static final int TYPE_OVERTIME = 1;             //加班
    private static final int TYPE_OUT = 2;                  //外出
    private static final int SEGMENT_WAIT = 0;              //待审批
    private static final int SEGMENT_ALREADY = 1;           //已审批

    private MyJobBinding binding;                           //界面Binding
    private TextView tvSegmentLeft;                         //待审批文本
    private TextView tvSegmentRight;                        //已审批文本
    private FragmentManager fragmentManager;                //Fragment管理器
    /**
     * Passed as the first argument to AuditFragment.newInstance: 0 for the waiting list, 1 for the
     * audited list.
     */
    private int segmentIndex;                               //过滤索引
    private int dailyType;                                  //请假/加班/外出类型
    private AuditFragment waitFragment;
    private AuditFragment alreadyFragment;

    @Override
    protected void readIntentExtras() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {                            //防止空指针
            // Read under the key "dailyTye"; if the key is absent, getInt returns 0 and the screen
            // behaves as the leave type.
            dailyType = arguments.getInt("dailyTye");
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_my_job);
        setTitleGravity(Gravity.CENTER);
        // A value outside 0 to 2 matches no branch and leaves the toolbar title as set by the base
        // class.
        if (dailyType == TYPE_LEAVE) {                  //请假
            setToolbarTitle(getString(R.string.education_title_activity_audit_leave));
        } else if (dailyType == TYPE_OVERTIME) {        //加班
            setToolbarTitle(getString(R.string.education_title_activity_audit_overtime));
        } else if (dailyType == TYPE_OUT) {             //外出
            setToolbarTitle(getString(R.string.education_title_activity_audit_out));
        }

        tvSegmentLeft = (TextView) findViewById(R.id.tv_segment_left);
        tvSegmentRight = (TextView) findViewById(R.id.tv_segment_right);

        tvSegmentLeft.setText(getString(R.string.education_tab_wait_audit));
        tvSegmentRight.setText(getString(R.string.education_tab_already_audit));

        // The left tab starts selected to match the waiting fragment placed below.
        tvSegmentLeft.setSelected(true);

        fragmentManager = getSupportFragmentManager();

        segmentIndex = SEGMENT_WAIT;

        // The second argument is dailyType + 4, so leave 0 becomes 4, overtime 1 becomes 5 and out
        // 2 becomes 6.
        waitFragment = AuditFragment.newInstance(segmentIndex, dailyType + 4);

        // The tag "wait" lets onClick find this fragment and show it instead of adding a second
        // waiting fragment.
        fragmentManager.beginTransaction()
                .replace(R.id.fl_segment, waitFragment, "wait")
                .commit();
    }

    @Override
    protected void initListeners() {
        tvSegmentLeft.setOnClickListener(this);
        tvSegmentRight.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 256:
                //刷新待审批
                if (waitFragment != null) {
                    // Both lists are refreshed; alreadyFragment is still null if the right tab has
                    // never been opened, hence the null checks.
                    waitFragment.setRefreshing(true);
                }
                //刷新已审批
                if (alreadyFragment != null) {
                    alreadyFragment.setRefreshing(true);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // One transaction per click, committed at the end even when the id matches neither tab.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (i == R.id.tv_segment_left) { //第一类，待审批
            segmentIndex = SEGMENT_WAIT;
            tvSegmentLeft.setSelected(true);
            tvSegmentRight.setSelected(false);
            hideFragment(alreadyFragment, transaction);
            // The lookup is by tag, so a fragment already in the manager is shown rather than
            // duplicated.
            if (fragmentManager.findFragmentByTag("wait") == null) {
                waitFragment = AuditFragment.newInstance(segmentIndex, dailyType + 4);
                transaction.add(R.id.fl_segment, waitFragment, "wait");
            } else {
                transaction.show(waitFragment);
            }
        } else if (i == R.id.tv_segment_right) { //第二类，已审批
            segmentIndex = SEGMENT_ALREADY;
            tvSegmentLeft.setSelected(false);
            tvSegmentRight.setSelected(true);
            hideFragment(waitFragment, transaction);
            if (fragmentManager.findFragmentByTag("already") == null) {
                // The audited fragment is created lazily, on the first tap of the right tab.
                alreadyFragment = AuditFragment.newInstance(segmentIndex, dailyType + 4);
                transaction.add(R.id.fl_segment, alreadyFragment, "already");
            } else {
                transaction.show(alreadyFragment);
            }
        }
        transaction.commit();
    }

    /**
     * Null is skipped because a fragment does not exist until its tab has first been opened.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }
}
