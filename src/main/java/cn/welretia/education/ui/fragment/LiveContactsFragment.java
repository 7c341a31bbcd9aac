/*
 * Builds the live-side contact list from the logged-in user cached under "userinfo". It adds one
 * entry per distinct school first, then one stored contact per distinct class from the local
 * database. onCreateView fills the shared contacts list through loadUserInfo and then configures
 * the RecyclerView. Nothing is loaded when no cached user exists. School entries must go in before
 * class entries: the school dedup loop compares schoolUid values, and at that point the list holds
 * only school entries, whose schoolUid is never empty.
 */
package cn.welretia.education.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.util.DisplayUtils;
import cn.welretia.education.databinding.FragmentLiveContactsBinding;
import cn.welretia.education.module.database.ContactsDao;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.entity.Contacts;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.adapter.AddressBookAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 直播端的通讯录列表：先加入用户所在的学校，再加入本地数据库中按班级去重的联系人
 */
public class LiveContactsFragment extends EducationBaseFragment{

    private FragmentLiveContactsBinding binding;
    private AddressBookAdapter adapter;

    private RspLogin.UserBean userBean;//当前用户信息

    //自定义通讯录
    private ContactsDao contactsDao;//数据库操作工具（单例）
    private List<Contacts> contacts;//通讯录列表数据集
    /**
     * Set to the list size right after the school entries are added, which is the index where
     * class entries begin; for example, two distinct schools give 2.
     */
    private int contactCount;//学校条目数

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_live_contacts, container, false);

        // 设置当前用户信息
        loadUserInfo();
        setupRecyclerView();
        initListeners();

        return binding.getRoot();
    }

    private void loadUserInfo() {
        // Reads the user object cached at login; a missing value leaves userBean null, so
        // contactsDao and contacts also stay unset.
        userBean = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        if (userBean != null){
            String uid = userBean.getUid();
            contactsDao = DbHelper.getInstance().getDaoSession().getContactsDao();
            // A fresh list for this load; both loaders append to it, so it must exist before
            // either of them runs.
            contacts = new ArrayList<>();

            // Schools must load first: loadSchoolContacts records contactCount from the list size,
            // which equals the school count only while no class entries have been added.
            loadSchoolContacts();
            loadClassContacts(uid);

        }
    }

    private void setupRecyclerView() {
        //设置RecyclerView--布局管理器、适配器
        binding.rvLiveContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvLiveContacts.setAdapter(adapter);
        //设置分割线
        binding.rvLiveContacts.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL,
                1, ContextCompat.getColor(getContext(), R.color.education_divider_gray), DisplayUtils.dp2px(57.0F), DisplayUtils.dp2px(0.0F), false));
    }

    private void initListeners() {

    }

    public static LiveContactsFragment newInstance(){
        LiveContactsFragment fragment = new LiveContactsFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载学校联系人列表Item
     */
    private void loadSchoolContacts(){
        List<RspLogin.UserBean.StudentClassSchoolListBean> studentClassSchoolList = userBean.getStudentClassSchoolList();

        // A null or empty school list adds nothing, and contactCount becomes 0.
        if (studentClassSchoolList != null && studentClassSchoolList.size() > 0) {
            for (RspLogin.UserBean.StudentClassSchoolListBean schoolListBean : studentClassSchoolList) {
                String schoolId = schoolListBean.getSchoolId();
                // Entries without a school id are skipped, so every school entry added has a
                // non-empty schoolUid, which keeps the equals call in the scan below from seeing
                // null.
                if (TextUtils.isEmpty(schoolId)) {
                    continue;
                }

                // A linear scan for an existing entry with the same school id; for example, ids A,
                // B, A produce two entries because the second A matches the first.
                boolean isNotExist = true;
                if (contacts != null && contacts.size() > 0) {
                    for (Contacts contact : contacts) {
                        if (contact.getSchoolUid().equals(schoolId)) {
                            isNotExist = false;
                        }
                    }
                }

                if (isNotExist) {
                    Contacts contact = new Contacts();
                    // Marks the entry as a school row rather than a class contact; only the school
                    // id and name are filled in.
                    contact.setSchoolFlag(true);
                    contact.setSchoolUid(schoolId);
                    contact.setSchoolName(schoolListBean.getSchoolName());
                    contacts.add(contact);
                }
            }
        }
        contactCount = contacts.size();
    }

    /**
     * 加载班级联系人列表Item
     * @param uid 用户id
     */
    private void loadClassContacts(String uid){
        //查询当前用户的通讯录
        List<Contacts> schoolList = contactsDao.queryBuilder()
                //添加查询条件
                .where(ContactsDao.Properties.UserUid.eq(uid))
                .orderDesc(ContactsDao.Properties.ClassName)
                .distinct()
                .build()
                .list();

        //按班级去重
        Set<String> classIds = new HashSet<>();
        // Rows come from the query for this user, ordered by class name descending. The first row
        // seen for each classUid is kept and later rows with the same class are dropped; for
        // example, rows for classes C1, C1, C2 add two entries.
        for (Contacts baseSchool : schoolList) {
            if (baseSchool != null) {
                String classId = baseSchool.getClassUid();
                String schoolId = baseSchool.getSchoolUid();

                // Rows missing either the class id or the school id are skipped entirely, even
                // when their class would otherwise be new.
                if (classId == null || schoolId == null) {
                    continue;
                }

                if (!classIds.contains(classId)) {
                    classIds.add(classId);

                    //添加一个班级
                    int position = contacts.size();
                    contacts.add(baseSchool);
                }
            }
        }
    }
}
