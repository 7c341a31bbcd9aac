/*
 * Runs a password-reset flow that verifies a phone number or email address before opening
 * SetPasswordActivity. A single input field serves both channels, and resetMode, toggled by
 * tvSwitchMode, decides which validation, request and labels apply. Sending a code validates the
 * input and requests an SMS or email code of type "1"; on a 201 reply it starts the button's
 * countdown and saves the response cookies if no session string is stored yet. Tapping next
 * validates the address and code, then calls checkPhone or checkEmail. On a 200 reply with a body,
 * it passes the returned uid to SetPasswordActivity and closes this screen.
 */
package cn.welretia.education.component.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.RegexUtils;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ForgetPasswordActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqEmailCode;
import cn.welretia.education.module.network.entity.request.ReqSmsCode;
import cn.welretia.education.module.network.entity.response.ErrorBody;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.base.EducationBaseActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends EducationBaseActivity {

    private ForgetPasswordActivityBinding binding;
    /**
     * Set only from a 200 check reply; its uid is the value SetPasswordActivity receives.
     */
    private RspLogin.UserBean userInfo;

    /**
     * Only 1 and 2 are ever assigned, and the send-code and next handlers treat any value other
     * than 1 as email.
     */
    private int resetMode = 1;  //resetMode==1==phone   resetMode==2==email

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_forget_password);
        setTitleGravity(Gravity.CENTER);
        // Starts with the phone title, matching resetMode's initial value of 1.
        setToolbarTitle(getResources().getString(R.string.education_forget_password_phone_title));
    }

    @Override
    protected void initListener() {
        binding.btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that surrounding spaces neither fail the format check nor reach the
                // server. Empty input gets a prompt, a malformed value gets a format error, and
                // only a valid value triggers a request.
                String content = binding.etAccount.getText().toString().trim();
                if (resetMode == 1) {
                    if (TextUtils.isEmpty(content)) {
                        showToast(getString(R.string.education_register_phone_hint));
                    } else if (!RegexUtils.isMobileNumber(content)) {
                        showToast(getString(R.string.education_input_phone_tips2));
                    } else {
                        sendSmsCode(content, "1");
                    }
                } else {
                    if (TextUtils.isEmpty(content)) {
                        showToast(getString(R.string.education_email_hint));
                    } else if (!RegexUtils.isEmail(content)) {
                        showToast(getString(R.string.education_email_error_hint));
                    } else {
                        sendEmailCode(content, "1");
                    }
                }
            }
        });

        // Flips between the two modes, updating the title, switch text, label and hint together.
        // It clears the field so that an address typed for one channel is not validated against
        // the other; the code in etCode is not cleared.
        binding.tvSwitchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resetMode == 1) {
                    resetMode = 2;
                    setToolbarTitle(getResources().getString(R.string.education_forget_password_email_title));
                    binding.tvSwitchMode.setText(getResources().getString(R.string.education_forget_password_switch_phone));
                    binding.tvAccountLabel.setText(getResources().getString(R.string.education_personal_email_email));
                    binding.etAccount.getText().clear();
                    binding.etAccount.setHint(getResources().getString(R.string.education_personal_email_email_hint));
                } else if (resetMode == 2) {
                    resetMode = 1;
                    setToolbarTitle(getResources().getString(R.string.education_forget_password_phone_title));
                    binding.tvSwitchMode.setText(getResources().getString(R.string.education_forget_password_switch_email));
                    binding.tvAccountLabel.setText(getResources().getString(R.string.education_forget_password_phone));
                    binding.etAccount.getText().clear();
                    binding.etAccount.setHint(getResources().getString(R.string.education_personal_email_phone_hint));
                }
            }
        });

        // The checks run in order (missing address, missing code, then address format), so only
        // the first problem is reported. Example: in phone mode with an empty code, the code
        // prompt appears even if the number is also malformed.
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contactWay = binding.etAccount.getText().toString().trim();
                String verifyCode = binding.etCode.getText().toString().trim();
                if (resetMode == 1) {
                    if (TextUtils.isEmpty(contactWay)) {
                        showToast(getString(R.string.education_register_phone_hint));
                    } else if (TextUtils.isEmpty(verifyCode)) {
                        showToast(getResources().getString(R.string.education_forget_password_code_hint));
                    } else if (!RegexUtils.isMobileNumber(contactWay)) {
                        showToast(getString(R.string.education_input_phone_tips2));
                    } else {
                        checkPhone(contactWay, verifyCode);
                    }
                } else {
                    if (TextUtils.isEmpty(contactWay)) {
                        showToast(getString(R.string.education_email_hint));
                    } else if (TextUtils.isEmpty(verifyCode)) {
                        showToast(getResources().getString(R.string.education_forget_password_code_hint));
                    } else if (!RegexUtils.isEmail(contactWay)) {
                        showToast(getString(R.string.education_email_error_hint));
                    } else {
                        checkEmail(contactWay, verifyCode);
                    }
                }
            }
        });
    }

    /**
     * Sends the phone number and code to checkPhone. Errors are only printed, so a failed call
     * shows the user nothing from this method.
     */
    private void checkPhone(final String phone, String vcode) {
        EducationApiService.Factory.create().checkPhone(phone, vcode).compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<RspLogin.UserBean>>() {
                    @Override
                    public void onNext(Response<RspLogin.UserBean> value) {
                        handleCheckPhoneResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }));
    }

    /**
     * A 200 reply with a body moves on to SetPasswordActivity with the uid and finishes this
     * screen; a 200 reply with a null body does nothing. A 400 reply shows the server's message
     * parsed from the error body as ErrorBody, and if reading or parsing fails, the exception is
     * printed and no toast appears. Any other code shows the generic phone-validation failure.
     */
    public void handleCheckPhoneResponse(Response<RspLogin.UserBean> response) {
        if (response != null) {
            if (response.code() == 200) {
                userInfo = response.body();
                if (userInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", userInfo.getUid());
                    startActivity(SetPasswordActivity.class, bundle);
                    finish();
                }
            } else if (response.code() == 400) {
                try {
                    // The error payload of a non-2xx reply is read from errorBody(), and string()
                    // consumes it, so it can be read only once.
                    String errorBody = response.errorBody().string();
                    ErrorBody errorInfo = new Gson().fromJson(errorBody, new TypeToken<ErrorBody>() {
                    }.getType());
                    if (errorInfo != null) {
                        showToast(errorInfo.getMessage());
                    }
                } catch (IOException | JsonSyntaxException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                showToast(getString(R.string.education_validation_phone_fail));
            }
        }
    }

    /**
     * Same flow as checkPhone, using the checkEmail endpoint.
     */
    private void checkEmail(final String email, String vcode) {
        EducationApiService.Factory.create().checkEmail(email, vcode).compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<RspLogin.UserBean>>() {
                    @Override
                    public void onNext(Response<RspLogin.UserBean> value) {
                        handleCheckEmailResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }));
    }

    /**
     * Mirrors handleCheckPhoneResponse; only the fallback toast differs, using the
     * email-validation failure string by resource id.
     */
    public void handleCheckEmailResponse(Response<RspLogin.UserBean> response) {
        if (response != null) {
            if (response.code() == 200) {
                userInfo = response.body();
                if (userInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", userInfo.getUid());
                    startActivity(SetPasswordActivity.class, bundle);
                    finish();
                }
            } else if (response.code() == 400) {
                try {
                    String errorBody = response.errorBody().string();
                    ErrorBody errorInfo = new Gson().fromJson(errorBody, new TypeToken<ErrorBody>() {
                    }.getType());
                    if (errorInfo != null) {
                        showToast(errorInfo.getMessage());
                    }
                } catch (IOException | JsonSyntaxException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                showToast(R.string.education_validation_email_fail);
            }
        }
    }

    /**
     * Builds a code request of the given type; the send-code handler always passes "1".
     */
    private void sendSmsCode(String phone, String type) {
        ReqSmsCode request = new ReqSmsCode(phone, type);
        EducationApiService.Factory.create().getSmsCode(request.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> value) {
                        handleSmsCodeResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }));
    }

    public void handleSmsCodeResponse(Response<ResponseBody> response) {
        if (response != null) {
            // Success here is 201, not 200. Any other status shows the send-failure toast and does
            // not start the countdown.
            if (response.code() == 201) {
                binding.btnSendCode.startCountDown();
                //保存cookie
                if (TextUtils.isEmpty(DataCache.getInstance("session").getString("session", null))) {
                    List<String> cookies = response.headers().values("Set-Cookie");
                    // The raw Set-Cookie header values are kept whole under "cookies", alongside
                    // the joined string built below.
                    DataCache.getInstance("session").put("cookies", (Serializable) cookies);

                    StringBuilder stringBuilder = new StringBuilder();
                    // Joins the name=value part of each cookie with ";" between entries and none
                    // after the last. Example: "A=1; Path=/" and "B=2" give "A=1;B=2". With no
                    // Set-Cookie headers the loop never runs, and an empty string is stored.
                    for (int i = 0; i < cookies.size(); i++) {
                        String cookie = cookies.get(i);
                        // Cuts at the first semicolon to drop the cookie attributes; a cookie with
                        // no semicolon is kept whole.
                        int end = cookie.indexOf(";") < 0 ? cookie.length() : cookie.indexOf(";");
                        if (i == cookies.size() - 1) {
                            stringBuilder.append(cookie.substring(0, end));
                        } else {
                            stringBuilder.append(cookie.substring(0, end)).append(";");
                        }
                    }
                    DataCache.getInstance("session").put("session", stringBuilder.toString());
                }
                showToast(getResources().getString(R.string.education_set_message_success));
            } else {
                showToast(getResources().getString(R.string.education_set_message_fail));
            }
        }
    }

    private void sendEmailCode(String email, String vcodeType) {
        ReqEmailCode request = new ReqEmailCode(email, vcodeType);
        EducationApiService.Factory.create().getEmailCode(request.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> value) {
                        handleEmailCodeResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }));
    }

    /**
     * Same handling as handleSmsCodeResponse, including the cookie save while no session string is
     * stored, but with email-specific toasts.
     */
    private void handleEmailCodeResponse(Response<ResponseBody> response) {
        if (response != null) {
            // Like the SMS path, success is 201; any other status shows the email send-failure
            // toast and skips the countdown.
            if (response.code() == 201) {
                binding.btnSendCode.startCountDown();
                //保存cookie
                if (TextUtils.isEmpty(DataCache.getInstance("session").getString("session", null))) {
                    List<String> cookies = response.headers().values("Set-Cookie");
                    DataCache.getInstance("session").put("cookies", (Serializable) cookies);

                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < cookies.size(); i++) {
                        String cookie = cookies.get(i);
                        int end = cookie.indexOf(";") < 0 ? cookie.length() : cookie.indexOf(";");
                        if (i == cookies.size() - 1) {
                            stringBuilder.append(cookie.substring(0, end));
                        } else {
                            stringBuilder.append(cookie.substring(0, end)).append(";");
                        }
                    }
                    DataCache.getInstance("session").put("session", stringBuilder.toString());
                }
                showToast(R.string.education_email_send_success_tips);
            } else {
                showToast(R.string.education_email_send_fail_tips);
            }
        }
    }

}
