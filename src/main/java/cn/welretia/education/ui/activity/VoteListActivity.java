/*
 * Hosts two tabs over one fragment container, each holding a VoteListFragment built with 1 for the
 * underway tab and 2 for the ended tab. The underway fragment is attached in initView, and the
 * ended one is created on the first tap of the right tab. After that, switching tabs hides one
 * fragment and shows the other, finding each by its tag, instead of rebuilding them.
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
import cn.welretia.education.ui.fragment.VoteListFragment;

/**
 * 描述： 投票列表
 */

public class VoteListActivity extends EducationBaseActivity implements View.OnClickListener {
    private MyJobBinding binding;
    private TextView underWayTab, endTab;

    private FragmentManager fragmentManager;
    /**
     * endFragment stays null until the right tab is first tapped.
     */
    private VoteListFragment underWayFragment, endFragment;

    @Override
    protected void loadArguments() {
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_my_job);

        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_title_activity_vote_list));

        underWayTab = (TextView) findViewById(R.id.tv_segment_left);
        endTab = (TextView) findViewById(R.id.tv_segment_right);
        underWayTab.setText(getString(R.string.education_tab_underway));
        endTab.setText(getString(R.string.education_tab_end));
        underWayTab.setSelected(true);

        fragmentManager = getSupportFragmentManager();
        underWayFragment = VoteListFragment.newInstance(1);
        // The tag underWay lets onClick find this fragment later and show it instead of adding a
        // second copy.
        fragmentManager.beginTransaction().replace(R.id.fl_segment, underWayFragment, "underWay").commit();

    }

    @Override
    protected void bindListeners() {
        underWayTab.setOnClickListener(this);
        endTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // One transaction covers both the hide and the show, and it is committed once at the end.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (id == R.id.tv_segment_left) {
            underWayTab.setSelected(true);
            endTab.setSelected(false);
            hideFragment(endFragment, transaction);
            // If no fragment is found under the tag, a new one is created and added; otherwise the
            // kept reference is shown again.
            if (fragmentManager.findFragmentByTag("underWay") == null) {
                underWayFragment = VoteListFragment.newInstance(1);
                transaction.add(R.id.fl_segment, underWayFragment, "underWay");
            } else {
                transaction.show(underWayFragment);
            }
        } else if (id == R.id.tv_segment_right) {
            underWayTab.setSelected(false);
            endTab.setSelected(true);
            hideFragment(underWayFragment, transaction);
            if (fragmentManager.findFragmentByTag("end") == null) {
                endFragment = VoteListFragment.newInstance(2);
                transaction.add(R.id.fl_segment, endFragment, "end");
            } else {
                transaction.show(endFragment);
            }
        }
        transaction.commit();
    }

    /**
     * Skips null so the left tab works before the ended fragment exists.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null) {
            transaction.hide(fragment);
        }

    }
}
