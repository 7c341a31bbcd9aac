/*
 * Lets the user change the e-mail bound to the account, or bind one if none is stored, using a
 * code sent to the new address. initData loads the cached user, and initView picks the mode from
 * it: change mode when the user has an e-mail, bind mode otherwise. The send-code button checks
 * the fields and requests a code. The confirm button checks them again, compares the password with
 * the cached one, and calls bindEmail or modifyEmail by mode. On success the shared user object
 * gets the new address, is written back to the cache and the screen closes.
 */
package cn.welretia.education.component.personalcenter;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.ValidateUtils;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivitySetEmailBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqEmailCode;
import cn.welretia.education.module.network.entity.request.ReqModifyEmail;
import cn.welretia.education.module.network.entity.response.ErrorBody;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.base.EducationBaseActivity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class SetEmailActivity extends EducationBaseActivity {
    private ActivitySetEmailBinding binding;
    // 1: change the bound e-mail, 2: bind a first e-mail
    private int bindMode=1;
    /**
     * Cached user record from initData. The checks compare against its e-mail, and the success
     * handlers update this same object in place before writing it back to the cache.
     */
    private RspLogin.UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Reads the user stored under "userinfo" in the "data" cache. A null result puts the
        // screen in bind mode, and both click handlers then skip their requests, because each one
        // runs only when user is not null.
        user= (RspLogin.UserBean) DataCache.of("data").getAsObject("userinfo");
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_set_email);
        setTitleGravity(Gravity.CENTER);
        setTitleText(getResources().getString(R.string.education_personal_email));
        // A user with a non-empty e-mail gets change mode, which shows the original-address row
        // and the masked current address. Otherwise bind mode hides both rows and uses the other
        // button label, so the original-address field is never checked in that mode.
        if (user != null&&!TextUtils.isEmpty(user.getEmail())) {
            bindMode=1;
            binding.llOriginalEmail.setVisibility(View.VISIBLE);
            binding.llCurrentEmail.setVisibility(View.VISIBLE);
            binding.tvCurrentEmail.setText(maskEmail());
            binding.btnConfirm.setText(getResources().getString(R.string.education_personal_email_btn_confirm));
        } else {
            bindMode=2;
            binding.llOriginalEmail.setVisibility(View.GONE);
            binding.llCurrentEmail.setVisibility(View.GONE);
            binding.btnConfirm.setText(getResources().getString(R.string.education_personal_email_btn_ok));
        }
    }

    @Override
    protected void initListener() {
        binding.btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so spaces around the text don't fail the format check
                // or the comparison with the stored address.
                String originalEmail=binding.etOriginalEmail.getText().toString().trim();
                String newEmail=binding.etNewEmail.getText().toString().trim();
                if (user != null) {
                    // In change mode the original address must be filled, be well formed and match
                    // the stored one exactly, case included, before the new address is checked.
                    // The first failing check shows its toast and stops the chain.
                    if (bindMode==1){
                        if (TextUtils.isEmpty(originalEmail)) {
                            showToast(getResources().getString(R.string.education_email_hint));
                        } else if (!ValidateUtils.isEmail(originalEmail)) {
                            showToast(getResources().getString(R.string.education_email_error_hint));
                        } else if (!originalEmail.equals(user.getEmail())) {
                            showToast(getResources().getString(R.string.education_email_bind_error_tips));
                        } else if (TextUtils.isEmpty(newEmail)) {
                            showToast(getString(R.string.education_personal_email_new_email_hint));
                        } else if (!ValidateUtils.isEmail(newEmail)) {
                            showToast(getString(R.string.education_personal_email_new_email_tips));
                        }else if (newEmail.equals(user.getEmail())) {
                            showToast(getString(R.string.education_email_tips));
                        }else {
                            // The code is requested for the new address, not the original one, and
                            // both modes pass the same type value "3".
                            sendEmailCode(newEmail,"3");
                        }
                    }else {
                        // Bind mode checks only the new address, since there is no original one to
                        // confirm.
                        if (TextUtils.isEmpty(newEmail)) {
                            showToast(getString(R.string.education_personal_email_new_email_hint));
                        } else if (!ValidateUtils.isEmail(newEmail)) {
                            showToast(getString(R.string.education_personal_email_new_email_tips));
                        }else if (newEmail.equals(user.getEmail())) {
                            showToast(getString(R.string.education_email_tips));
                        }else {
                            sendEmailCode(newEmail,"3");
                        }
                    }
                }
            }
        });
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String originalEmail=binding.etOriginalEmail.getText().toString().trim();
                String password=binding.etPassword.getText().toString().trim();
                String newEmail=binding.etNewEmail.getText().toString().trim();
                String code=binding.etCode.getText().toString().trim();
                // Password saved in the cache. The typed password must equal it before any request
                // is sent, and a missing cached value makes equals return false, so the request is
                // refused.
                String mPassword = DataCache.of("data").getString("password");

                // Checks shared by both modes run first, in this order: new address, password and
                // code must be non-empty, and the new address must be well formed.
                if (TextUtils.isEmpty(newEmail)) {
                    showToast(getResources().getString(R.string.education_email_hint));
                } else if (TextUtils.isEmpty(password)) {
                    showToast(getResources().getString(R.string.education_register_password_hint));
                } else if (TextUtils.isEmpty(code)) {
                    showToast(getResources().getString(R.string.education_forget_password_code_hint));
                } else if (!ValidateUtils.isEmail(newEmail)) {
                    showToast(getResources().getString(R.string.education_email_error_hint));
                } else if (bindMode==1) {
                    if (user != null) {
                        if (TextUtils.isEmpty(originalEmail)) {
                            showToast(getResources().getString(R.string.education_email_hint));
                        } else if (!ValidateUtils.isEmail(originalEmail)) {
                            showToast(getResources().getString(R.string.education_email_error_hint));
                        } else if (!originalEmail.equals(user.getEmail())) {
                            showToast(getResources().getString(R.string.education_email_bind_error_tips));
                        } else if (!password.equals(mPassword)) {
                            showToast(getResources().getString(R.string.education_password_error_tips));
                        } else if (newEmail.equals(originalEmail)) {
                            showToast(getString(R.string.education_email_tips));
                        } else {
                            // The uid from the cached user names the account, and the typed
                            // password is sent along with the code.
                            modifyEmail(password,newEmail,originalEmail,code,user.getUid());
                        }
                    }
                }else {
                    if (user != null) {
                        // Bind mode needs only the password match on top of the shared checks.
                        if (!password.equals(mPassword)) {
                            showToast(getResources().getString(R.string.education_password_error_tips));
                        }else {
                            bindEmail(password,newEmail,code,user.getUid());
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the new address with a null original address to the set-email endpoint. HTTP 200
     * counts as success, and any other status shows the server's error message.
     */
    private void bindEmail(String password, final String email, String code, String uid) {
        ReqModifyEmail reqModifyEmail=new ReqModifyEmail(password,email,null,code,uid);
        // The request goes through applySchedulersWithNetCheck, which is given this activity and
        // its lifecycle provider. The observer is wrapped in EduAPIObserver, and the handler below
        // deals only with the raw Response.
        EducationApiService.Factory.create().setEmail(reqModifyEmail.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(this,getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this,new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (response != null) {
                            if (response.code()==200){
                                showToast(getResources().getString(R.string.education_set_email_success));
                                // The cached record is removed and written again with the updated
                                // object, so later reads of "userinfo" see the new address.
                                DataCache.of("data").remove("userinfo");
                                user.setEmail(email);
                                DataCache.of("data").put("userinfo",user);
                                finish();
                            }else{
                                try {
                                    // A non-200 body is read from errorBody and parsed as
                                    // ErrorBody JSON. Gson returns null for an empty body, which
                                    // gives the generic failure toast. Read or parse errors are
                                    // only logged, so the user sees no toast in that case.
                                    String string = response.errorBody().string();
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<ErrorBody>() {
                                    }.getType();
                                    ErrorBody errorBody = gson.fromJson(string, type);
                                    if (errorBody != null) {
                                        showToast(errorBody.getMessage());
                                    } else {
                                        showToast(getResources().getString(R.string.education_set_email_fail));
                                    }
                                } catch (IOException | JsonSyntaxException e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reaching this observer are only printed to the log.
                        ThrowableExtension.printStackTrace(e);
                    }
                }));
    }

    /**
     * Works like bindEmail, but it also sends the typed original address, calls the modify
     * endpoint and uses the modify success and fail texts.
     */
    private void modifyEmail(String password, final String email, String originalEmail, String code, String uid) {
        ReqModifyEmail reqModifyEmail=new ReqModifyEmail(password,email,originalEmail,code,uid);
        EducationApiService.Factory.create().modifyEmail(reqModifyEmail.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(this,getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this,new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (response != null) {
                            if (response.code()==200){
                                showToast(getResources().getString(R.string.education_modify_email_success));
                                DataCache.of("data").remove("userinfo");
                                user.setEmail(email);
                                DataCache.of("data").put("userinfo",user);
                                finish();
                            }else{
                                try {
                                    String string = response.errorBody().string();
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<ErrorBody>() {
                                    }.getType();
                                    ErrorBody errorBody = gson.fromJson(string, type);
                                    if (errorBody != null) {
                                        showToast(errorBody.getMessage());
                                    } else {
                                        showToast(getResources().getString(R.string.education_modify_email_fail));
                                    }
                                } catch (IOException | JsonSyntaxException e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }));
    }

    /**
     * Requests a verification code for the given address. Success here is HTTP 201, not 200: only
     * then is start() called on the send-code button and the success toast shown. Any other status
     * shows the failure toast without reading the error body.
     */
    private void sendEmailCode(String email,String type){
        ReqEmailCode reqEmailCode=new ReqEmailCode(email,type);
        EducationApiService.Factory.create().getEmailCode(reqEmailCode.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(this,getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this,new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (response != null) {
                            if (response.code()==201){
                                binding.btnSendCode.start();
                                showToast(getString(R.string.education_email_send_success_tips));
                            }else {
                                showToast(getString(R.string.education_email_send_fail_tips));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }));
    }

    // Hides part of the bound e-mail address for display
    private String maskEmail() {
        String desc="";
        if (user != null&&!TextUtils.isEmpty(user.getEmail())) {
            String phone = user.getEmail();
            if (phone.length()<8){
                desc=phone.substring(0,Math.min(2,phone.length()/2))+"****";
            }else if (phone.length()>=8){
                StringBuilder sb = new StringBuilder(phone);
                sb = sb.replace(2, 7, "****");
                desc = sb.toString();
            }
        }
        return desc;
    }
}
