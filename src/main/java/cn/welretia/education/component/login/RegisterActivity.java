/*
 * Collects registration details, requests an SMS code, submits the registration and then signs the
 * new user in. The send-code button validates the phone and calls requestSmsCode. On HTTP 201 that
 * starts the button countdown and, if no session is cached yet, stores the reply's cookies as the
 * session. The register button checks every field in a fixed order and calls register. A 201 reply
 * triggers login with the phone and password fields set by the click handler. A successful login
 * saves roles, user info and cookies before a non-cancelable dialog offers
 * AssociatedChildrenActivity or the main screen.
 */
package cn.welretia.education.component.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.component.router.Router;
import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.Validator;
import cn.welretia.education.R;
import cn.welretia.education.databinding.RegisterActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqLogin;
import cn.welretia.education.module.network.entity.request.ReqSmsCode;
import cn.welretia.education.module.network.entity.response.ErrorBody;
import cn.welretia.education.module.network.entity.response.ReqRegister;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RegisterActivity extends EducationBaseActivity {

    private RegisterActivityBinding binding;

    /**
     * Set by the register click handler and read back in register's success callback to log in,
     * with the phone used as the login account.
     */
    private String phone;

    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_register);
        setToolBarGravity(Gravity.CENTER);
        setToolBarTitle(getResources().getString(R.string.education_register));
    }

    @Override
    protected void initEvent() {
        binding.btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed before the emptiness and mobile-format checks, so
                // surrounding spaces never reach the request.
                String phone = binding.etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showMessage(getString(R.string.education_register_phone_hint));
                } else if (!Validator.isMobile(phone)) {
                    showMessage(getString(R.string.education_input_phone_tips2));
                } else {
                    requestSmsCode(phone, "0");
                }
            }
        });

        binding.btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = binding.etName.getText().toString().trim();
                String identity = binding.etIdentity.getText().toString().trim();
                password = binding.etPassword.getText().toString().trim();
                String passwordRepeat = binding.etPasswordAgain.getText().toString().trim();
                phone = binding.etPhone.getText().toString().trim();
                String smsCode = binding.etSmsCode.getText().toString().trim();
                // Emptiness checks run first for every field, then format checks, and only the
                // first failing rule shows a message: an empty name together with a bad phone
                // reports just the name.
                if (TextUtils.isEmpty(name)) {
                    showMessage(getResources().getString(R.string.education_register_name_hint));
                } else if (TextUtils.isEmpty(identity)) {
                    showMessage(getResources().getString(R.string.education_register_identity_hint));
                } else if (TextUtils.isEmpty(password)) {
                    showMessage(getResources().getString(R.string.education_register_password_hint));
                } else if (TextUtils.isEmpty(passwordRepeat)) {
                    showMessage(getResources().getString(R.string.education_register_password_again_hint));
                } else if (TextUtils.isEmpty(phone)) {
                    showMessage(getResources().getString(R.string.education_register_phone_hint));
                } else if (TextUtils.isEmpty(smsCode)) {
                    showMessage(getResources().getString(R.string.education_forget_password_code_hint));
                } else if (!Validator.isIdCard(identity)) {
                    showMessage(getString(R.string.education_input_id_card_tips));
                }

                else if (!AppUtils.isValidPassword(password) || !AppUtils.isValidPassword(passwordRepeat)) {
                    showMessage(getString(R.string.education_password_format_error));
                } else if (!passwordRepeat.equals(password)) {
                    showMessage(getString(R.string.education_password_twice_error));
                } else if (!Validator.isMobile(phone)) {
                    showMessage(getString(R.string.education_input_phone_tips2));
                } else {
                    // passwordRepeat has already been confirmed equal to password, so the server
                    // receives two identical values.
                    register(name, identity, password, passwordRepeat, phone, smsCode);
                }
            }
        });
    }

    private void showRegisterSuccessDialog() {
        // Not cancelable, so a back press or an outside tap cannot close it. Each button dismisses
        // it, opens its destination and finishes this screen.
        final ConfirmDialog dialog = new ConfirmDialog(RegisterActivity.this, R.style.Education_Dialog);
        dialog.setMessageText(getString(R.string.education_register_success_tips));
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openActivity(AssociatedChildrenActivity.class);
                finish();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Router.startMain(RegisterActivity.this, null);
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The type string is forwarded to ReqSmsCode unchanged; the send-code button passes "0".
     */
    private void requestSmsCode(String phone, String type) {
        ReqSmsCode reqSmsCode = new ReqSmsCode(phone, type);
        EducationApiService.Factory.create().getSmsCode(reqSmsCode.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        showToast(R.string.education_request_fail);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        if (responseBodyResponse != null) {
                            // Only HTTP 201 counts as sent; any other status shows the failure
                            // message without starting the countdown.
                            if (responseBodyResponse.code() == 201) {
                                binding.btnSendCode.startCountDown();
                                // An existing session string is kept as it is, so cookies are
                                // captured only from a code request made while no session is
                                // cached.
                                if (TextUtils.isEmpty(DataCache.get("session").getString("session", null))) {
                                    // Every Set-Cookie value is stored as a list under "cookies",
                                    // and the name=value part of each one goes into the session
                                    // string.
                                    List<String> headers = responseBodyResponse.headers().values("Set-Cookie");
                                    DataCache.get("session").putSerializable("cookies", (Serializable) headers); //保存cookie
                                    StringBuilder sessionBuilder = new StringBuilder();
                                    for (int i = 0; i < headers.size(); i++) {  //保存session
                                        String string = headers.get(i);
                                        // Keeps each cookie up to its first semicolon, or whole
                                        // when it has none, and joins them with ";" and no
                                        // trailing separator: "a=1; Path=/" and "b=2" give
                                        // "a=1;b=2". With no Set-Cookie headers the loop does
                                        // nothing and an empty string is stored.
                                        int end = string.indexOf(";");
                                        if (end < 0) {
                                            end = string.length();
                                        }
                                        if (i == headers.size() - 1) {
                                            sessionBuilder.append(string.substring(0, end));
                                        } else {
                                            sessionBuilder.append(string.substring(0, end)).append(";");
                                        }
                                    }
                                    DataCache.get("session").putString("session", sessionBuilder.toString());
                                }
                                showMessage(getResources().getString(R.string.education_set_message_success));
                            } else {
                                showMessage(getResources().getString(R.string.education_set_message_fail));
                            }
                        }
                    }
                }));
    }

    /**
     * password_again is sent alongside password, so the request carries both entries.
     */
    private void register(String name, String identity, String password, String password_again, String phone, String validateCode) {
        ReqRegister reqRegister = new ReqRegister(name, identity, password, password_again, phone, validateCode);
        EducationApiService.Factory.create().register(reqRegister.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> rspLoginResponse) {
                        if (rspLoginResponse != null) {
                            if (rspLoginResponse.code() == 201) {
                                // Uses the fields rather than register's parameters; both come
                                // from the same click, so they hold the same phone and password.
                                login(RegisterActivity.this.phone, RegisterActivity.this.password);
                            } else {
                                try {
                                    // Any non-201 reply is read as a JSON ErrorBody and its
                                    // message shown, or the generic failure text if it parses to
                                    // null. A read or parse failure is only printed and shows no
                                    // message.
                                    String errorBodyStr = rspLoginResponse.errorBody().string();
                                    ErrorBody errorBody = new Gson().fromJson(errorBodyStr, new TypeToken<ErrorBody>() {
                                    }.getType());
                                    if (errorBody != null) {
                                        showMessage(errorBody.getMessage());
                                    } else {
                                        showMessage(getString(R.string.education_register_fail));
                                    }
                                } catch (IOException | JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // This callback only prints the stack trace; unlike login's onError it
                        // shows no toast.
                        throwable.printStackTrace();
                    }
                }));
    }

    private void login(String phone, String password) {
        ReqLogin reqLogin = new ReqLogin(phone, password);
        EducationApiService.Factory.create().login(reqLogin.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<RspLogin>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        showToast(R.string.education_request_fail);
                    }

                    @Override
                    public void onNext(Response<RspLogin> rspLoginResponse) {
                        handleLoginResponse(rspLoginResponse);
                    }
                }));
    }

    private void handleLoginResponse(Response<RspLogin> rspLoginResponse) {
        if (rspLoginResponse != null) {
            RspLogin rspLogin = rspLoginResponse.body();
            // A body means the login succeeded. Roles, user info and cookies are stored before the
            // dialog, so they are in place whichever button is chosen.
            if (rspLogin != null) {
                AppUtils.saveRoles(rspLogin);

                AppUtils.saveUserInfo(rspLogin);

                AppUtils.saveSessionCookies(rspLoginResponse);

                showRegisterSuccessDialog();
            } else {
                try {
                    // With a null body the server's ErrorBody message is shown when it parses;
                    // otherwise nothing is shown.
                    String errorBodyStr = rspLoginResponse.errorBody().string();
                    ErrorBody errorBody = new Gson().fromJson(errorBodyStr, new TypeToken<ErrorBody>(){}.getType());
                    if (errorBody != null) {
                        showMessage(errorBody.getMessage());
                    }
                } catch (IOException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
