/*
 * Shows a confirm-login screen for a scanned code identified by randomUid, in one of two modes
 * taken from the launching Intent's "flag" extra. In confirm mode, the confirm button sends a
 * scanLogin request with the cached account and password. The cancel button sends one with delFlag
 * false, and both requests finish the screen on an HTTP 200 reply. In the other mode, the confirm
 * button opens CaptureActivity for a result; a non-empty scanned value replaces randomUid and is
 * sent as a check request, whose 200 reply switches the screen into confirm mode. The mode flag
 * and randomUid are shared across all of these callbacks.
 */
package cn.welretia.education.component.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.BaseApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ConfirmLoginActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqScanLogin;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.zxing.android.CaptureActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ConfirmLoginActivity extends EducationBaseActivity implements View.OnClickListener {

    private ConfirmLoginActivityBinding binding;

    private RspLogin.UserBean userInfo;
    private String randomUid;

    /**
     * Decides which of the two layouts initView and handleCheckResponse apply and what the confirm
     * button does. It stays false if the Intent has no extras, and it turns true only on a 200
     * check reply.
     */
    private boolean confirmMode;  //confirmMode:确认登录模式    !confirmMode:重新扫码登录模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, randomUid stays null and confirmMode stays false, so the screen opens in
        // rescan mode.
        if (bundle != null) {
            randomUid = bundle.getString("randomUid");
            confirmMode = bundle.getBoolean("flag");
        }
        // The user object cached under "userinfo" only gates the confirm-mode login in onClick; if
        // it is absent, tapping confirm in that mode does nothing.
        userInfo = (RspLogin.UserBean) DataCache.getInstance("data").getAsObject("userinfo");
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_confirm_login);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getResources().getString(R.string.education_confirm_login));
        // Reads confirmMode set in initData, so it relies on initData having run before this
        // method. The confirm branch sets the same four views that handleCheckResponse sets after
        // a successful check.
        if (confirmMode) {
            binding.ivLoginStatus.setImageResource(R.drawable.education_ic_login_confirm);
            binding.btnLoginConfirm.setText(getString(R.string.education_confirm_login_confirm));
            binding.tvLoginTips.setText(getString(R.string.education_confirm_login_tips));
            binding.btnLoginCancel.setVisibility(View.VISIBLE);
        } else {
            binding.ivLoginStatus.setImageResource(R.drawable.education_ic_login_confirm_disable);
            binding.btnLoginConfirm.setText(getString(R.string.education_confirm_login_restart));
            binding.tvLoginTips.setText(getString(R.string.education_confirm_login_disable_tips));
            // INVISIBLE rather than GONE hides the cancel button while keeping its space in the
            // layout.
            binding.btnLoginCancel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initListener() {
        binding.btnLoginConfirm.setOnClickListener(this);
        binding.btnLoginCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login_confirm) {
            //确认登录
            if (confirmMode) {
                if (userInfo != null) {
                    String account = DataCache.getInstance("data").getAsString("account");
                    String password = DataCache.getInstance("data").getAsString("password");
                    // The credentials come from the same "data" cache as the user object and are
                    // passed into the request as read.
                    login(randomUid, account, password);
                }
            } else {
                Intent intent = new Intent(this, CaptureActivity.class);
                // Request code 1 is the one onActivityResult matches in order to read the scanned
                // content.
                startActivityForResult(intent, 1);
            }
        } else if (id == R.id.btn_login_cancel) {
            cancelLogin(randomUid);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with a non-empty "codedContent" extra is acted on. A cancelled
        // scan, null data or an empty string leaves randomUid and the mode unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(content)) {
                    // Stored before the check so that a later confirm or cancel uses the newly
                    // scanned value rather than the one from the Intent.
                    randomUid = content;
                    confirmScanLogin(content);
                }
            }
        }
    }

    /**
     * Sends the confirm request. Compared with confirmScanLogin, this one carries the user code
     * and password, with authFlag true and check false. Errors are only printed, so a failed call
     * leaves the screen as it was.
     */
    private void login(final String randomUid, String userCode, String password) {
        ReqScanLogin request = new ReqScanLogin();
        request.setRandomUid(randomUid);
        request.setUserCode(userCode);
        request.setPassword(password);
        request.setScanFlag(true);
        request.setAuthFlag(true);
        request.setCheck(false);
        request.setTerminal(0);
        request.setDelFlag(true);
        EducationApiService.Factory.create().scanLogin(request.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> value) {
                        handleLoginResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }));
    }

    /**
     * Sends a request with only randomUid, terminal and delFlag false; handleCancelResponse closes
     * the screen on a 200 reply.
     */
    private void cancelLogin(String randomUid) {
        ReqScanLogin request = new ReqScanLogin();
        request.setRandomUid(randomUid);
        request.setDelFlag(false);
        request.setTerminal(0);
        EducationApiService.Factory.create().scanLogin(request.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> value) {
                        handleCancelResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }));
    }

    public void handleLoginResponse(Response<ResponseBody> response) {
        // A null response or any status other than 200 leaves the screen open with no message.
        if (response != null) {
            if (response.code() == 200) {
                showToast(R.string.education_confirm_login_success_tips);
                finish();
            }
        }
    }

    public void handleCancelResponse(Response<ResponseBody> response) {
        if (response != null) {
            if (response.code() == 200) {
                finish();
            }
        }
    }

    /**
     * Check request for a freshly scanned code, with check true and no credentials. Unlike the
     * other two requests, it uses BaseApiObserver and shows a request-failed toast on error.
     */
    private void confirmScanLogin(String randomUid) {
        ReqScanLogin request = new ReqScanLogin();
        request.setRandomUid(randomUid);
        request.setScanFlag(true);
        request.setTerminal(0);
        request.setCheck(true);
        request.setDelFlag(true);
        EducationApiService.Factory.create().scanLogin(request.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new BaseApiObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> value) {
                        handleCheckResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        showToast(R.string.education_request_fail);
                    }
                }));
    }

    public void handleCheckResponse(Response<ResponseBody> response) {
        if (response != null) {
            // A 200 reply flips confirmMode and repeats initView's confirm branch, so the next
            // confirm tap logs in. A 403 reply returns with no toast, and any other code shows the
            // failure toast.
            if (response.code() == 200) {
                confirmMode = true;
                binding.ivLoginStatus.setImageResource(R.drawable.education_ic_login_confirm);
                binding.btnLoginConfirm.setText(getString(R.string.education_confirm_login_confirm));
                binding.tvLoginTips.setText(getString(R.string.education_confirm_login_tips));
                binding.btnLoginCancel.setVisibility(View.VISIBLE);
            } else if (response.code() == 403) {
                return;
            } else {
                showToast(R.string.education_request_fail);
            }
        }
    }
}
