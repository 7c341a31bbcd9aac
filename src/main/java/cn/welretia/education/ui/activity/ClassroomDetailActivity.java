/*
 * Shows one classroom and lets the user pick lesson slots week by week, then hands the picks to
 * ClassroomApplyActivity. The school and classroom uids and the classroom's order detail come from
 * the intent. The school-week request sets currentWeek and builds a pager that starts at the
 * current week. Page changes update the week label and enable or disable the next and previous
 * buttons. Picked slots live in a sorted set that other code reaches through getSelectedLessons,
 * while getViewPager and getCurrentWeek expose the pager and starting week.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ClassroomDetailActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspClassroomOrderDetailList;
import cn.welretia.education.module.network.entity.response.RspClassroomlApply;
import cn.welretia.education.module.network.entity.response.RspSchoolWeek;
import cn.welretia.education.ui.adapter.ClassroomDetailPagerAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.CustomViewPager;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class ClassroomDetailActivity extends EducationBaseActivity {
    public static final String EXTRA_SCHOOL_UID = "SCHOOL_UID";
    public static final String EXTRA_CLASS_ROOM_UID = "CLASS_ROOM_UID";
    public static final String EXTRA_ORDER_DETAIL = "CLASSROOM_ORDER_DETAIL";

    private String schoolUid;
    private String classRoomUid;
    private RspClassroomOrderDetailList.ListBean orderDetail;
    private int currentWeek;
    /**
     * A TreeSet without a comparator needs RspClassroomlApply to be Comparable. It keeps picks
     * sorted ascending and drops any that compare equal to one already held.
     */
    private Set<RspClassroomlApply> selectedLessons = new TreeSet<>(); //默认升序排序无重复添加

    private ClassroomDetailActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void readExtras() {
        schoolUid = getIntent().getStringExtra(EXTRA_SCHOOL_UID);
        classRoomUid = getIntent().getStringExtra(EXTRA_CLASS_ROOM_UID);
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_classroom_detail);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_classroom_detail_title));

        loadSchoolWeek(schoolUid);

        // This extra is required, because it is dereferenced at once for the name and memo.
        orderDetail = (RspClassroomOrderDetailList.ListBean) getIntent().
                getSerializableExtra(EXTRA_ORDER_DETAIL);
        binding.tvClassroomName.setText(orderDetail.getCname());
        binding.tvMemo.setText(orderDetail.getMemo());
    }

    @Override
    protected void setListeners() {
        binding.btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applying with no picked slots only shows a toast.
                if (selectedLessons.size() == 0) {
                    showToast(R.string.education_no_choice_classroom_time);
                } else {
                    Bundle extra = new Bundle();
                    ArrayList<RspClassroomlApply> lesson = new ArrayList<>();
                    // Copied so the bundle gets an ArrayList in the set's ascending order.
                    lesson.addAll(selectedLessons);
                    // Slots travel under a literal key, while the order detail and school uid use
                    // this class's own keys.
                    extra.putParcelableArrayList("LESSON_UID_AND_DATE", lesson);
                    extra.putSerializable(ClassroomDetailActivity.EXTRA_ORDER_DETAIL, orderDetail);
                    extra.putString(ClassroomDetailActivity.EXTRA_SCHOOL_UID, schoolUid);
                    openActivity(ClassroomApplyActivity.class, extra);
                }
            }
        });

        binding.btnNextWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons only step the pager one page, and ViewPager clamps an out-of-range
                // index to the first or last page. Their enabled state is kept by onPageSelected.
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
            }
        });

        binding.btnPreviousWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1);
            }
        });
    }

    public CustomViewPager getViewPager() {
        return binding.viewPager;
    }

    private void loadSchoolWeek(String schoolUid) {
        EducationApiService.Factory.create().searchSchoolWeek(schoolUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((RspSchoolWeek) o);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        if (ex instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadSchoolWeek(schoolUid);
                                }
                            });
                        } else {
                            ex.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void onSuccess(RspSchoolWeek rspSchoolWeek) {
                        binding.stateLayout.showContentView();
                        showWeek(rspSchoolWeek);
                    }
                }));
    }

    private void showWeek(final RspSchoolWeek rspSchoolWeek) {
        currentWeek = rspSchoolWeek.getCurrentWeek();
        // Next is enabled only when weeks remain after the current one; at week 18 of 18 it keeps
        // the layout's state.
        if (rspSchoolWeek.getTotalWeek() > rspSchoolWeek.getCurrentWeek()) {
            binding.btnNextWeek.setEnabled(true);
        }

        binding.tvCurrentWeek.setText("当前第" + rspSchoolWeek.getCurrentWeek() + "周");
        // The page labels below treat position p as week current + p, so the last position is
        // total minus current.
        ClassroomDetailPagerAdapter adapter = new ClassroomDetailPagerAdapter(
                getSupportFragmentManager(), rspSchoolWeek.getCurrentWeek(), rspSchoolWeek.getTotalWeek());

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, with current week 5 and total 18, position 3 shows week 8. Position
                // 0 disables previous, and position 13 (18 - 5) disables next.
                binding.tvCurrentWeek.setText("当前第" + (rspSchoolWeek.getCurrentWeek() + position) + "周");
                if (position == 0) {
                    binding.btnPreviousWeek.setEnabled(false);
                } else {
                    binding.btnPreviousWeek.setEnabled(true);
                }

                if (position == rspSchoolWeek.getTotalWeek() - rspSchoolWeek.getCurrentWeek()) {
                    binding.btnNextWeek.setEnabled(false);
                } else {
                    binding.btnNextWeek.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is added before the adapter is set, so it is in place for every later page
        // change.
        binding.viewPager.setAdapter(adapter);
    }

    /**
     * Returns the live set, not a copy, so changes made through it decide what btnApply sends.
     */
    public Set<RspClassroomlApply> getSelectedLessons() {
        return selectedLessons;
    }

    /**
     * Gives other code the starting week from the server; it is 0 until showWeek runs.
     */
    public int getCurrentWeek() {
        return currentWeek;
    }
}
