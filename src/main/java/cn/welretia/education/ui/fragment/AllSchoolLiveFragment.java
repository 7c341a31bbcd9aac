/*
 * One tab of the school live listing, showing every live item through the list, adapter and
 * binding of BaseSchoolLiveFragment. It loads when its view is created, on pull to refresh, and
 * when the host CloudLiveActivity passes a school and keyword through onFilter. Tapping a clock
 * calls toggleClock, which sends the alarm change to the server. The reply then updates the row
 * and the item's local status, and sibling tabs showing the same period are asked to reload.
 */
package cn.welretia.education.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqAlarm;
import cn.welretia.education.ui.activity.CloudLiveActivity;
import cn.welretia.education.ui.activity.VideoLivePreconditionActivity;

import java.util.HashMap;

import retrofit2.Response;

/**
 * 全部列表
 */

public class AllSchoolLiveFragment extends BaseSchoolLiveFragment implements CloudLiveActivity.LiveFilterCallback {

    private static final String TAG = AllSchoolLiveFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The load starts before the parent builds the view. Only this first load passes true as
        // the third argument; refreshes and filters pass false.
        loadLiveList(schoolUid, keyword,true);
        Log.e(TAG,"onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initViews() {
        binding.swipeRefresh.setColorSchemeResources(R.color.education_title_selected);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLiveList(schoolUid, keyword,false);
            }
        });
    }

    public static AllSchoolLiveFragment newInstance() {
        AllSchoolLiveFragment fragment = new AllSchoolLiveFragment();
        return fragment;
    }

    public void refreshLiveList(){
        // Passes a null keyword without changing the stored keyword, so a later pull to refresh
        // uses the stored filter again.
        loadLiveList(schoolUid, null,false);
    }

    @Override
    public void toggleClock(String uid, String periodUid, final int id, final int imagView) {
        // id is the row position in the adapter and imagView is the clock view's id; the three
        // views are looked up for that row.
        final ImageView imgClock = (ImageView) adapter.getViewByPosition(binding.rvLiveList, id, imagView);
        final TextView tvRecordPlayer = (TextView) adapter.getViewByPosition(binding.rvLiveList, id, R.id.tv_record_player);
        final TextView tvLivePlayer= (TextView) adapter.getViewByPosition(binding.rvLiveList, id, R.id.tv_live_player);
        final String clocKTime;
        // A selected clock means an alarm is set, so the request goes out with a null time to
        // remove it. Otherwise it carries the item's live time.
        if (imgClock.isSelected()) {//取消闹钟预约
            clocKTime = null;
        } else {
            clocKTime = livingList.get(id).getLiveTime();
        }
        final ReqAlarm reqAlarm = new ReqAlarm(uid, clocKTime,livingList.get(id).getCindex());
        EducationApiService.Factory.create().putAlert(reqAlarm.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(getBaseActivity(), bindToLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object apiResponse) {
                        handleResponse((Response) apiResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The message follows the clock's state at the moment of failure, which
                        // the request did not change.
                        if (imgClock.isSelected()) {
                            getBaseActivity().showToast(getString(R.string.education_living_clock_delete_error));
                        } else {
                            getBaseActivity().showToast(getString(R.string.education_living_clock_add_error));
                        }
                    }

                    public void handleResponse(Response<HashMap<String, String>> apiResponse) {
                        // Any code other than 200 changes nothing and shows no message.
                        if (apiResponse.code() == 200) {
                            // Server status "0" or "4" hides the clock, shows the live or replay
                            // label, and opens the precondition screen with the item. "1" or "2"
                            // sets or clears the alarm and records that status on the item. "3"
                            // only hides the clock, and any other value is shown as a toast.
                            String status = apiResponse.body().get("status");
                            //已设置闹钟，取消闹钟
                            if (livingList.get(id).getStatus().equals("1")) {
                                // The local status is checked before the server's: a local "1"
                                // always clears the alarm and sets the item to "2", whatever
                                // status the reply holds.
                                imgClock.setSelected(false);
                                updateLiveStatus(id);
                                cancelAlarm(id);
                                livingList.get(id).setStatus("2");
                            }
                            //是否进入未开始直播
                            else if(status.equals("0")){
                                imgClock.setVisibility(View.GONE);
                                tvLivePlayer.setVisibility(View.VISIBLE);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("RSP_LIVING", livingList.get(id));
                                getBaseActivity().openActivity(VideoLivePreconditionActivity.class,bundle);
                            }
                            //直播 已设置闹钟
                            else if (status.equals("1")) {
                                imgClock.setSelected(true);
                                addAlarm(id);
                                livingList.get(id).setStatus("1");
                                updateLiveStatus(id);
                            }
                            //直播 未设置闹钟
                            else if (status.equals("2")) {
                                imgClock.setSelected(false);
                                updateLiveStatus(id);
                                cancelAlarm(id);
                                livingList.get(id).setStatus("2");
                            }
                            else if (status.equals("3")) {
                                imgClock.setVisibility(View.GONE);
                            }
                            //是否进入直播回放
                            else if (status.equals("4")) {
                                imgClock.setVisibility(View.GONE);
                                tvRecordPlayer.setVisibility(View.VISIBLE);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("RSP_LIVING", livingList.get(id));
                                getBaseActivity().openActivity(VideoLivePreconditionActivity.class,bundle);
                            } else {
                                getBaseActivity().showToast(status);
                            }
                        }
                    }
                }));
    }

    private void updateLiveStatus(int id) {
        // Requires the host to be a CloudLiveActivity and every fragment after the first to be a
        // SchoolLiveFragment, as the casts show.
        CloudLiveActivity activity = (CloudLiveActivity) getActivity();
        // Skips index 0 and reloads each later tab whose keyword equals this item's period uid.
        // For example, with four fragments the loop visits indexes 1, 2 and 3.
        for (int i = 0; i < activity.fragments.size()-1; i++) {
            SchoolLiveFragment fragment = (SchoolLiveFragment) activity.fragments.get(i + 1);
            if(fragment.keyword.equals(livingList.get(id).getPeriodUid())){
                fragment.initList();
            }
        }
    }

    @Override
    public void onFilter(String schoolUid, String keyword) {
        // Stored first so later refreshes reuse the filter.
        this.schoolUid = schoolUid;
        this.keyword = keyword;
        loadLiveList(this.schoolUid, this.keyword,false);
    }
}
