/*
 * Changes the account's telephone number after checking a code sent by SMS. initData loads the
 * cached user. The send-code button checks the typed number and requests a code, and the confirm
 * button checks the number again, requires the code and posts the change. On HTTP 200 the shared
 * user object gets the new number and is written back to the cache, the string "setPhone" is
 * posted on the default EventBus, and the screen closes.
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
import cn.welretia.education.databinding.ActivitySetPhoneBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqModifyPhone;
import cn.welretia.education.module.network.entity.request.ReqSmsCode;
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
import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class SetPhoneActivity extends EducationBaseActivity {
    private ActivitySetPhoneBinding binding;
    /**
     * Cached user record. Its telephone is the value a new number must differ from, its uid goes
     * into the request, and it is updated in place on success.
     */
    private RspLogin.UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Loads the user stored under "userinfo" in the "data" cache, the same record the e-mail
        // screen uses.
        user= (RspLogin.UserBean) DataCache.of("data").getAsObject("userinfo");
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_set_phone);
        setTitleGravity(Gravity.CENTER);
        setTitleText(getResources().getString(R.string.education_set_phone_num_confirm));
    }

    @Override
    protected void initListener() {
        binding.btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone=binding.etPhone.getText().toString().trim();

                // The checks run in order: empty, phone format, then equal to the current number.
                // The first failure shows its toast and no code is requested.
                if (TextUtils.isEmpty(phone)){
                    showToast(getString(R.string.education_input_phone_tips1));
                }else {
                    if (!ValidateUtils.isPhone(phone)){
                        showToast(getString(R.string.education_input_phone_tips2));
                    }else if (phone.equals(user.getTelephone())){
                        showToast(getString(R.string.education_input_phone_tips4));
                    }else {
                        // The code goes to the new number with type value "2".
                        sendSmsCode(phone,"2");
                    }
                }
            }
        });
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone=binding.etPhone.getText().toString().trim();
                String code=binding.etCode.getText().toString().trim();

                // Confirm repeats the send-code checks, because the field can be edited after a
                // code was sent, and then requires a non-empty code.
                if (TextUtils.isEmpty(phone)){
                    showToast(getString(R.string.education_input_phone_tips1));
                }else {
                    if (!ValidateUtils.isPhone(phone)){
                        showToast(getString(R.string.education_input_phone_tips2));
                    }else if (phone.equals(user.getTelephone())){
                        showToast(getString(R.string.education_input_phone_tips4));
                    }else if (TextUtils.isEmpty(code)) {
                        showToast(getResources().getString(R.string.education_forget_password_code_hint));
                    }else {
                        // With no cached user the request is silently skipped.
                        if (user != null) {
                            modifyPhone(phone,code,user.getUid());
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the new number, code and uid to the modify-phone endpoint through the same scheduler
     * and observer wrapping as sendSmsCode. HTTP 200 is treated as success.
     */
    private void modifyPhone(final String phone, String code, String uid) {
        ReqModifyPhone reqModifyPhone=new ReqModifyPhone(phone,code,uid);
        EducationApiService.Factory.create().modifyPhone(reqModifyPhone.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(this,getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this,new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (response != null) {
                            if (response.code()==200){
                                showToast(getString(R.string.education_modify_phone_success));
                                // The cached record is removed and written again with the new
                                // number, so later reads of "userinfo" see it.
                                DataCache.of("data").remove("userinfo");
                                user.setTelephone(phone);
                                DataCache.of("data").put("userinfo",user);
                                // The event is the plain string "setPhone", so any subscriber must
                                // match on a String event with this value. It is posted before
                                // finish().
                                EventBus.getDefault().post("setPhone");
                                finish();
                            }else{
                                try {
                                    // A non-200 body is parsed as ErrorBody JSON and its message
                                    // is shown. An empty body makes Gson return null, which gives
                                    // the generic fail toast. Read or parse errors are only
                                    // logged.
                                    String string = response.errorBody().string();
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<ErrorBody>() {
                                    }.getType();
                                    ErrorBody errorBody = gson.fromJson(string, type);
                                    if (errorBody != null) {
                                        showToast(errorBody.getMessage());
                                    } else {
                                        showToast(getString(R.string.education_modify_phone_fail));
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
     * Requests an SMS code for the number. HTTP 201 means sent, which calls start() on the
     * send-code button and shows the success toast. Any other status shows the fail toast without
     * reading the body.
     */
    private void sendSmsCode(String phone,String type){
        ReqSmsCode reqSmsCode=new ReqSmsCode(phone,type);
        EducationApiService.Factory.create().getSmsCode(reqSmsCode.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(this,getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this,new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (response != null) {
                            if (response.code()==201){
                                binding.btnSendCode.start();
                                showToast(getResources().getString(R.string.education_set_message_success));
                            }else {
                                showToast(getResources().getString(R.string.education_set_message_fail));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }));
    }
}
