/*
 * Drives the sign-in screen. initData reads the launch mode and the cached user info, initView
 * fills the form, and initEvent wires one shared TextWatcher plus the button handlers. A login
 * click validates both fields, clears the cached session and credentials, and posts a ReqLogin. A
 * response with a non-null body is stored through AppUtils and saveCredentials, then the other
 * activities are finished and the main screen opens. The account and password fields carry the
 * submitted values from attemptLogin into handleLoginResponse. Guest entry skips all of this and
 * routes straight to the main screen.
 */
package cn.welretia.education.component.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.welretia.common.component.router.Router;
import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.LogUtil;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivityLoginBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqLogin;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.servcie.AppUpdateService;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.CircleCropTransformation;

import com.bumptech.glide.load.Transformation;

import java.util.regex.Pattern;

import retrofit2.HttpException;
import retrofit2.Response;

public class LoginActivity extends EducationBaseActivity implements TextWatcher {

    public static final String PACKAGE_NAME_KEY = "PACKAGE_NAME_KEY";
    public static final String LOGIN_CLASS_NAME_KEY = "LOGIN_CLASS_NAME_KEY";

    private static final String ACCOUNT_KEY = "account";
    private static final String PASSWORD_KEY = "password";

    private static final String TAG2 = LoginActivity.class.getSimpleName();

    private ActivityLoginBinding binding;

    /**
     * Cached user info read in initData; only used for the avatar when loginType is 2.
     */
    private RspLogin.UserBean userBean;

    /**
     * Launch mode taken from the intent extras. It stays 0 when the activity has no extras and
     * defaults to 1 when extras exist without the key; only 2 changes what initView does.
     */
    private int loginType;
    /**
     * Hold the values restored in initView, then the form values read in attemptLogin, which
     * handleLoginResponse saves on success.
     */
    private String account;
    private String password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loginType = bundle.getInt("loginType", 1);
        }

        // The cast assumes whatever is cached under "userinfo" is a UserBean; with nothing cached
        // this is null and mode 2 falls back to an empty form.
        userBean = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.cmpt_activity_login);
        // Mode 2 with cached user info shows the saved avatar circle-cropped and restores the
        // stored account and password. It then wipes the session data and stored credentials, so
        // the restored values survive only in the form fields below.
        if (loginType == 2 && userBean != null) {
            com.bumptech.glide.Glide.with(this).load(userBean.getSpacePhotoUrl()).placeholder(R.drawable.education_def_logo).error(R.drawable.education_def_logo).bitmapTransform(new Transformation[]{new CircleCropTransformation(this)}).into(binding.ivLogo);
            account = DataCache.get("data").getAsString(ACCOUNT_KEY);
            password = DataCache.get("data").getAsString(PASSWORD_KEY);
            clearSession();
        }

        // Cursor goes to the end of the prefilled text; in any mode but 2 nothing was restored, so
        // both fields start empty.
        if (!TextUtils.isEmpty(account)) {
            binding.tilAccount.getEditText().setText(account);
            binding.tilAccount.getEditText().setSelection(account.length());
        }
        if (!TextUtils.isEmpty(password)) {
            binding.tilPassword.getEditText().setText(password);
            binding.tilPassword.getEditText().setSelection(password.length());
        }
        // The button starts disabled unless both values were restored; onTextChanged keeps it in
        // sync after that.
        setLoginEnabled(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password));
    }

    @Override
    protected void initEvent() {
        // One watcher serves both fields, which is why onTextChanged reads both EditTexts instead
        // of its CharSequence argument.
        binding.tilAccount.getEditText().addTextChangedListener(this);
        binding.tilPassword.getEditText().addTextChangedListener(this);
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
        binding.tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(ForgetPasswordActivity.class);
            }
        });
        binding.tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(RegisterActivity.class);
            }
        });
        binding.tvGuestLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.startMainWithCode(LoginActivity.this, "00000");
            }
        });
    }

    // 尝试登录表单指定的帐户。
    // 如果有格式错误的字段，将显示错误，并且不会实际尝试登录。
    private void attemptLogin() {
        account = binding.tilAccount.getEditText().getText().toString();
        password = binding.tilPassword.getEditText().getText().toString();

        View focusView = null;
        boolean cancel = false;

        // The password is checked before the account, so when both fail two toasts appear and
        // focus ends on the account field, whose assignment runs last.
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.welretia_component_error_field_required);
            focusView = binding.tilPassword.getEditText();
            cancel = true;
        } else if (!AppUtils.isValidPassword(password)) {
            showToast(R.string.welretia_component_error_invalid_password);
            focusView = binding.tilPassword.getEditText();
            cancel = true;
        }

        if (TextUtils.isEmpty(account)) {
            showToast(R.string.welretia_component_error_field_required);
            focusView = binding.tilAccount;
            cancel = true;
        } else if (!isValidAccount(account)) {
            showToast(R.string.welretia_component_error_invalid_account);
            focusView = binding.tilAccount;
            cancel = true;
        }

        if (cancel) {
            // 表单字段中存在错误。 不要尝试登录并关注第一个
            // 格式错误的表格。
            focusView.requestFocus();
        } else {
            // 清除旧的缓存数据后发起登录请求
            clearSession();
            // Passes the field values just read; handleLoginResponse later saves these same
            // fields.
            login(account, password);
        }
    }

    private void login(String account, String password) {
        ReqLogin reqLogin = new ReqLogin(account, password);
        // The reply arrives wrapped in a Retrofit Response, so the headers stay reachable for
        // saving the session cookies.
        EducationApiService.Factory.create().login(reqLogin.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<RspLogin>>() {
                    @Override
                    public void onNext(Response<RspLogin> rspLoginResponse) {
                        handleLoginResponse(rspLoginResponse);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // An HTTP error has already shown the server's message.
                        if (!(throwable instanceof HttpException)) {
                            showToast(R.string.education_request_fail);
                        }
                    }
                }));
    }

    private void handleLoginResponse(Response<RspLogin> rspLoginResponse) {
        // Only a non-null body counts as success; Retrofit gives a null body for a non-2xx reply,
        // and that case is ignored here.
        if (rspLoginResponse != null) {
            RspLogin rspLogin = rspLoginResponse.body();
            if (rspLogin != null) {
                AppUtils.saveRoles(rspLogin);

                AppUtils.saveUserInfo(rspLogin);

                AppUtils.saveSessionCookies(rspLoginResponse);

                // The pair was removed by clearSession before the request, so after this call the
                // cache holds the credentials of the last successful login.
                saveCredentials(account, password);

                showToast(R.string.education_login_success_tips);

                startService(new Intent(this, AppUpdateService.class));

                // Runs before opening main so only LoginActivity instances remain in the stack.
                finishOtherActivities();

                Router.startMain(this, null);
            }
        }
    }

    /**
     * Both values go into the "data" cache group, which initView reads back in mode 2.
     */
    private void saveCredentials(String account, String password) {
        DataCache.get("data").putString(ACCOUNT_KEY, account);
        DataCache.get("data").putString(PASSWORD_KEY, password);
    }

    // 清除缓存的session、cookies、用户信息、授权、角色以及帐号密码
    private void clearSession() {
        DataCache.get("session").remove("session");
        DataCache.get("session").remove("cookies");
        DataCache.get("data").remove("userinfo");
        DataCache.get("data").remove("authJson");
        DataCache.get("data").remove("roleJson");
        DataCache.get("data").remove(ACCOUNT_KEY);
        DataCache.get("data").remove(PASSWORD_KEY);
    }

    // 检查用户名是否有效
    private boolean isValidAccount(String account) {
        if (account != null && account.length() > 0) {
            // Accepts 6 to 20 characters, each a word character (ASCII letter, digit or
            // underscore) or one in the u4e00 to u9fa5 CJK range, and the lookbehind rejects a
            // trailing underscore: "teacher01" passes, "abc" is too short and "teacher_" fails.
            String regexAccount = "^[\\w\\u4e00-\\u9fa5]{6,20}(?<!_)$";
            return Pattern.matches(regexAccount, account);
        }
        return false;
    }

    // 检查是否不为空
    private boolean isNotEmpty(String password) {
        return password.length() > 0;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        boolean isAccountEmpty = TextUtils.isEmpty(binding.tilAccount.getEditText().getText().toString());
        boolean isPasswordEmpty = TextUtils.isEmpty(binding.tilPassword.getEditText().getText().toString());
        LogUtil.log(TAG2, "isAccountEmpty: " + isAccountEmpty + " ;" + "isPasswordEmpty: " + isPasswordEmpty);
        setLoginEnabled(!isAccountEmpty && !isPasswordEmpty);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void setLoginEnabled(boolean enabled) {
        LogUtil.log(TAG2, "enabled: " + enabled);
        binding.btnLogin.setEnabled(enabled);
    }

    /**
     * 功能: 关闭除了LoginActivity之外的其它Activity
     */
    private void finishOtherActivities() {
        // Walks the base class's activityStack by index and finishes each entry that is not a
        // LoginActivity.
        if (activityStack != null && activityStack.size() > 0) {
            for (int i = 0; i < activityStack.size(); i++) {
                if (!(activityStack.get(i) instanceof LoginActivity)) {
                    activityStack.get(i).finish();
                }
            }
        }
    }

}
