/*
 * Abstract fragment that shows live sessions in a list, loads them from the live-list API by
 * keyword and school uid, and lets the user toggle a reminder clock on each row. onCreateView
 * builds the shared livingList, gives it to the adapter, wires the listeners and then calls the
 * subclass hook initViews. loadLiveList replaces the adapter data and scrolls to the first row
 * whose status is "0", "1" or "2". toggleClock sends a reminder request and, by the returned
 * status, updates the row's views, schedules or cancels an AlarmManager broadcast to
 * AlarmReceiver, and has the first fragment of CloudLiveActivity reload its list.
 */
package cn.welretia.education.ui.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.constants.AppConstants;
import cn.welretia.education.databinding.SchoolLiveBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqAlarm;
import cn.welretia.education.module.network.entity.request.ReqLiveList;
import cn.welretia.education.module.network.entity.response.RspLiving;
import cn.welretia.education.ui.activity.CloudLiveActivity;
import cn.welretia.education.ui.activity.VideoLivePreconditionActivity;
import cn.welretia.education.ui.adapter.CloudLiveItemAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.receiver.AlarmReceiver;
import cn.welretia.education.util.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public abstract class BaseSchoolLiveFragment extends EducationBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = BaseSchoolLiveFragment.class.getSimpleName();

    public CloudLiveItemAdapter adapter;
    public SchoolLiveBinding binding;
    public String keyword;
    public String schoolUid;
    /**
     * Created in onCreateView and handed to the adapter. The click handlers index it by adapter
     * position, so they depend on the adapter keeping its data in this same list instance.
     */
    public List<RspLiving.ResponseListBean> livingList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_school_live, container,
                false);
        // Order matters: the list must exist before setupRecycler hands it to the adapter, and the
        // adapter must exist before setupListeners attaches to it. initViews runs last, so
        // subclasses can use binding and adapter there.
        initList();
        setupRecycler();
        setupListeners();
        initViews();
        return binding.getRoot();
    }

    private void initList() {
        livingList = new ArrayList<>();
    }

    /**
     * isRefresh only decides whether the blocking loading dialog is shown and dismissed; the swipe
     * indicator is cleared on both success and error either way.
     */
    public void loadLiveList(final String keyword, final String schoolUid, final boolean isRefresh) {
        if (isRefresh) {
            getBaseActivity().showLoadingDialog();
        }
        ReqLiveList reqLiving = new ReqLiveList(keyword, schoolUid);
        //请求直播列表
        EducationApiService.Factory.create().getLiveList(reqLiving.toJson())
                .compose(RxTransformers.applySchedulers(bindLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver<RspLiving>() {
                    @Override
                    public void onNext(RspLiving rspLiving) {
                        handleLiving(rspLiving);
                    }


                    @Override
                    public void onError(Throwable e) {
                        if (isRefresh){
                            getBaseActivity().dismissLoadingDialog();
                        }
                        binding.swipeRefresh.setRefreshing(false);
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        // On failure the network empty view is shown, and tapping it restarts the
                        // spinner and repeats the request with the same keyword, school uid and
                        // refresh flag.
                        adapter.setEmptyView(R.layout.education_common_empty_view_internet);
                        adapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                binding.swipeRefresh.setRefreshing(true);
                                loadLiveList(keyword, schoolUid, isRefresh);
                            }
                        });
                    }

                    public void handleLiving(RspLiving rspLiving) {
                        if (isRefresh) {
                            getBaseActivity().dismissLoadingDialog();
                        }
                        refreshList(rspLiving);
                    }
                }));
    }

    /**
     * Replaces the rows with the response, then scrolls to the first row whose status is "0", "2"
     * or "1" and stops there. For statuses ["3", "4", "1", "0"] it scrolls to position 2. Rows
     * with a null status are skipped, and if nothing matches the scroll position is left as it is.
     */
    private void refreshList(RspLiving rspLiving) {
        binding.swipeRefresh.setRefreshing(false);
        adapter.replaceData(rspLiving.getResponseList());
        // The live empty view is set after the data, so it appears when the response list is
        // empty.
        adapter.setEmptyView(R.layout.education_common_empty_view_live);
        for (int i = 0; i < rspLiving.getResponseList().size(); i++) {
            if (rspLiving.getResponseList().get(i).getStatus() != null && (rspLiving.getResponseList().get(i).getStatus().equals("0") ||
                    rspLiving.getResponseList().get(i).getStatus().equals("2") ||
                    rspLiving.getResponseList().get(i).getStatus().equals("1"))) {
                binding.rvLiveList.scrollToPosition(i);
                return;
            }
        }
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.rvLiveList.setLayoutManager(layoutManager);
        adapter = new CloudLiveItemAdapter(R.layout.education_item_school_live, livingList);
        binding.rvLiveList.setAdapter(adapter);
        // Binds the adapter to this RecyclerView, which the layout-id form of setEmptyView in
        // refreshList and the error path relies on.
        adapter.bindToRecyclerView(binding.rvLiveList);
    }

    private void setupListeners() {
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped item is passed whole under the key "RSP_LIVING", the same key
                // toggleClock uses when it opens this screen.
                bundle.putSerializable("RSP_LIVING", livingList.get(position));
                getBaseActivity().openActivity(VideoLivePreconditionActivity.class, bundle);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Only taps on the clock icon are handled; other child clicks are ignored.
        if (id == R.id.iv_live_clock) {
            toggleClock(livingList.get(position).getUid(), livingList.get(position).getStartTime(),
                    position, id);
        }
    }

    /**
     * Row views are looked up by adapter position, and the request goes out through the
     * network-checking scheduler.
     */
    public void toggleClock(final String id, String time, final int position, final int viewId) {
        final ImageView clockView = (ImageView) adapter.getViewByPosition(binding.rvLiveList, position, viewId);
        final TextView recordPlayerView = (TextView) adapter.getViewByPosition(binding.rvLiveList, position, R.id.tv_record_player);
        final TextView livePlayerView = (TextView) adapter.getViewByPosition(binding.rvLiveList, position, R.id.tv_live_player);
        // When the clock is not yet selected, the request carries the item's live time. When it is
        // already selected, startTime stays null.
        String startTime = null;
        if (!clockView.isSelected()) {
            startTime = livingList.get(position).getLiveTime();
        }
        ReqAlarm reqAlarm = new ReqAlarm(id, startTime, livingList.get(position).getCindex());
        EducationApiService.Factory.create().putAlert(reqAlarm.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(getBaseActivity(), bindLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver<Response<HashMap<String, String>>>() {
                    @Override
                    public void onNext(Response<HashMap<String, String>> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The clock's selected state is unchanged on failure, so it still tells
                        // whether the user was removing or adding a reminder, and that picks the
                        // matching error toast.
                        if (clockView.isSelected()) {
                            getBaseActivity().showToast(getString(R.string.education_living_clock_delete_error));
                        } else {
                            getBaseActivity().showToast(getString(R.string.education_living_clock_add_error));
                        }
                    }

                    public void handleResponse(Response<HashMap<String, String>> response) {
                        // Only HTTP 200 responses are acted on; any other code leaves the row
                        // unchanged without a message.
                        if (response.code() == 200) {
                            String status = response.body().get("status");
                            // The local status is checked before the server's. A row already
                            // marked "1" takes the cancel path whatever status the server returns.
                            if ("1".equals(livingList.get(position).getStatus())) {
                                clockView.setSelected(false);
                                refreshAllLive();
                                cancelAlarm(position);
                                // Marking the row "2" keeps the next tap from taking the
                                // cancel-by-local-status path again.
                                livingList.get(position).setStatus("2");
                            } else if (status.equals("0")) {
//                            直播界面
                                clockView.setVisibility(View.GONE);
                                livePlayerView.setVisibility(View.VISIBLE);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("RSP_LIVING", livingList.get(position));
                                getBaseActivity().openActivity(VideoLivePreconditionActivity.class, bundle);
                            } else if (status.equals("1")) {
                                clockView.setSelected(true);
                                refreshAllLive();
                                addAlarm(position);
                                // Marking the row "1" makes the next tap on this clock cancel the
                                // reminder.
                                livingList.get(position).setStatus("1");
                            } else if (status.equals("2")) {
                                clockView.setSelected(false);
                                refreshAllLive();
                                cancelAlarm(position);
                                livingList.get(position).setStatus("2");
                            } else if (status.equals("3")) {
                                clockView.setVisibility(View.GONE);
                            } else if (status.equals("4")) {
//                                录播
                                clockView.setVisibility(View.GONE);
                                recordPlayerView.setVisibility(View.VISIBLE);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("RSP_LIVING", livingList.get(position));
                                getBaseActivity().openActivity(VideoLivePreconditionActivity.class, bundle);
                            } else {
                                // Any status other than "0" to "4" is shown to the user as is.
                                getBaseActivity().showToast(status);
                            }
                        }
                    }
                }));
    }

    /**
     * Casts the host to CloudLiveActivity and its first fragment to AllSchoolLiveFragment, so this
     * only works while hosted in that activity with that fragment at index 0.
     */
    private void refreshAllLive() {
        AllSchoolLiveFragment allFragment = (AllSchoolLiveFragment) ((CloudLiveActivity) getActivity()).fragments.get(0);
        allFragment.refreshLiveList();
    }

    public void addAlarm(int position) {
        long startTime;

        String clockTime = livingList.get(position).getLiveTime();
        // remind five minutes before the live starts
        startTime = Long.valueOf(DateUtil.toTimestamp(clockTime)) - 300000l;
        getBaseActivity().showToast(getString(R.string.education_living_clock_add));
        int clockType = getClockType(position);
        Intent intent = new Intent(getContext(), AlarmReceiver.class);
        intent.putExtra("ClockType", clockType);
        // The clock type is the request code. cancelAlarm builds a PendingIntent with the same
        // code and target receiver, so the two match. The ClockType extra is not part of that
        // match.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), clockType, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // From KitKat onward AlarmManager.set may be deferred, so setExact is used to fire at the
        // requested time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
        }
    }

    public void cancelAlarm(int position) {
        int clockType = getClockType(position);
        getBaseActivity().showToast(getString(R.string.education_living_clock_delete));
        Intent intent = new Intent(getContext(), AlarmReceiver.class);
        // Same request code and receiver as in addAlarm, so the alarm scheduled for this item is
        // the one cancelled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), clockType, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Scans every entry of AppConstants.countMap and keeps the value whose key equals the item's
     * uid. Map keys are unique, so at most one entry matches. For example, uid "a" mapped to 3
     * gives 3. A uid absent from the map gives 0.
     */
    public int getClockType(int position) {
        int clockType = 0;
        for (Map.Entry<String, Integer> entry : AppConstants.countMap.entrySet()) {
            clockType = ((livingList.get(position).getUid().equals(entry.getKey())) ? entry
                    .getValue() : clockType);
        }
        return clockType;
    }

    /**
     * Called at the end of onCreateView, after binding, adapter and listeners are ready.
     */
    public abstract void initViews();
}
