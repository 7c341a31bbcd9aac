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
import cn.welretia.education.databinding.ActivityNoticeManageCheckDetailBinding;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.NoticeCheckedFragment;
import cn.welretia.education.ui.fragment.NoticeNotCheckedFragment;

/**
 * Two tabs, not read and read, each backed by its own fragment in the same container. A fragment
 * is created on first selection and afterwards only hidden or shown.
 */
public class NoticeManageCheckDetailActivity extends EducationBaseActivity implements View.OnClickListener {

    private ActivityNoticeManageCheckDetailBinding binding;
    private String uid;
    private int type;
    private String classUid;
    private int noticeNum;
    private int readNoticeNum;
    //tab
    private TextView notReadTab;
    private TextView readTab;
    private FragmentManager fragmentManager;
    private NoticeNotCheckedFragment notCheckedFragment;
    private NoticeCheckedFragment checkedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getString("uid");
            type = bundle.getInt("type");
            classUid = bundle.getString("classUid");
            // Both counts default to 0. The tab labels start at 0 and change only through
            // updateNotReadCount and updateReadCount.
            noticeNum = bundle.getInt("noticeNum", 0);
            readNoticeNum = bundle.getInt("readNoticeNum", 0);
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_notice_manage_check_detail);
        setToolBarStyle(Gravity.CENTER);
        setToolBarTitle(getString(R.string.education_notice_manage_check_detail));

        // 选项卡
        notReadTab = findViewById(R.id.tv_segment_left);
        readTab = findViewById(R.id.tv_segment_right);
        notReadTab.setSelected(true);
        // A label is the resource text followed by the count and a closing parenthesis.
        notReadTab.setText(getString(R.string.education_notice_not_read) + "0" + ")");
        readTab.setText(getString(R.string.education_notice_read) + "0" + ")");

        // 将第一个页面的fragment加入到当前activity中
        notCheckedFragment = NoticeNotCheckedFragment.newInstance(uid, classUid, type);
        fragmentManager = getSupportFragmentManager();
        // The first tab's fragment goes in with replace. Later switches use add, hide and show, so
        // each fragment keeps its state.
        fragmentManager.beginTransaction().replace(R.id.fl_notice_manage_check, notCheckedFragment).commit();
    }

    @Override
    protected void initEvent() {

        notReadTab.setOnClickListener(this);
        readTab.setOnClickListener(this);
    }

    // 隐藏Fragment的方法
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null)
            transaction.hide(fragment);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // One transaction per click. A click on any other view commits it empty.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (viewId == R.id.tv_segment_left) {
            notReadTab.setSelected(true);
            readTab.setSelected(false);
            hideFragment(checkedFragment, transaction);
            if (notCheckedFragment == null) {
                notCheckedFragment = NoticeNotCheckedFragment.newInstance(uid, classUid, type);
                transaction.add(R.id.fl_notice_manage_check, notCheckedFragment);
            } else
                transaction.show(notCheckedFragment);
        } else if (viewId == R.id.tv_segment_right) {
            notReadTab.setSelected(false);
            readTab.setSelected(true);
            hideFragment(notCheckedFragment, transaction);
            if (checkedFragment == null) {
                checkedFragment = NoticeCheckedFragment.newInstance(uid, classUid, type);
                transaction.add(R.id.fl_notice_manage_check, checkedFragment);
            } else
                transaction.show(checkedFragment);
        }
        transaction.commit();
    }


    /**
     * Null check because this can be called before initView has looked up the tabs.
     */
    public void updateNotReadCount(int num) {
        if (notReadTab != null) {
            notReadTab.setText(getString(R.string.education_notice_not_read) + num + ")");
        }
    }

    public void updateReadCount(int num) {
        if (readTab != null) {
            readTab.setText(getString(R.string.education_notice_read) + num + ")");
        }
    }
}
