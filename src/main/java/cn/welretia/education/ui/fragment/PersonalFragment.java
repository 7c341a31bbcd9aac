/*
 * Builds the personal-centre screen from the cached login user (DataCache "data", key "userinfo")
 * and the cached role codes, and routes taps to the profile, relation, account, favourite,
 * download, about and clear-data actions. initUserRoles derives userType and relationType from the
 * role codes, and bindUserInfo renders the header, type badges, relation row and school line from
 * them. onStart recomputes two red-dot flags on every start and reports them to MainActivity.
 * Updates arrive in two ways: the "refreshChild" EventBus message reruns role derivation and
 * binding, and a broadcast with the profile-update action reloads only the photo and signature.
 * The EventBus and receiver registrations made in onCreateView are both released in onDestroy.
 */
package cn.welretia.education.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.databinding.PersonalBinding;
import cn.welretia.education.component.login.AssociatedChildrenActivity;
import cn.welretia.education.component.personalcenter.AccountSecurityActivity;
import cn.welretia.education.component.personalcenter.DownloadManageActivity;
import cn.welretia.education.component.personalcenter.MyProfileActivity;
import cn.welretia.education.component.personalcenter.ResourceCollectActivity;
import cn.welretia.education.component.personalcenter.UserInfoActivity;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.activity.AboutUsActivity;
import cn.welretia.education.ui.activity.CircleListActivity;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.widget.ConfirmDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class PersonalFragment extends EducationBaseFragment implements View.OnClickListener {

    /**
     * Values for userType; the field default 0 means none of the recognised role codes has
     * matched.
     */
    private static final int USER_TYPE_STUDENT = 1;
    private static final int USER_TYPE_PARENT = 2;
    private static final int USER_TYPE_TEACHER = 3;
    /**
     * Values for relationType; with 0, bindUserInfo hides the relation row and a tap on that row
     * opens nothing.
     */
    private static final int RELATION_ASSOCIATE = 1;
    private static final int RELATION_PERSONAL = 2;

    private PersonalBinding binding;
    /**
     * Reread from the cache in initUserRoles, onStart and the profile receiver; bindUserInfo and
     * the receiver check it for null before use.
     */
    private RspLogin.UserBean userInfo;
    private int userType, relationType;
    /**
     * Role codes from AppUtils.getCachedRoles, cleared and refilled by initUserRoles; every role
     * test in this class reads this list.
     */
    private ArrayList<String> userRoles = new ArrayList<>();
    /**
     * Red-dot states for the relation and account rows; if either is true, MainActivity's
     * indicator at index 3 is turned on.
     */
    private boolean hasBindRedDot = false, hasInfoRedDot = false;

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_personal, container, false);
        // EventBus throws on a second registration of the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Roles must be derived first, because bindUserInfo reads userType and relationType.
        initUserRoles();
        bindUserInfo();
        bindClickListeners();

        registerProfileReceiver();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        // Runs on every start, so returning from the profile or account screens refreshes both
        // dots from the latest cache. The relation dot is lit only for a logged-in user whose
        // roles hold neither "10001" nor "00000" and whose bindChildId is empty; for example,
        // roles ["30001"] with an empty bindChildId show the red round drawable.
        userInfo = (RspLogin.UserBean) DataCache.getInstance("data")
                .getObject("userinfo");
        List<RspLogin.RoleBean> roleBeans = AppUtils.getCachedRoles();
        ArrayList<String> roles = new ArrayList<>();
        for (RspLogin.RoleBean roleBean : roleBeans) {
            roles.add(roleBean.getCode());
        }
        if (AppUtils.isLoggedIn() && !userRoles.contains("10001") && !userRoles.contains("00000")) {
            if (TextUtils.isEmpty(userInfo.getBindChildId())) {
                hasBindRedDot = true;
                binding.ivPersonalRelationMore.setImageResource(R.drawable.education_shape_red_round);
            } else {
                hasBindRedDot = false;
                binding.ivPersonalRelationMore.setImageResource(R.drawable.education_ic_more);
            }
        } else {
            hasBindRedDot = false;
            binding.ivPersonalRelationMore.setImageResource(R.drawable.education_ic_more);
        }

        // The account dot is lit when the user is logged in and either the email or the telephone
        // is empty.
        if (AppUtils.isLoggedIn() && (TextUtils.isEmpty(userInfo.getEmail()) || TextUtils.isEmpty(userInfo.getTelephone()))) {
            hasInfoRedDot = true;
            binding.ivPersonalAccountMore.setImageResource(R.drawable.education_shape_red_round);
        } else {
            hasInfoRedDot = false;
            binding.ivPersonalAccountMore.setImageResource(R.drawable.education_ic_more);
        }
        // The host activity must be a MainActivity for this cast to succeed; it receives the OR of
        // both flags at index 3.
        if (hasBindRedDot || hasInfoRedDot) {
            ((MainActivity) getHostActivity()).setNewChatVisible(3, true);
        } else {
            ((MainActivity) getHostActivity()).setNewChatVisible(3, false);
        }
        super.onStart();
    }

    private void initUserRoles() {
        userInfo = (RspLogin.UserBean) DataCache.getInstance("data")
                .getObject("userinfo");
        List<RspLogin.RoleBean> roleBeans = AppUtils.getCachedRoles();
        userRoles.clear();
        for (RspLogin.RoleBean roleBean : roleBeans) {
            userRoles.add(roleBean.getCode());
        }
        // The checks run in sequence and later matches overwrite earlier ones, so teacher codes
        // win over "30001", which wins over "10001". For example, ["10001","30001"] gives
        // USER_TYPE_PARENT and ["30001","20001"] gives USER_TYPE_TEACHER. If nothing matches,
        // userType keeps its previous value.
        if (userRoles.contains("10001")) userType = USER_TYPE_STUDENT;
        if (userRoles.contains("30001")) userType = USER_TYPE_PARENT;
        if (userRoles.contains("20001") || userRoles.contains("66666") || userRoles.contains("55555") || userRoles.contains("44444") || userRoles.contains("33333"))
            userType = USER_TYPE_TEACHER;
        // "10001" gives the personal relation, and the absence of both "10001" and "00000" gives
        // the associate relation; a list holding "00000" without "10001" leaves relationType as it
        // was.
        if (userRoles.contains("10001")) relationType = RELATION_PERSONAL;
        else if (!userRoles.contains("10001") && !userRoles.contains("00000"))
            relationType = RELATION_ASSOCIATE;
    }

    private void bindUserInfo() {
        // When logged out, the user header, name, introduction and relation row are hidden and the
        // login tip opens the login screen; the binding below still runs.
        if (!AppUtils.isLoggedIn()) {
            binding.layoutPersonalUser.setVisibility(View.GONE);
            binding.tvPersonalLoginTips.setVisibility(View.VISIBLE);
            binding.tvPersonalUsername.setVisibility(View.GONE);
            binding.tvPersonalIntroduce.setVisibility(View.GONE);
            binding.layoutPersonalRelation.setVisibility(View.GONE);
            binding.tvPersonalLoginTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.gotoLogin(getHostActivity());
                }
            });
        }
        // The relation row label follows relationType; any other value hides the row.
        if (relationType == RELATION_PERSONAL) {
            binding.tvPersonalRelation.setText(getString(R.string.education_personal_relation));
        } else if (relationType == RELATION_ASSOCIATE)
            binding.tvPersonalRelation.setText(getString(R.string.education_register_associated_children));
        else
            binding.layoutPersonalRelation.setVisibility(View.GONE);

        if (userType == USER_TYPE_STUDENT)
            binding.ivPersonalType.setImageResource(R.drawable.education_ic_user_type_student);
        else if (userType == USER_TYPE_PARENT)
            binding.ivPersonalType.setImageResource(R.drawable.education_ic_user_type_parent);
        else if (userType == USER_TYPE_TEACHER)
            binding.ivPersonalType.setImageResource(R.drawable.education_ic_user_type_teacher);
        // A teacher who also holds "30001" gets a second badge showing the parent icon; otherwise
        // it is hidden, which resets it when refreshChild rebinds.
        if (userType == USER_TYPE_TEACHER && userRoles.contains("30001")) {
            binding.ivPersonalType2.setVisibility(View.VISIBLE);
            binding.ivPersonalType2.setImageResource(R.drawable.education_ic_user_type_parent);
        } else {
            binding.ivPersonalType2.setVisibility(View.GONE);
        }

        if (userInfo != null) {
            // The avatar is loaded circle-cropped, with the default person photo as both
            // placeholder and error image.
            Glide.with(getHostActivity()).load(userInfo.getSpacePhotoUrl())
                    .placeholder(R.drawable.education_ic_defaut_person_photo)
                    .error(R.drawable.education_ic_defaut_person_photo)
                    .transform(new CircleCropTransformation(getHostActivity()))
                    .into(binding.ivPersonalPhoto);
            binding.tvPersonalUsername.setText(userInfo.getUserName());

            binding.tvPersonalIntroduce.setText(userInfo.getPersonalSign());

            // The school line takes the first case that applies: the user's school when roles hold
            // "20001" and "30001"; the bound child's school if it is non-empty; a red bind prompt
            // for "000111" without "30001"; a second red prompt for "10001"; the record unit name
            // for "11111". If none applies, the text stays as it was.
            if (userRoles.contains("20001") && userRoles.contains("30001")) {
                binding.tvPersonalSchool.setTextColor(getResources().getColor(R.color.education_tips_normal));
                binding.tvPersonalSchool.setText(userInfo.getSchoolName());
            } else if (!TextUtils.isEmpty(userInfo.getBindChildSchoolName())) {
                binding.tvPersonalSchool.setTextColor(getResources().getColor(R.color.education_tips_normal));
                binding.tvPersonalSchool.setText(userInfo.getBindChildSchoolName());
            } else if (userRoles.contains("000111") && !userRoles.contains("30001")) {
                binding.tvPersonalSchool.setText(getString(R.string.education_person_bind_tips));
                binding.tvPersonalSchool.setTextColor(getResources().getColor(R.color.red));
            } else if (userRoles.contains("10001")) {
                binding.tvPersonalSchool.setText(getString(R.string.education_person_bind_tips2));
                binding.tvPersonalSchool.setTextColor(getResources().getColor(R.color.red));
            } else if (userRoles.contains("11111"))
                binding.tvPersonalSchool.setText(userInfo.getRecordUnitName());
        }
    }

    /**
     * Every row is routed to onClick, which tells the rows apart by view id.
     */
    private void bindClickListeners() {
        binding.ivPersonalInfoArrow.setOnClickListener(this);
        binding.layoutPersonalUser.setOnClickListener(this);
        binding.layoutPersonalRelation.setOnClickListener(this);
        binding.layoutPersonalAccount.setOnClickListener(this);
        binding.layoutPersonalLaud.setOnClickListener(this);
        binding.layoutPersonalSpaceFavorite.setOnClickListener(this);
        binding.layoutResFavorite.setOnClickListener(this);
        binding.layoutResDownload.setOnClickListener(this);
        binding.layoutPersonalAbout.setOnClickListener(this);
        binding.layoutPersonalClear.setOnClickListener(this);
    }

    /**
     * Delivered on the main thread; re-derives the roles and rebinds the header, but the red dots
     * are only recomputed in onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChild(String eventCode) {
        if ("refreshChild".equals(eventCode)) {
            initUserRoles();
            bindUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the host activity, so it is unregistered on that same
        // activity.
        if (profileReceiver != null) {
            getHostActivity().unregisterReceiver(profileReceiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Every row except About and Clear sends a logged-out user to the login screen instead of
        // its target.
        if (id == R.id.iv_personal_info_arrow || id == R.id.layout_personal_user) {
            if (!AppUtils.isLoggedIn()) {
                AppUtils.gotoLogin(getHostActivity());
            } else {
                getHostActivity().openActivity(MyProfileActivity.class);
            }
        } else if (id == R.id.layout_personal_relation) {
            if (!AppUtils.isLoggedIn()) {
                AppUtils.gotoLogin(getHostActivity());
            } else {
                // The personal relation opens UserInfoActivity with type 1, and the associate
                // relation opens the associated-children screen; with relationType 0 nothing
                // opens.
                if (relationType == RELATION_PERSONAL) {
                    Bundle extras = new Bundle();
                    extras.putInt("type", 1);
                    getHostActivity().openActivity(UserInfoActivity.class, extras);
                } else if (relationType == RELATION_ASSOCIATE)
                    getHostActivity().openActivity(AssociatedChildrenActivity.class);
            }
        } else if (id == R.id.layout_personal_account) {
            if (!AppUtils.isLoggedIn()) {
                AppUtils.gotoLogin(getHostActivity());
            } else {
                getHostActivity().openActivity(AccountSecurityActivity.class);
            }
        } else if (id == R.id.layout_personal_laud) {
            if (!AppUtils.isLoggedIn()) {
                AppUtils.gotoLogin(getHostActivity());
            } else {
                // The likes row and the space-favourite row both open CircleListActivity, told
                // apart by their title and by keyIndex 5 or 6.
                Bundle laud = new Bundle();
                laud.putString("title", getString(R.string.education_personal_laud));
                laud.putInt("keyIndex", 5);
                getHostActivity().openActivity(CircleListActivity.class, laud);
            }
        } else if (id == R.id.layout_personal_space_favorite) {
            if (!AppUtils.isLoggedIn()) {
                AppUtils.gotoLogin(getHostActivity());
            } else {
                Bundle collect = new Bundle();
                collect.putString("title", getString(R.string.education_personal_space_favorite));
                collect.putInt("keyIndex", 6);
                getHostActivity().openActivity(CircleListActivity.class, collect);
            }
        } else if (id == R.id.layout_res_favorite) {
            if (!AppUtils.isLoggedIn()) {
                AppUtils.gotoLogin(getHostActivity());
            } else {
                getHostActivity().openActivity(ResourceCollectActivity.class);
            }
        } else if (id == R.id.layout_res_download) {
            if (!AppUtils.isLoggedIn()) {
                AppUtils.gotoLogin(getHostActivity());
            } else {
                getHostActivity().openActivity(DownloadManageActivity.class);
            }
        } else if (id == R.id.layout_personal_about) {
            // getActivity() must be a MainActivity here, because the version info passed as a
            // Serializable extra comes from it.
            MainActivity main = (MainActivity) getActivity();
            Bundle extras = new Bundle();
            extras.putSerializable("APP_VERSION_INFO", main.getAppVersion2());
            getHostActivity().openActivity(AboutUsActivity.class, extras);
        } else if (id == R.id.layout_personal_clear) {
            // The dialog is not cancelable, so only its two buttons close it; confirm clears the
            // app data through AppUtils before dismissing.
            final ConfirmDialog dialog = new ConfirmDialog(getHostActivity(), R.style.Education_Dialog);
            dialog.setMessageText(getHostActivity().getResources().getString(R.string.education_personal_clear_data));
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.clearAppData(getHostActivity());
                    dialog.dismiss();
                }
            });
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Reacts only to the profile-update action and refreshes just the photo and the signature from
     * the cache; the name, roles and school line are not rebound here.
     */
    private BroadcastReceiver profileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.update.profile")) {
                userInfo = (RspLogin.UserBean) DataCache.getInstance("data")
                        .getObject("userinfo");
                if (userInfo != null) {
                    Glide.with(getHostActivity()).load(userInfo.getSpacePhotoUrl())
                            .placeholder(R.drawable.education_ic_defaut_person_photo)
                            .error(R.drawable.education_ic_defaut_person_photo)
                            .transform(new CircleCropTransformation(getHostActivity()))
                            .into(binding.ivPersonalPhoto);
                    binding.tvPersonalIntroduce.setText(userInfo.getPersonalSign());
                }
            }
        }
    };

    /**
     * Registered on the host activity with a filter holding only the profile-update action;
     * onDestroy unregisters it.
     */
    private void registerProfileReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.update.profile");
        getHostActivity().registerReceiver(profileReceiver, filter);
    }
}
