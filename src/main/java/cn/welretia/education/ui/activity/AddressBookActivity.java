package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityAddressBookBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqContactsList;
import cn.welretia.education.module.network.entity.response.RspContactClass;
import cn.welretia.education.module.network.entity.response.RspContactElement;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.adapter.AddressBookAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.statelayout.StateLayout;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 通讯录：按学校分组的班级列表（可展开），教师角色（20001）首行为“全校教师”。
 * 点击班级进入该班的联系人（ContactsActivity，带 classUid/className/userType），
 * 点击“全校教师”由 AddressBookAdapter 打开 ContactsActivity（userType 6）。
 */
public class AddressBookActivity extends EducationBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener {

    private ActivityAddressBookBinding binding;
    private AddressBookAdapter adapter;
    private List<MultiItemEntity> items = new ArrayList<>();
    private ArrayList<String> roleCodes = new ArrayList<>();

    @Override
    protected void initData() {
        for (RspLogin.RoleBean role : AppUtils.getCachedRoles()) {
            if (role != null && role.getCode() != null && !roleCodes.contains(role.getCode())) {
                roleCodes.add(role.getCode());
            }
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_address_book);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_title_activity_address_book));

        binding.swipeRefresh.setColorSchemeResources(R.color.education_font_dialog_submit);
        binding.rvAddressBook.setLayoutManager(new LinearLayoutManager(this));
        binding.rvAddressBook.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(this, R.color.education_divider_gray), DisplayUtils.dp2px(12.0F), DisplayUtils.dp2px(0.0F)));
        adapter = new AddressBookAdapter(items, roleCodes);
        adapter.bindToRecyclerView(binding.rvAddressBook);
        adapter.setEmptyView(R.layout.education_common_empty_view);

        if (currentUser == null) {
            // The address book belongs to a logged-in user.
            AppUtils.gotoLogin(this);
            finish();
            return;
        }
        showLoadingDialog();
        loadClasses();
    }

    @Override
    protected void initEvent() {
        binding.swipeRefresh.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 查询当前用户的通讯录班级
     */
    private void loadClasses() {
        ReqContactsList request = new ReqContactsList();
        request.setUserUid(currentUser.getUid());
        EducationApiService.Factory.create().getContactClasslList(request.toJson())
                .compose(RxTransformers.<Response<List<RspContactClass>>>applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<List<RspContactClass>>>() {
                    @Override
                    public void onNext(Response<List<RspContactClass>> response) {
                        dismissLoadingDialog();
                        binding.swipeRefresh.setRefreshing(false);
                        binding.stateLayout.showContentView();
                        List<RspContactClass> classes = response != null && response.code() == 200 ? response.body() : null;
                        showEntries(classes == null ? new ArrayList<RspContactClass>() : classes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        binding.swipeRefresh.setRefreshing(false);
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadClasses();
                                }
                            });
                        } else {
                            e.printStackTrace();
                            showToast(R.string.education_request_fail);
                            // The school-teacher row does not depend on the class list.
                            showEntries(new ArrayList<RspContactClass>());
                        }
                    }
                }));
    }

    /**
     * Groups the classes by school (in answer order) and shows them expanded; a teacher's first
     * row is the whole-school teacher group.
     */
    private void showEntries(List<RspContactClass> classes) {
        List<MultiItemEntity> entries = new ArrayList<>();
        if (roleCodes.contains("20001")) {
            RspContactElement teachers = new RspContactElement();
            teachers.setName(getString(R.string.education_contacts_item_school_teacher_name));
            entries.add(teachers);
        }
        Map<String, RspContactElement> groups = new LinkedHashMap<>();
        for (RspContactClass contactClass : classes) {
            if (contactClass == null || TextUtils.isEmpty(contactClass.getClassUid())) {
                continue;
            }
            String schoolUid = contactClass.getSchoolUid() == null ? "" : contactClass.getSchoolUid();
            RspContactElement group = groups.get(schoolUid);
            if (group == null) {
                group = new RspContactElement();
                group.setName(schoolName(schoolUid));
                groups.put(schoolUid, group);
            }
            group.addSubItem(contactClass);
            group.setNum(group.getSubItems().size());
        }
        entries.addAll(groups.values());
        adapter.setNewData(entries);
        items = adapter.getData();
        // Expanded from the last group backwards, so earlier positions stay valid.
        for (int i = items.size() - 1; i >= 0; i--) {
            MultiItemEntity entry = items.get(i);
            if (entry instanceof RspContactElement && ((RspContactElement) entry).hasSubItem()) {
                adapter.expand(i + adapter.getHeaderLayoutCount(), false);
            }
        }
    }

    /**
     * Name of the school from the cached user, or "my classes" when it is not known.
     */
    private String schoolName(String schoolUid) {
        if (!TextUtils.isEmpty(schoolUid)) {
            if (schoolUid.equals(currentUser.getSchoolUid()) && !TextUtils.isEmpty(currentUser.getSchoolName())) {
                return currentUser.getSchoolName();
            }
            if (schoolUid.equals(currentUser.getBindChildSchoolId()) && !TextUtils.isEmpty(currentUser.getBindChildSchoolName())) {
                return currentUser.getBindChildSchoolName();
            }
            List<RspLogin.UserBean.StudentClassSchoolListBean> schools = currentUser.getStudentClassSchoolList();
            if (schools != null) {
                for (RspLogin.UserBean.StudentClassSchoolListBean school : schools) {
                    if (school != null && schoolUid.equals(school.getSchoolId()) && !TextUtils.isEmpty(school.getSchoolName())) {
                        return school.getSchoolName();
                    }
                }
            }
        }
        return getString(R.string.education_scrB_address_book_my_classes);
    }

    @Override
    public void onRefresh() {
        if (currentUser == null) {
            binding.swipeRefresh.setRefreshing(false);
            return;
        }
        loadClasses();
    }

    /**
     * A class row opens its contacts. Group rows handle their own clicks in the adapter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (!(item instanceof RspContactClass)) {
            return;
        }
        RspContactClass contactClass = (RspContactClass) item;
        Bundle bundle = new Bundle();
        bundle.putInt("userType", contactClass.getUserType());
        bundle.putString("classUid", contactClass.getClassUid());
        bundle.putString("className", contactClass.getClassName() == null ? "" : contactClass.getClassName());
        openActivity(ContactsActivity.class, bundle);
    }
}
