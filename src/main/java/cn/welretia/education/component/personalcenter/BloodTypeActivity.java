/*
 * Lets the user pick one of five blood types from a list and saves the choice to the server at
 * once. initData builds the five entries from string resources and pre-checks the one whose name
 * equals the "bloodType" intent extra; initView must run after it, because the adapter is built on
 * that list. A tap leaves exactly one entry checked, records its index and sends a modify request
 * with the user ID. On HTTP 200 the cached user is updated and the chosen entry is returned to the
 * caller as "ReturnRealValue" before the screen finishes.
 */
package cn.welretia.education.component.personalcenter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.BloodTypeActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqModifyUserInfo;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspVisibleInfo;
import cn.welretia.education.ui.adapter.SetVisibleAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 类说明： 个人档案血型Activity
 */

public class BloodTypeActivity extends EducationBaseActivity {

    private BloodTypeActivityBinding binding;
    private SetVisibleAdapter adapter;
    private String bloodType;

    private RspLogin.UserBean userInfo;
    /**
     * Backing list shared with SetVisibleAdapter; the checked flags are changed in place and shown
     * through notifyDataSetChanged.
     */
    private List<RspVisibleInfo> visibleInfos = new ArrayList<>();
    /**
     * Stays -1 until an item is tapped; a tap always sets it before a request is sent, and the
     * success handler reads the entry at this index.
     */
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // A missing extra leaves bloodType null, so no entry starts out checked.
        if(getIntent() != null) bloodType = getIntent().getStringExtra("bloodType");
        //获取登录后，缓存用户个人数据
        userInfo = ((RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo"));

        visibleInfos.add(new RspVisibleInfo(getString(R.string.education_blood_type1), null, null, false));
        visibleInfos.add(new RspVisibleInfo(getString(R.string.education_blood_type2), null, null, false));
        visibleInfos.add(new RspVisibleInfo(getString(R.string.education_blood_type3), null, null, false));
        visibleInfos.add(new RspVisibleInfo(getString(R.string.education_blood_type4), null, null, false));
        visibleInfos.add(new RspVisibleInfo(getString(R.string.education_blood_type5), null, null, false));
        // Matching is by exact string equality against the resource names, so a value equal to
        // none of the five leaves every entry unchecked.
        if (!TextUtils.isEmpty(bloodType)) {
            for (RspVisibleInfo rspVisibleInfo : visibleInfos) {
                if (rspVisibleInfo.getName().equals(bloodType)){
                    rspVisibleInfo.setChecked(true);
                }
            }
        }

    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_blood_type);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getResources().getString(R.string.education_personal_my_profile_blood));
        adapter = new SetVisibleAdapter(R.layout.education_item_set_visible, visibleInfos);
        binding.rvBloodType.addItemDecoration(new RecycleViewDivider(this, 0, 1,
                getResources().getColor(R.color.education_divider_gray)));
        binding.rvBloodType.setLayoutManager(new LinearLayoutManager(this));
        binding.rvBloodType.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Single-choice rule: the tapped position becomes the only checked entry, so tapping
            // position 2 checks it and unchecks 0, 1, 3 and 4.
            for (int i = 0; i < visibleInfos.size(); i++) {
                if (i == position) {
                    visibleInfos.get(i).setChecked(true);
                } else {
                    visibleInfos.get(i).setChecked(false);
                }
            }

            selectedIndex = position;
            adapter.notifyDataSetChanged();
            // Without a cached user only the checkmarks change and nothing is sent.
            if (userInfo != null) {
                ReqModifyUserInfo reqModifyUserInfo = new ReqModifyUserInfo();
                reqModifyUserInfo.setUserID(userInfo.getUid());
                reqModifyUserInfo.setBloodtype(visibleInfos.get(selectedIndex).getName());
                modifyUserInfo(reqModifyUserInfo);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * 更新用户信息
     */
    private void modifyUserInfo(ReqModifyUserInfo reqModifyUserInfo) {
        // The call is bound to this activity's lifecycle and goes through the network check in
        // RxTransformers; onNext receives the raw Retrofit response.
        EducationApiService
                .Factory
                .create()
                .modifyPersonalFile(userInfo.getUid(), reqModifyUserInfo.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleUpdateResponse((Response<ResponseBody>) value);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are only printed: finish is not called, so the screen stays open
                        // with the new checkmark even though nothing was saved.
                        throwable.printStackTrace();
                    }

                    public void handleUpdateResponse(Response<ResponseBody> response) {
                        // A null response does nothing, and any code other than 200 shows the
                        // failure toast and leaves the screen open.
                        if (response != null) {
                            if (response.code() == 200) {
                                showToast(getString(R.string.education_update_success));
                                userInfo.setBloodtype(visibleInfos.get(selectedIndex).getName());
                                // Replacing the "userinfo" entry lets other screens that read
                                // DataCache see the new blood type.
                                DataCache.get("data").remove("userinfo");
                                DataCache.get("data").put(
                                        "userinfo",
                                        userInfo
                                );

                                Intent intent = new Intent();
                                // The selected RspVisibleInfo object itself, not only its name, is
                                // put in the result extra.
                                intent.putExtra("ReturnRealValue",
                                        visibleInfos.get(selectedIndex));
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showToast(getString(R.string.education_update_fail));
                            }

                        }
                    }
                }));
    }

}
