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
import cn.welretia.education.databinding.NoticeEduCheckDetailActivityBinding;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.NoticeEduCheckedFragment;
import cn.welretia.education.ui.fragment.NoticeEduNotCheckedFragment;

public class NoticeEduCheckDetailActivity extends EducationBaseActivity implements View.OnClickListener {

    private NoticeEduCheckDetailActivityBinding binding;
    /**
     * Each label is the resource text followed by a count and ")". Both counts start at 0 until
     * the setters below are called.
     */
    private TextView leftTab,rightTab;//segment控制器左右Tab

    private NoticeEduNotCheckedFragment notCheckedFragment;//未查看
    private NoticeEduCheckedFragment checkedFragment;//已查看
    private FragmentManager fragmentManager;

    private int type;
    private String uid;
    private int noticeNum;
    private int readNoticeNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            uid = bundle.getString("uid");
            // A missing "type" reads as 0.
            type = bundle.getInt("type");
            noticeNum = bundle.getInt("noticeNum", 0);
            readNoticeNum = bundle.getInt("readNoticeNum", 0);
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_notice_edu_check_detail);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_notice_manage_check_detail));

        leftTab = (TextView) findViewById(R.id.tv_segment_left);
        rightTab = (TextView) findViewById(R.id.tv_segment_right);
        leftTab.setSelected(true);
        leftTab.setText(getString(R.string.education_notice_not_read) + "" + 0 +")");
        rightTab.setText(getString(R.string.education_notice_read) + "" + 0 + ")");
        // The not-read tab is selected first and its fragment is created eagerly. The read
        // fragment is created only on the first right-tab click.
        notCheckedFragment = NoticeEduNotCheckedFragment.newInstance(uid, type);

        fragmentManager = getSupportFragmentManager();
        // replace is used once at start-up. After that, tabs switch with hide/show so both
        // fragments keep their state.
        fragmentManager.beginTransaction().replace(R.id.fl_notice_edu_check, notCheckedFragment).commit();
    }

    @Override
    protected void setListeners() {
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
    }

    /**
     * Null-safe because checkedFragment does not exist until the right tab is first clicked.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (i == R.id.tv_segment_left) {
            leftTab.setSelected(true);
            rightTab.setSelected(false);
            hideFragment(checkedFragment, transaction);
            // After initView this is never null, so a left click normally just shows it. The add
            // branch covers a null fragment.
            if (notCheckedFragment == null) {
                notCheckedFragment = NoticeEduNotCheckedFragment.newInstance(uid, type);
                transaction.add(R.id.fl_notice_edu_check, notCheckedFragment);
            } else {
                transaction.show(notCheckedFragment);
            }
        } else if (i == R.id.tv_segment_right) {
            leftTab.setSelected(false);
            rightTab.setSelected(true);
            hideFragment(notCheckedFragment, transaction);
            // The first right click adds the read fragment; later clicks only show it, without
            // reloading it.
            if (checkedFragment == null) {
                checkedFragment = NoticeEduCheckedFragment.newInstance(uid, type);
                transaction.add(R.id.fl_notice_edu_check, checkedFragment);
            } else {
                transaction.show(checkedFragment);
            }
        }
        // A click on any other view still commits an empty transaction.
        transaction.commit();
    }

    public void setNotReadCount(int count){
        // The null check is needed because leftTab is only assigned in initView.
        if (leftTab != null){
            leftTab.setText(getString(R.string.education_notice_not_read) + String.valueOf(count) + ")");
        }
    }

    public void setReadCount(int count){
        // The null check is needed because rightTab is only assigned in initView.
        if (rightTab != null){
            rightTab.setText(getString(R.string.education_notice_read) + String.valueOf(count) + ")");
        }
    }
}
