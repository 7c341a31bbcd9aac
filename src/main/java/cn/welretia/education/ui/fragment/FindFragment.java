package cn.welretia.education.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.callback.ResultCallback;
import cn.welretia.education.component.login.AssociatedChildrenActivity;
import cn.welretia.education.databinding.ChatFragmentBinding;
import cn.welretia.education.module.eventbus.UpdateRole;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqFindCategory;
import cn.welretia.education.module.network.entity.request.ReqRecord;
import cn.welretia.education.module.network.entity.request.ReqUpdateWeiboCounts;
import cn.welretia.education.module.network.entity.request.ReqWeiboCounts;
import cn.welretia.education.module.network.entity.response.RspFindCategory;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspRecording;
import cn.welretia.education.module.network.entity.response.RspWeiboCounts;
import cn.welretia.education.ui.activity.CircleListActivity;
import cn.welretia.education.ui.activity.ClassCircleActivity;
import cn.welretia.education.ui.activity.CloudClassroomActivity;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.activity.TutorActivity;
import cn.welretia.education.ui.activity.VideoRecordActivity;
import cn.welretia.education.ui.adapter.CourseBoutiqueAdapter;
import cn.welretia.education.ui.adapter.FindChildModuleAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Discovery tab: a horizontal list of boutique recordings, a fixed row of school/class/friend
 * circle entries with red points, and a grid of categories fetched from the server.
 * Pull-to-refresh reloads all three.
 */
public class FindFragment extends EducationBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ResultCallback<List<RspFindCategory>> {

    private static final String TAG = FindFragment.class.getSimpleName();
    private ChatFragmentBinding binding;
    private RspLogin.UserBean user;
    private CourseBoutiqueAdapter boutiqueAdapter;
    private FindChildModuleAdapter childModuleAdapter;
    private List<RspRecording.PaginationBean.ListBean> boutiqueItems;
    private List<RspFindCategory> categories;
    private FindChildModuleAdapter circleModuleAdapter;
    private List<RspFindCategory> circleCategories;
    private boolean showLoading = true;
    private ArrayList<String> roleCodes = new ArrayList<>();
    private RspWeiboCounts weiboCounts;

    /*---------------------------------------------生命周期----------------------------------------------------------------------*/

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must run before initViews because it creates boutiqueItems and categories, and
        // the adapters built in initViews are constructed over those lists.
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_chat, container, false);
        initData();
        // 初始化View
        initViews();
        // 初始化列表Item点击
        initItemClickListeners();

        //EventBus 注册事件
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        return binding.getRoot();
    }

    public static FindFragment newInstance() {

        return new FindFragment();
    }

    private void initData() {
        List<RspLogin.RoleBean> roles = AppUtils.getCachedRoles();
        // Cleared first so a repeated initData does not append the same role codes twice.
        roleCodes.clear();
        for (RspLogin.RoleBean job : roles) {
            roleCodes.add(job.getCode());
        }
        // user is null when nobody is logged in; the record and category loads are then skipped,
        // but the fixed circle entries are still added.
        user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        boutiqueItems = new ArrayList<>();
        categories = new ArrayList<>();
        if (user != null) {
            // First page (0) with 5 items and f1 = "4"; onRecordingLoaded replaces the whole list,
            // so only this page is ever shown.
            loadRecordList(0, 5, "4", null, null);
            loadFindCategories();
        }
        initCategories();

    }

    //角色更新后需要刷新时重新加载数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void visitorLogin(UpdateRole role) {
        // Only events with the refresh flag set trigger a reload; others are ignored.
        if (role.isRefresh()) {
            roleCodes.clear();
            for (RspLogin.RoleBean job : AppUtils.getCachedRoles()) {
                roleCodes.add(job.getCode());
            }
            user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
            loadRecordList(0, 5, "4", null, null);
            loadFindCategories();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWeiboCounts(String code) {
        // Any String can be posted on the bus; only the exact text "updateWeiboCounts" reloads the
        // counts.
        if ("updateWeiboCounts".equals(code)) {
            loadWeiboCounts();
        }
    }

    //初始化View
    private void initViews() {
        initBoutiqueList();
        initCategoryGrid();
        initCircleGrid();
        binding.tvSpreadMore.setOnClickListener(this);
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.education_title_selected);
    }

    //初始化Item点击事件监听器
    private void initItemClickListeners() {
        boutiqueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads the field at click time, so it picks up the list swapped in by
                // onRecordingLoaded.
                bundle.putSerializable("record", boutiqueItems.get(position));
                getBaseActivity().openActivity(VideoRecordActivity.class, bundle);
            }
        });
        childModuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the order in initCategories: 0 school, 1 class, 2 friend.
                // Guests are sent to login instead.
                if (AppUtils.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", categories.get(position).getName());
                    if (position == 2) {  //朋友圈
                        // A user whose only role is "000111" goes to AssociatedChildrenActivity
                        // instead of the friend circle list.
                        if (roleCodes.size() == 1 && roleCodes.contains("000111")) {
                            getBaseActivity().openActivity(AssociatedChildrenActivity.class);
                        } else {
                            // Reports the current friend count before opening the list; skipped
                            // until both the user and a weiboCounts result are available.
                            if (user != null && weiboCounts != null) {
                                submitWeiboCounts(user.getUid(), 3, null, 0, 0, weiboCounts.getFriendNumber());
                            }
                            bundle.putInt("keyIndex", 3);
                            bundle.putInt("type", position);
                            getBaseActivity().openActivity(CircleListActivity.class, bundle);
                        }
                    } else if (position == 1) {  //班级圈
                        bundle.putInt("keyIndex", 2);
                        bundle.putInt("type", position);
                        bundle.putSerializable("RspWeiboCounts", weiboCounts);
                        getBaseActivity().openActivity(ClassCircleActivity.class, bundle);
                    } else if (position == 0) { //校园圈
                        bundle.putInt("keyIndex", 1);
                        // The school entry passes type 3, while the other two entries pass their
                        // own position as type.
                        bundle.putInt("type", 3);
                        bundle.putSerializable("RspWeiboCounts", weiboCounts);
                        getBaseActivity().openActivity(ClassCircleActivity.class, bundle);
                    }
                } else AppUtils.gotoLogin(getBaseActivity());
            }
        });
        circleModuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads circleCategories at click time; it stays null until onSuccess delivers
                // data.
                bundle.putSerializable("RspFindCategory", circleCategories.get(position));
                getBaseActivity().openActivity(TutorActivity.class, bundle);
            }
        });
    }

    private void initCategories() {
        categories.add(new RspFindCategory(getString(R.string.education_find_space_school_circle), R.drawable.education_ic_school_circle));
        categories.add(new RspFindCategory(getString(R.string.education_find_space_class_circle), R.drawable.education_ic_class_circle));
        categories.add(new RspFindCategory(getString(R.string.education_find_space_friend_circle), R.drawable.education_ic_friend_circle));
        // loadWeiboCounts dereferences user, so it depends on a cached user whenever isLoggedIn is
        // true.
        if (AppUtils.isLoggedIn()) loadWeiboCounts();
    }

    private void loadFindCategories() {
        // showLoading is true only until the first pull-to-refresh. After that, the swipe spinner
        // is the only indicator and the dialog is neither shown nor dismissed.
        if (showLoading) getBaseActivity().showLoadingDialog();
        ReqFindCategory findCategory = new ReqFindCategory(0);
        // Disposed on DESTROY. loadWeiboCounts uses bindToLifecycle instead, which ends at the
        // event opposite to the lifecycle phase it was subscribed in.
        EducationApiService.Factory.create().getFindCategory(findCategory.toJson())
                .compose(RxTransformers.applySchedulers(bindUntilEvent(FragmentEvent.DESTROY)))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver<List<RspFindCategory>>() {
                    @Override
                    public void onNext(List<RspFindCategory> result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailure(e);
                    }
                }));
    }

    private void loadWeiboCounts() {
        ReqWeiboCounts reqWeiboCounts = new ReqWeiboCounts();
        ReqWeiboCounts.WhereBean whereBean = new ReqWeiboCounts.WhereBean();
        whereBean.setUserid(user.getUid());

        // Sets drop duplicate and empty ids. For entries (c1,s1), (c1,s1), ("",s2), this sends
        // classList [c1] and schoolList with s1 and s2, in no fixed order.
        Set<String> classIds = new HashSet<>();
        Set<String> schoolIds = new HashSet<>();
        List<RspLogin.UserBean.StudentClassSchoolListBean> studentClassSchool = user.getStudentClassSchoolList();
        for (RspLogin.UserBean.StudentClassSchoolListBean one : studentClassSchool) {
            if (!TextUtils.isEmpty(one.getClassId())) classIds.add(one.getClassId());
            if (!TextUtils.isEmpty(one.getSchoolId())) schoolIds.add(one.getSchoolId());
        }

        List<String> classLists = new ArrayList<>();
        classLists.addAll(classIds);
        List<String> schoolLists = new ArrayList<>();
        schoolLists.addAll(schoolIds);
        whereBean.setClassList(classLists);
        whereBean.setSchoolList(schoolLists);
        reqWeiboCounts.setWhere(whereBean);

        EducationApiService.Factory.create().getWeiboCounts(reqWeiboCounts.toJson())
                .compose(RxTransformers.applySchedulers(bindToLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver<RspWeiboCounts>() {
                    @Override
                    public void onNext(RspWeiboCounts result) {
                        // Kept so the click handlers can forward it and can report friendNumber.
                        weiboCounts = result;
                        updateRedPoints(weiboCounts);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFailure(e);
                    }
                }));
    }

    private void loadRecordList(int page, int pagesize, String f1, String f2, String f3) {
        if (showLoading) getBaseActivity().showLoadingDialog();
        // f1 goes in the second constructor slot and f2 in the first.
        ReqRecord.WhereBean where = new ReqRecord.WhereBean(f2, f1, f3);
        // Page and size are sent as strings, such as "0" and "5".
        ReqRecord reqRecord = new ReqRecord(page + "", pagesize + "", where);
        EducationApiService.Factory.create().getRecordList(reqRecord.toJson())
                .compose(RxTransformers.applySchedulers(bindUntilEvent(FragmentEvent.DESTROY)))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver<Response<RspRecording>>() {
                    @Override
                    public void onNext(Response<RspRecording> result) {
                        // body() is null for a non-successful HTTP response; onRecordingLoaded
                        // then leaves the current list in place.
                        onRecordingLoaded(result.body());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Mirrors onFailure: stops the spinner and dismisses the dialog only if it
                        // was shown.
                        e.printStackTrace();
                        binding.swipeRefreshLayout.setRefreshing(false);
                        if (showLoading) getBaseActivity().dismissLoadingDialog();
                    }
                }));

    }

    //初始化我的圈子列表
    private void initCircleGrid() {
        GridLayoutManager layoutManager;
        // categories holds exactly the three fixed entries here, so the single-row branch is
        // taken.
        if (categories.size() > 3) {
            layoutManager = new GridLayoutManager(getContext(), 2);
            binding.rvCircle.addItemDecoration(new RecycleViewDivider(
                    getContext(), LinearLayoutManager.HORIZONTAL, 1,
                    ContextCompat.getColor(getContext(), R.color.education_divider_gray)));
        } else {
            layoutManager = new GridLayoutManager(getContext(), 1);
        }
        // With horizontal orientation, the span count is the number of rows.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvCircle.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.VERTICAL, 1,
                ContextCompat.getColor(getContext(), R.color.education_divider_gray)));
        binding.rvCircle.setLayoutManager(layoutManager);
        childModuleAdapter = new FindChildModuleAdapter(R.layout.education_item_find_child_module, categories);
        binding.rvCircle.setAdapter(childModuleAdapter);
    }

    //初始化发现分类列表
    private void initCategoryGrid() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvCategory.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(getContext(), R.color.education_divider_gray)));
        binding.rvCategory.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.VERTICAL, 1,
                ContextCompat.getColor(getContext(), R.color.education_divider_gray)));
        binding.rvCategory.setLayoutManager(layoutManager);
        // circleCategories is still null here; the server list is put in later through replaceData
        // in onSuccess.
        circleModuleAdapter = new FindChildModuleAdapter(R.layout.education_item_find_child_module, circleCategories);
        binding.rvCategory.setAdapter(circleModuleAdapter);
    }

    //初始化课程精品列表
    private void initBoutiqueList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvBoutique.setLayoutManager(layoutManager);
        boutiqueAdapter = new CourseBoutiqueAdapter(R.layout.education_item_course_boutique, boutiqueItems);
        binding.rvBoutique.setAdapter(boutiqueAdapter);
    }

    /*---------------------------------------------事件回调----------------------------------------------------------------------*/

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_spread_more) {
            getBaseActivity().openActivity(CloudClassroomActivity.class);
        }
    }

    @Override
    public void onRefresh() {
        // Set false for good. Later loads, including ones triggered by UpdateRole, no longer use
        // the loading dialog.
        showLoading = false;
        loadRecordList(0, 5, "4", null, null);
        loadFindCategories();
        if (AppUtils.isLoggedIn()) {
            user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
            loadWeiboCounts();
        }
    }

    /**
     * Shared by the category and weibo-count requests. A failure leaves any previously shown data
     * in place.
     */
    @Override
    public void onFailure(Throwable throwable) {
        throwable.printStackTrace();
        binding.swipeRefreshLayout.setRefreshing(false);
        if (showLoading) getBaseActivity().dismissLoadingDialog();
    }

    @Override
    public void onSuccess(List<RspFindCategory> data) {
        if (showLoading) getBaseActivity().dismissLoadingDialog();
        binding.swipeRefreshLayout.setRefreshing(false);
        // A null result keeps the previous categories.
        if (data != null) {
            this.circleCategories = data;
            circleModuleAdapter.replaceData(circleCategories);
        }
    }

    private void onRecordingLoaded(RspRecording recording) {
        if (showLoading) getBaseActivity().dismissLoadingDialog();
        binding.swipeRefreshLayout.setRefreshing(false);
        if (recording != null) {
            // The field is reassigned, not refilled, so the click listener must read it at click
            // time.
            this.boutiqueItems = recording.getPagination().getList();
            boutiqueAdapter.replaceData(boutiqueItems);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /*---------------------------------------------业务方法----------------------------------------------------------------------*/

    private void updateRedPoints(RspWeiboCounts result) {
        // Requires the host to be MainActivity. Clears every red point first, then lights one per
        // flag; tab badge 2 shows if any circle has news.
        if (result != null) {
            MainActivity activity = (MainActivity) getActivity();
            activity.setNewChatVisible(2, false);
            for (RspFindCategory category : categories) category.setShowRedPoint(false);
            childModuleAdapter.notifyDataSetChanged();
            if (result.isFriendBool()) {
                activity.setNewChatVisible(2, true);
                categories.get(2).setShowRedPoint(true);
                childModuleAdapter.notifyItemChanged(2);
            }
            if (result.getClassBool() != null && result.getClassBool().size() > 0) {
                // One true entry is enough to light the class circle; the loop stops at the first
                // one.
                for (Map.Entry<String, Boolean> entry : result.getClassBool().entrySet()) {
                    if (entry.getValue()) {
                        activity.setNewChatVisible(2, true);
                        categories.get(1).setShowRedPoint(true);
                        childModuleAdapter.notifyItemChanged(1);
                        break;
                    }
                }
            }
            if (result.getSchoolBool() != null && result.getSchoolBool().size() > 0) {
                for (Map.Entry<String, Boolean> entry : result.getSchoolBool().entrySet()) {
                    if (entry.getValue()) {
                        activity.setNewChatVisible(2, true);
                        categories.get(0).setShowRedPoint(true);
                        childModuleAdapter.notifyItemChanged(0);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The body is a JSON array holding a single update. oraType 3 is what the friend-circle click
     * sends.
     */
    private void submitWeiboCounts(String userUid, final int oraType, String oraUid, int schoolCircle, int classCircle, int friendCircle) {
        ReqUpdateWeiboCounts upadateWeiboCounts = new ReqUpdateWeiboCounts();
        upadateWeiboCounts.setUserUid(userUid);
        upadateWeiboCounts.setOraType(oraType);
        upadateWeiboCounts.setOraUid(oraUid);
        upadateWeiboCounts.setSchoolCircle(schoolCircle);
        upadateWeiboCounts.setClassCircle(classCircle);
        upadateWeiboCounts.setFriendCircle(friendCircle);
        List<ReqUpdateWeiboCounts> list = new ArrayList<>();
        list.add(upadateWeiboCounts);
        EducationApiService.Factory.create().updateWeiboCounts(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(list)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> result) {
                        // On HTTP 200, the friend red point is cleared at once, and the counts are
                        // reloaded to match the server.
                        if (result != null && result.code() == 200) {
                            if (oraType == 3) {
                                if (categories.get(2).isShowRedPoint()) {
                                    categories.get(2).setShowRedPoint(false);
                                    childModuleAdapter.notifyItemChanged(2);
                                }
                            }
                            loadWeiboCounts();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

}
