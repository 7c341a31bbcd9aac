/*
 * Shows live sessions by date and school period: a horizontal strip of dates above a tabbed pager
 * that holds an all-schools page followed by one page per period. The first request carries no
 * date or condition. Its response fills the date strip, picks the date nearest to now, and starts
 * a second request for that date, whose response refilters the existing pages. Tapping another
 * date repeats that request for the tapped date. Each response rebuilds the tab titles and reuses
 * fragments by position, and the adapters share the titles, fragments and liveTimes lists by
 * reference, so those lists are changed in place and then signalled with notify calls.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.constants.AppConstants;
import cn.welretia.education.databinding.ActivityCloudLiveBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqLiveList;
import cn.welretia.education.module.network.entity.response.LiveTime;
import cn.welretia.education.module.network.entity.response.RspLiving;
import cn.welretia.education.ui.adapter.CloudLiveDateAdapter;
import cn.welretia.education.ui.adapter.CloudLiveListAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.AllSchoolLiveFragment;
import cn.welretia.education.ui.fragment.SchoolLiveFragment;
import cn.welretia.education.util.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudLiveActivity extends EducationBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Filter hook taking a live date string and a condition uid, the same pair the fragments
     * receive through their onFilter calls.
     */
    public interface LiveFilterCallback {
        void onFilter(String liveTime, String condUid);
    }

    private static final String TAG = CloudLiveActivity.class.getSimpleName();

    private ActivityCloudLiveBinding binding;
    /**
     * Index 0 holds the all-schools page and index i+1 the page for period i; entries are added
     * but never removed.
     */
    public List<Fragment> fragments;
    private List<String> titles;
    /**
     * Filled only from the first, unfiltered response, in the same order as that response's date
     * list, so a strip position also indexes living.getLiveTimeList().
     */
    private List<LiveTime> liveTimes;
    private CloudLiveDateAdapter dateAdapter;
    private CloudLiveListAdapter pagerAdapter;
    private int selectedTimeIndex = 0;
    /**
     * Latest response; onItemClick reads its date list to turn a tapped position into the date
     * string to request.
     */
    private RspLiving living;
    private AllSchoolLiveFragment allSchoolFragment;
    /**
     * spanCount is measured once, on the first scroll click, as the number of fully visible dates,
     * and reused for every later click.
     */
    private boolean firstClick = true;
    private int spanCount;
    /**
     * Never changed in this class, so the loading dialog shows for every request.
     */
    private boolean showLoading = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(this.getResources().getString(R.string.education_title_activity_live_list));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_cloud_live);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvLiveDate.setLayoutManager(layoutManager);
        // The adapters receive the list references created in initData. Those lists must already
        // exist here, and they are never reassigned afterwards, only changed in place.
        dateAdapter = new CloudLiveDateAdapter(R.layout.education_item_live_date, liveTimes);
        binding.rvLiveDate.setAdapter(dateAdapter);

        pagerAdapter = new CloudLiveListAdapter(getSupportFragmentManager(), fragments, titles, this);
        binding.vpLive.setAdapter(pagerAdapter);
        binding.tabLive.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLive.setupWithViewPager(binding.vpLive);
    }

    @Override
    protected void initEvent() {
        dateAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        liveTimes = new ArrayList<>();
        // A null date and condition mark the initial request; handleLiveData uses that pair to
        // decide whether to build the date strip.
        loadLiveList(null, null);
    }

    private void refreshTabs() {
        pagerAdapter.notifyDataSetChanged();
        // Setting the limit to the tab count keeps every page alive once it is created, so the
        // existing fragments can be refiltered in place.
        binding.vpLive.setOffscreenPageLimit(titles.size());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both entries are read before selectedTimeIndex changes. Tapping index 3 while 1 is
        // selected clears isShow on 1, sets it on 3, and requests the list for the fourth date
        // with an empty condition uid. Tapping the current date again sends no request but still
        // returns the pager to its first tab.
        LiveTime selectedTime = liveTimes.get(position);
        LiveTime perTime = liveTimes.get(selectedTimeIndex);
        if(selectedTimeIndex != position) {
            selectedTime.isShow = true;
            perTime.isShow = false;
            loadLiveList(living.getLiveTimeList().get(position), "");
        }else{
            selectedTime.isShow = true;
        }
        binding.vpLive.setCurrentItem(0, false);
        selectedTimeIndex = position;
        dateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvLiveDate.getLayoutManager();
        int start = layoutManager.findFirstCompletelyVisibleItemPosition();
        int total = layoutManager.getItemCount();
        int position = layoutManager.findLastCompletelyVisibleItemPosition();
        // Example: first fully visible 0 and last fully visible 4 give spanCount 5.
        if(firstClick) {
            spanCount = position - start + 1;
            firstClick = false;
        }
        // When a full page forward would pass the item count, it scrolls only to the last fully
        // visible item. With 10 dates and position 4 the target is 9. With 8 dates, 9 > 8, so it
        // scrolls to 4.
        if((position + spanCount) > total){
            binding.rvLiveDate.smoothScrollToPosition(position);
        }else{
            binding.rvLiveDate.smoothScrollToPosition(position + spanCount);
        }
    }


    /**
     * time and condUid are final so that the retry lambda can resend the same pair.
     */
    private void loadLiveList(final String time, final String condUid) {
        if (showLoading){
            showLoadingDialog();
        }
        ReqLiveList reqLiveList = new ReqLiveList(time, condUid);
        EducationApiService.Factory.create().getLiveList(reqLiveList.toJson())
                .compose(RxTransformers.applySchedulers(lifecycleTransformer()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<RspLiving>() {
                    @Override
                    public void onNext(RspLiving value) {
                        if (showLoading){
                            hideLoadingDialog();
                        }
                        binding.stateLayout.showContentView();
                        handleLiveData(value, time, condUid);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoNetworkException){
                            //网络连接失败
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(() -> loadLiveList(time, condUid));
                        } else{
                            showToast(R.string.education_request_fail);
                            logError(e);
                        }
                        // The dialog is hidden on both error branches, just as on success, so it
                        // does not stay up after any response.
                        if (showLoading){
                            hideLoadingDialog();
                        }
                    }
                }));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.education_menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle = new Bundle();
        // Any menu item opens the search screen with search type "1"; which item was tapped is not
        // checked.
        bundle.putString("SearchType","1");
        openActivity(SearchActivity.class,bundle);
        return super.onOptionsItemSelected(item);
    }


    private void logError(Throwable t) {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
    }

    private void handleLiveData(RspLiving rspLiving, String liveTime, String condUid) {
        living = rspLiving;

        // Only the initial request (both arguments null) with a non-empty date list builds the
        // strip. Later, filtered responses go straight to the tab refresh.
        if (liveTime == null && condUid == null && rspLiving.getLiveTimeList().size() != 0) {
            int timeIndex = 0;
            long minDateTime = -1;
            // pick the live date closest to now; future dates are wrapped by one day
            for (int i = 0; i < rspLiving.getLiveTimeList().size(); i++) {
                String date = rspLiving.getLiveTimeList().get(i);
                long times = System.currentTimeMillis() - DateUtil.toMillis(date);
                // Example: a date 3 hours ahead gives -10,800,000 ms; adding 86,400,000 yields
                // 75,600,000 (21 h). A date 30 hours ahead gives -108,000,000 + 86,400,000 =
                // -21,600,000, which abs turns into 21,600,000 (6 h).
                if(times < 0){
                    times = Math.abs(times + 86400000L);
                }

                // -1 means no candidate yet; the strict > keeps the earlier index when two dates
                // tie.
                if(minDateTime == -1 || minDateTime > times){
                    minDateTime = times;
                    timeIndex = i;
                }
                String day = DateUtil.formatDay(date);
                String week = DateUtil.formatWeek(date);
                LiveTime liveTime1 = new LiveTime(day, week);
                liveTimes.add(liveTime1);
            }
            if (liveTimes != null){
                liveTimes.get(timeIndex).isShow = true;
            }
            // Sends the second, date-filtered request. Its response comes back here with a
            // non-null date and refilters the pages.
            loadLiveList(living.getLiveTimeList().get(timeIndex), "");
            binding.vpLive.setCurrentItem(0, false);
            selectedTimeIndex = timeIndex;
            dateAdapter.notifyDataSetChanged();
            binding.rvLiveDate.scrollToPosition(selectedTimeIndex);
        }

        // Runs for every response; on the initial one liveTime is null, so new pages are created
        // with no date filter.
        refreshPeriodTabs(living, liveTime);

        // Gives each uid in this response a consecutive number starting at AppConstants.counter
        // and stores it in a shared static map. The counter itself is not advanced, so every
        // response starts from the same base. Example: counter 5 and three rows map to 5, 6 and 7,
        // and a repeated uid keeps its last number.
        Map<String, Integer> houseCountMap = AppConstants.countMap;
        int count = AppConstants.counter;
        for (int i = 0; i < rspLiving.getResponseList().size(); i++) {
            houseCountMap.put(rspLiving.getResponseList().get(i).getUid(), count);
            count++;
        }

        if(liveTimes != null){
            // With no dates, the content area is hidden and the empty-state text is shown instead.
            binding.llLiveContent.setVisibility(liveTimes.size() == 0 ? View.GONE : View.VISIBLE);
            binding.tvNoLiveContent.setVisibility(liveTimes.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshPeriodTabs(RspLiving living, String liveTime) {
        // Titles are rebuilt from scratch on each response, while fragments persist across
        // responses.
        titles.clear();
        // With no period list the titles stay cleared and the pager is not notified.
        if (living.getPeriodList() != null) {

            // The all-schools page is created once; later responses filter it by date with no
            // condition uid.
            if(allSchoolFragment == null){
                allSchoolFragment = AllSchoolLiveFragment.newInstance();
                fragments.add(allSchoolFragment);
            }else{
                allSchoolFragment.onFilter(liveTime, null);
            }
            titles.add(getString(R.string.education_record_comprehensive_filter));
            for (int i = 0; i < living.getPeriodList().size(); i++) {
                titles.add(living.getPeriodList().get(i).getCondName());
            }

            for (int i = 0; i < living.getPeriodList().size(); i++) {
                // A size below i + 2 means period i has no page yet. Example: with only the
                // all-schools page and three periods, pages are added at 1, 2 and 3. The next
                // response with three periods refilters all three.
                if (fragments.size() < (i + 2)) {
                    SchoolLiveFragment schoolFragment = SchoolLiveFragment.newInstance(liveTime, living.getPeriodList().get(i).getCondUid());
                    fragments.add(schoolFragment);
                } else {
                    SchoolLiveFragment schoolLiveFragment = (SchoolLiveFragment) (fragments.get(i + 1));
                    schoolLiveFragment.onFilter(liveTime, living.getPeriodList().get(i).getCondUid());
                }
            }

            refreshTabs();
        }
    }
}
