/*
 * Builds one scrolling screen that mixes recent live sessions with recorded lessons and sends taps
 * on them to the matching detail screens. Loading data starts two independent requests, one for
 * the newest live sessions and one for recorded lessons. Each request adds its rows to the single
 * shared adapter when its response arrives. Live rows are inserted at the head and followed by a
 * "more" row, while records are appended at the tail, so the live block stays on top whichever
 * response comes first. A header with three tap targets leads to the full live and recording
 * lists, and a no-network error swaps in a retry view.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.callback.ResultCallback;
import cn.welretia.education.databinding.ActivityCloudClassroomBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqNewestLive;
import cn.welretia.education.module.network.entity.request.ReqRecord;
import cn.welretia.education.module.network.entity.response.RecordingMore;
import cn.welretia.education.module.network.entity.response.RspLiving;
import cn.welretia.education.module.network.entity.response.RspNewestLive;
import cn.welretia.education.module.network.entity.response.RspRecording;
import cn.welretia.education.ui.adapter.CloudClassroomAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The activity is its own result callback: the record request hands its parsed body to onSuccess,
 * and errors other than a lost network go to onFailure.
 */
public class CloudClassroomActivity extends EducationBaseActivity implements
        View.OnClickListener, ResultCallback<RspRecording> {

    public static final int LIVE_TYPE = 1;
    public static final int RECORD_TYPE = 2;
    public static final int MORE_TYPE = 3;

    private static final String TAG = CloudClassroomActivity.class.getSimpleName();

    private ActivityCloudClassroomBinding binding;
    private CloudClassroomAdapter adapter;
    /**
     * Replaced by each newest-live response; its size decides the index where the "more" row is
     * inserted.
     */
    private List<RspLiving.ResponseListBean> liveList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getResources().getString(R.string.education_find_cloud_classroom_title));
    }


    @Override
    protected void initData() {
        // Both requests ask for the first page with two items each, and the record query filters
        // on key "4" with no value or extra. Neither call waits for the other, so either response
        // may arrive first.
        loadNewestLive(1,2);
        loadRecordList(1, 2, "4", null, null);
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_cloud_classroom);
        // Starts empty; every row arrives later through addData, so getData() stays empty until
        // one of the two responses lands.
        adapter = new CloudClassroomAdapter(new ArrayList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The library passes a position that already excludes the header view, so it
                // indexes straight into getData().
                MultiItemEntity multiItemEntity = (MultiItemEntity) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The branch depends on the row's runtime class. A live row passes its bean under
                // "RSP_LIVING", the "more" row opens the recording list with no extras, and a
                // record row passes its bean under "record". Any other type does nothing.
                if (multiItemEntity instanceof RspLiving.ResponseListBean) {
                    bundle.putSerializable("RSP_LIVING", (RspLiving.ResponseListBean)multiItemEntity);
                    openActivity(VideoLivePreconditionActivity.class, bundle);
                } else if (multiItemEntity instanceof RecordingMore) {
                    openActivity(CloudRecordActivity.class);
                } else if (multiItemEntity instanceof RspRecording.PaginationBean.ListBean) {
                    bundle.putSerializable("record", (RspRecording.PaginationBean.ListBean) multiItemEntity);
                    openActivity(VideoRecordActivity.class, bundle);
                }
            }
        });
        binding.rvClassroomRecord.setLayoutManager(new LinearLayoutManager(this));

        binding.rvClassroomRecord.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.education_divider_gray)));

        binding.rvClassroomRecord.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        // Uses the adapter created in initView, so it must run after that method. The header sits
        // above the data rows and is not part of getData().
        View header = View.inflate(this, R.layout.education_item_cloud_classroom_header, null);
        header.findViewById(R.id.tv_classroom_live_more).setOnClickListener(this);
        header.findViewById(R.id.iv_classroom_record).setOnClickListener(this);
        header.findViewById(R.id.iv_classroom_live).setOnClickListener(this);
        adapter.addHeaderView(header);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the live image and the "more" link open the same live list screen; only the record
        // image opens the recording list.
        if (id == R.id.iv_classroom_record) {
            openActivity(CloudRecordActivity.class);
        } else if (id == R.id.iv_classroom_live) {
            openActivity(CloudLiveActivity.class);
        } else if (id == R.id.tv_classroom_live_more) {
            openActivity(CloudLiveActivity.class);
        }
    }

    /**
     * page and size are final so that the retry listener below can resend exactly the same
     * request.
     */
    private void loadNewestLive(final int page, final int size){
        final ReqNewestLive req = new ReqNewestLive(page, size);
        EducationApiService.Factory.create().getNewestLive(req.toJson())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, lifecycleTransformer()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<RspNewestLive>() {
                    @Override
                    public void onNext(RspNewestLive value) {
                        binding.stateLayout.showContentView();
                        // Shows the content view before adding rows, which clears any no-network
                        // view left by an earlier failure.
                        showNewestLive(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoNetworkException) {
                            //没有网络情况
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // While neither list has arrived, both requests are repeated.
                                    if (adapter.getData().isEmpty()) {
                                        initData();
                                    } else {
                                        loadNewestLive(page, size);
                                    }
                                }
                            });
                        } else {
                            //其他错误
                            CloudClassroomActivity.this.onFailure(e);
                        }
                    }
                }));
    }

    /**
     * A null response adds nothing, and the "more" row is then never created.
     */
    private void showNewestLive(RspNewestLive rsp){
        if(rsp != null){
            liveList = rsp.getList();
            // Inserting at index 0 instead of appending keeps live rows above any records already
            // present. Example: two records sit at 0–1; two live rows go to 0–1 and push the
            // records to 2–3. The "more" row then goes to index 2, between the live rows and the
            // records.
            adapter.addData(0, liveList);
            adapter.addData(liveList.size(), new RecordingMore());
        }
    }

    private void loadRecordList(final int page, final int size, final String whereKey, final String whereValue, final String whereExtra) {
        ReqRecord.WhereBean whereBean = new ReqRecord.WhereBean(whereValue, whereKey, whereExtra);
        // Page and size are sent to the service as strings, not numbers.
        ReqRecord req = new ReqRecord(page+"", size+"", whereBean);
        EducationApiService.Factory.create().getRecordList(req.toJson())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, lifecycleTransformer()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<RspRecording>>() {
                    @Override
                    public void onNext(Response<RspRecording> value) {
                        binding.stateLayout.showContentView();
                        // Only the response body is passed on, and onSuccess appends its records
                        // to the adapter.
                        CloudClassroomActivity.this.onSuccess(value.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoNetworkException) {
                            //没有网络情况
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // While neither list has arrived, both requests are repeated.
                                    if (adapter.getData().isEmpty()) {
                                        initData();
                                    } else {
                                        loadRecordList(page, size, whereKey, whereValue, whereExtra);
                                    }
                                }
                            });
                        } else {
                            //其他错误
                            CloudClassroomActivity.this.onFailure(e);
                        }
                    }
                }));
    }

    @Override
    public void onFailure(Throwable error) {
        // Prints the stack trace and then shows a generic request-failed toast; no retry is
        // offered on this path.
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(error);
        showToast(R.string.education_request_fail);
    }

    @Override
    public void onSuccess(RspRecording rsp) {
        // Records go after whatever is already present, so when the live block loaded first they
        // appear below the "more" row. A null list adds nothing.
        if (rsp.getPagination().getList() != null) {
            adapter.addData(rsp.getPagination().getList());
        }
    }
}
