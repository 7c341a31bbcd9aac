/*
 * Shows the user's favourites as two segment tabs that switch between a cloud classroom fragment
 * and a resource fragment in one container. The cloud fragment is placed at start with replace.
 * Each tab tap builds one transaction that hides the other fragment and then shows its own, or
 * adds it the first time. Both fragments stay alive after creation, so switching tabs keeps their
 * state.
 */
package cn.welretia.education.component.personalcenter;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityResourceCollectBinding;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.CloudCollectFragment;
import cn.welretia.education.ui.fragment.TutorCollectFragment;

/**
 * 个人中心-我的收藏
 */
public class ResourceCollectActivity extends EducationBaseActivity implements View.OnClickListener {

    private ActivityResourceCollectBinding binding;
    private TextView tabLeft;
    private TextView tabRight;
    private CloudCollectFragment cloudFragment;
    private TutorCollectFragment tutorFragment;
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
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_resource_collect);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_personal_res_favorite));

        // The segment tabs are looked up by id rather than through the binding.
        tabLeft = (TextView) findViewById(R.id.tv_segment_left);
        tabRight = (TextView) findViewById(R.id.tv_segment_right);
        // The left tab starts selected, matching the cloud fragment placed below.
        tabLeft.setSelected(true);
        tabLeft.setText(getString(R.string.education_find_cloud_classroom_title));
        tabRight.setText(getString(R.string.education_personal_res));

        cloudFragment = CloudCollectFragment.newInstance();
        fragmentManager = getSupportFragmentManager();
        // The first fragment uses replace; later tabs use add plus show and hide in the same
        // container.
        fragmentManager.beginTransaction().replace(R.id.fl_resource_collect, cloudFragment).commit();
    }

    @Override
    protected void initListener() {
        tabLeft.setOnClickListener(this);
        tabRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // One transaction per tap, committed once at the end.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (i == R.id.tv_segment_left) {
            tabLeft.setSelected(true);
            tabRight.setSelected(false);
            hideFragment(tutorFragment, fragmentTransaction);
            // cloudFragment is created in initView, so a left tap shows the existing instance.
            if (cloudFragment == null) {
                cloudFragment = CloudCollectFragment.newInstance();
                fragmentTransaction.add(R.id.fl_resource_collect, cloudFragment);
            } else {
                fragmentTransaction.show(cloudFragment);
            }
        } else if (i == R.id.tv_segment_right) {
            tabLeft.setSelected(false);
            tabRight.setSelected(true);
            hideFragment(cloudFragment, fragmentTransaction);
            // The tutor fragment is created and added on the first right tap; later taps only show
            // it.
            if (tutorFragment == null) {
                tutorFragment = TutorCollectFragment.newInstance();
                fragmentTransaction.add(R.id.fl_resource_collect, tutorFragment);
            } else {
                fragmentTransaction.show(tutorFragment);
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * 隐藏某个fragment
     */
    private void hideFragment(Fragment fragment, FragmentTransaction fragmentTransaction) {
        // A null fragment has never been created, so there is nothing to hide.
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }
    }

}
