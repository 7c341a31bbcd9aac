/*
 * Lists the circles the cached logged-in user belongs to, schools when type is 3 and classes when
 * type is 1, in a four-column grid, and opens CircleListActivity for the tapped one. initData
 * reads type, title, keyIndex and a RspWeiboCounts from the extras, then builds
 * studentClassSchoolList from the user's StudentClassSchoolList. It drops entries with an empty id
 * and any later entry that repeats an id already kept. On a tap, if the counts map holds a number
 * for that id, updateCircleCounts sends it to the server. An HTTP 200 reply posts the string
 * "updateWeiboCounts" on the default EventBus. Navigation to the circle list happens whether or
 * not that request is sent.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityClassCircleBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqUpdateWeiboCounts;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspWeiboCounts;
import cn.welretia.education.ui.adapter.BaseCircleAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 学校圈、班级圈    选择
 */

public class ClassCircleActivity extends EducationBaseActivity {
    private static String TAG = ClassCircleActivity.class.getSimpleName();
    private ActivityClassCircleBinding binding;
    private BaseCircleAdapter adapter;
    /**
     * Any type other than 1 or 3 leaves the circle list empty; keyIndex is only passed on to the
     * next screen.
     */
    private int type, keyIndex;//type: 1-班级圈   3-学校圈
    private String title;
    private RspLogin.UserBean user;
    /**
     * Null when the extra is absent, in which case taps never send a count update.
     */
    private RspWeiboCounts weiboCounts;
    /**
     * The same list instance is handed to the adapter, so what initData adds here is what the grid
     * shows.
     */
    private List<RspLogin.UserBean.StudentClassSchoolListBean> studentClassSchoolList = new ArrayList<>();//需要展示的圈子信息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            title = bundle.getString("title");
            keyIndex = bundle.getInt("keyIndex");
            // bundle.get returns a plain Object, cast here; a missing key gives null.
            weiboCounts = (RspWeiboCounts)bundle.get("RspWeiboCounts");
        }
        // A null cached user leaves the list empty and also disables count updates on tap.
        user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        if (null != user) {
            List<RspLogin.UserBean.StudentClassSchoolListBean> schoolListBeas = user.getStudentClassSchoolList();
            // getInt defaults to 0, so without extras neither branch runs and the empty view is
            // shown.
            if (type == 3) {//学校

                if (null != schoolListBeas && schoolListBeas.size() > 0) {
                    for (int i = 0; i < schoolListBeas.size(); i++) {
                        // Example: school ids A, "", A, B keep the first A and B only; an empty or
                        // null id is never added.
                        boolean isAdd = !TextUtils.isEmpty(schoolListBeas.get(i).getSchoolId());
                        if (studentClassSchoolList != null && studentClassSchoolList.size() > 0) {
                            for (int j = 0; j < studentClassSchoolList.size(); j++) {
                                // Every entry already kept has a non-empty schoolId, so calling
                                // equals on it cannot hit null.
                                if (studentClassSchoolList.get(j).getSchoolId().equals(schoolListBeas.get(i).getSchoolId())) {
                                    isAdd = false;
                                }
                            }
                        }
                        if (isAdd) {
                            studentClassSchoolList.add(schoolListBeas.get(i));
                        }
                    }
                }

            } else if (type == 1) {//班级
                if (null != schoolListBeas && schoolListBeas.size() > 0) {
                    for (int i = 0; i < schoolListBeas.size(); i++) {
                        // Same filtering as for schools, keyed by classId instead.
                        boolean isAdd = !TextUtils.isEmpty(schoolListBeas.get(i).getClassId());
                        if (studentClassSchoolList != null && studentClassSchoolList.size() > 0) {
                            for (int j = 0; j < studentClassSchoolList.size(); j++) {
                                if (studentClassSchoolList.get(j).getClassId().equals(schoolListBeas.get(i).getClassId())) {
                                    isAdd = false;
                                }
                            }
                        }
                        if (isAdd) {
                            studentClassSchoolList.add(schoolListBeas.get(i));
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_class_circle);
        setToolbarTitleGravity(Gravity.CENTER);
        setToolbarTitle(title);
        // The 16dp dimension converted to pixels for the item decoration.
        int p9 = getResources().getDimensionPixelSize(R.dimen.welretia_size_16dp);
        adapter = new BaseCircleAdapter(R.layout.education_item_circle, studentClassSchoolList, type);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(0, p9, 4));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        binding.recyclerView.setAdapter(adapter);
        // Needed before setEmptyView with a layout id, which inflates into the bound RecyclerView.
        adapter.bindToRecyclerView(binding.recyclerView);//绑定空布局
        adapter.setEmptyView(R.layout.education_common_empty_view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A count update needs both the cached user and the counts passed in; otherwise
                // only navigation happens.
                if (null != user && null != weiboCounts) {
                    if (type == 3) {//学校
                        // Example: schoolNumber {S1: 5} and a tap on S1 gives
                        // updateCircleCounts(uid, 1, S1, 5, 0, 0); a school with no map entry
                        // sends nothing.
                        if (null != weiboCounts.getSchoolNumber()
                                && null != weiboCounts.getSchoolNumber().get(studentClassSchoolList.get(position).getSchoolId())) {
                            updateCircleCounts(user.getUid(), 1, studentClassSchoolList.get(position).getSchoolId(),
                                    weiboCounts.getSchoolNumber().get(studentClassSchoolList.get(position).getSchoolId()), 0, 0);
                        }
                    } else if (type == 1) {//班级
                        // For classes oraType is 2 and the count goes in the classCircle slot,
                        // e.g. classNumber {C1: 3} sends (uid, 2, C1, 0, 3, 0).
                        if (null != weiboCounts.getClassNumber()
                                && null != weiboCounts.getClassNumber().get(studentClassSchoolList.get(position).getClassId())) {
                            updateCircleCounts(user.getUid(), 2, studentClassSchoolList.get(position).getClassId(),
                                    0, weiboCounts.getClassNumber().get(studentClassSchoolList.get(position).getClassId()), 0);
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putString("title", title);
                bundle.putInt("keyIndex", keyIndex);
                // The bean must implement Serializable or this cast throws before the activity
                // opens.
                bundle.putSerializable("data", (Serializable) studentClassSchoolList.get(position));
                openActivity(CircleListActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    //    更新圈子相关数量
    private void updateCircleCounts(String uid, int oraType, String oraUid, int schoolCircle, int classCircle, int friendCircle) {
        // Builds one update record with a single circle count set; the other count slots carry
        // whatever the caller passed, 0 for the tap paths.
        ReqUpdateWeiboCounts updateWeiboCounts = new ReqUpdateWeiboCounts();
        updateWeiboCounts.setUserUid(uid);
        updateWeiboCounts.setOraType(oraType);
        updateWeiboCounts.setOraUid(oraUid);
        updateWeiboCounts.setSchoolCircle(schoolCircle);
        updateWeiboCounts.setClassCircle(classCircle);
        updateWeiboCounts.setFriendCircle(friendCircle);

        // The endpoint receives a JSON array, so the single record is wrapped in a list before
        // Gson serialises it as the body.
        List<ReqUpdateWeiboCounts> countsList = new ArrayList<>();
        countsList.add(updateWeiboCounts);
        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread.
        EducationApiService.Factory.create().updateWeiboCounts(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(countsList)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EduAPIObserver(ClassCircleActivity.this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<ResponseBody>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the user has already been sent to the circle
                        // list.
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        // Only status 200 counts as success; any other code, including other 2xx
                        // codes, posts nothing.
                        if (null != response && response.code() == 200) {
                            // EventBus subscribers that accept a String receive this exact text.
                            EventBus.getDefault().post("updateWeiboCounts");
                        }
                    }
                }));
    }
}
