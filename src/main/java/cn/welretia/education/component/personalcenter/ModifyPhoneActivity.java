/*
 * Screen where a user confirms their current bound phone number by SMS code and then either moves
 * on to SetPhoneActivity to bind another number or unbinds the phone. Every action requires the
 * typed number to equal the cached user's telephone. The code button requests an SMS and starts
 * its countdown only on a 201 reply. The confirm button validates number and code with type 1,
 * which opens SetPhoneActivity. The unbind button asks for confirmation, validates with type 2
 * and, on success, calls unbindPhone, which clears the cached telephone and posts "setPhone" on
 * the EventBus. initView reads the user loaded in initData, and initListener uses the binding
 * assigned in initView.
 */
package cn.welretia.education.component.personalcenter;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.CheckUtils;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ModifyPhoneBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqModifyPhone;
import cn.welretia.education.module.network.entity.request.ReqSmsCode;
import cn.welretia.education.module.network.entity.response.ErrorBody;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.ConfirmDialog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class ModifyPhoneActivity extends EducationBaseActivity {

    /**
     * Assigned in initView; initListener reads it, so initView must run before initListener.
     */
    private ModifyPhoneBinding binding;
    /**
     * Cached user loaded in initData; null when nothing is cached under "userinfo".
     */
    private RspLogin.UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        user = (RspLogin.UserBean) DataCache.getCache("data").getObject("userinfo");
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(ModifyPhoneActivity.this, R.layout.education_activity_modify_phone);
        setTitleGravity(Gravity.CENTER);
        setToolBarTitle(getResources().getString(R.string.education_personal_phone_num));
        // Masks 11-character numbers for display: "12345678901" becomes "123****8901" by replacing
        // indexes 3 to 6. Other lengths leave the text view unchanged, but the unbind button is
        // still shown because a telephone exists.
        if (user != null && !TextUtils.isEmpty(user.getTelephone())) {
            if (user.getTelephone().length() == 11) {
                StringBuilder phoneNum = new StringBuilder(user.getTelephone());
                phoneNum.replace(3, 7, "****");
                phoneNum.substring(7, 11);
                binding.tvModifyPhoneNum.setText(phoneNum.toString());
            }
            binding.btnUnbindPhoneConfirm.setVisibility(View.VISIBLE);
        } else {//未绑定手机
            // With no bound telephone there is nothing to unbind, so the button is removed from
            // the layout.
            binding.btnUnbindPhoneConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

        // The typed number must match the stored telephone, so the SMS goes to the number already
        // bound. The flag "2" is passed through to the request unchanged.
        binding.tbModifyPhoneCode.setOnClickListener(v -> {
            String newPhone = binding.edtModifyPhoneNewNum.getText().toString().trim();
            if (TextUtils.isEmpty(newPhone)) {
                showToast(getString(R.string.education_input_phone_tips1));
            } else if (!CheckUtils.isMobile(newPhone)) {
                showToast(getString(R.string.education_input_phone_tips2));
            } else if (user == null || !newPhone.equals(user.getTelephone())) {
                showToast(getString(R.string.education_input_phone_tips3));
            } else {
                sendSmsCode(newPhone, "2");
            }
        });

        // Repeats the number checks from the code button, then also requires a code. Validation is
        // sent with type 1, which leads to SetPhoneActivity on success.
        binding.btnModifyPhoneConfirm.setOnClickListener(v -> {
            String newPhone = binding.edtModifyPhoneNewNum.getText().toString().trim();
            String newCode = binding.edtModifyPhoneCode.getText().toString().trim();

            if (TextUtils.isEmpty(newPhone)) {
                showToast(getString(R.string.education_input_phone_tips1));
            } else if (!CheckUtils.isMobile(newPhone)) {
                showToast(getString(R.string.education_input_phone_tips2));
            } else if (user == null || !newPhone.equals(user.getTelephone())) {
                showToast(getString(R.string.education_input_phone_tips3));
            } else if (TextUtils.isEmpty(newCode)) {
                showToast(getResources().getString(R.string.education_forget_password_code_hint));
            } else if (user != null) {
                validatePhone(newPhone, newCode, user.getUid(), 1);
            }
        });
        // Same checks as the confirm button, but a successful run opens a confirmation dialog
        // instead of validating straight away. The button is visible only when initView found a
        // cached telephone.
        binding.btnUnbindPhoneConfirm.setOnClickListener(v -> {
            final String newPhone = binding.edtModifyPhoneNewNum.getText().toString().trim();
            final String newCode = binding.edtModifyPhoneCode.getText().toString().trim();

            if (TextUtils.isEmpty(newPhone)) {
                showToast(getString(R.string.education_input_phone_tips1));
            } else if (!CheckUtils.isMobile(newPhone)) {
                showToast(getString(R.string.education_input_phone_tips2));
            } else if (!newPhone.equals(user.getTelephone())) {
                showToast(getString(R.string.education_input_phone_tips3));
            } else if (TextUtils.isEmpty(newCode)) {
                showToast(getResources().getString(R.string.education_forget_password_code_hint));
            }else {
                //确认是否解绑手机
                showUnbindDialog(newPhone, newCode);
            }
        });

    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so only its two buttons close it.
     * Confirm dismisses it only when a user is cached and validation is sent.
     */
    private void showUnbindDialog(String newPhone,String newCode){
        final ConfirmDialog dialog = new ConfirmDialog(this,R.style.Education_Dialog);
        dialog.setMessageText(getString(R.string.education_confirm_unbind_phone_tips));
        dialog.setConfirmListener(v->{
            if (user != null) {
                validatePhone(newPhone, newCode, user.getUid(), 2);
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(v->{
            dialog.dismiss();
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Validates the number and SMS code for the uid, then branches on type: 1 opens
     * SetPhoneActivity and closes this screen; any other value goes on to unbindPhone. Unbinding
     * therefore happens only after validation returns 200.
     */
    private void validatePhone(String telephone, String vcode, String uid,int type) {
        ReqModifyPhone reqModifyPhone = new ReqModifyPhone(telephone, vcode, uid);
        EducationApiService.Factory.create().validationPhone(reqModifyPhone.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        if (response != null) {
                            int code = response.code();
                            if (code == 200) {
                                if (type == 1) {
                                    openActivity(SetPhoneActivity.class);
                                    ModifyPhoneActivity.this.finish();
                                }else {
                                    unbindPhone(uid);
                                }
                            } else {//错误信息处理
                                // Non-200 replies carry a JSON error body whose message is shown.
                                // Gson returns null for an empty body, which gives the generic
                                // failure toast. Read or parse errors are only printed, with no
                                // toast.
                                try {
                                    String strBody = response.errorBody().string();
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<ErrorBody>() {
                                    }.getType();
                                    ErrorBody bean = gson.fromJson(strBody, type);
                                    if (bean != null) {
                                        String errorMsg = bean.getMessage();
                                        showToast(errorMsg);
                                    } else
                                        showToast(getString(R.string.education_validation_phone_fail));
                                } catch (IOException | JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * 解绑手机
     */
    private void unbindPhone(String uid){
        // Only the uid is sent; telephone and code are null for this call.
        ReqModifyPhone reqModifyPhone = new ReqModifyPhone(null, null, uid);
        EducationApiService.Factory.create().unBundlingPhone(reqModifyPhone.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        if (response != null) {
                            int code = response.code();
                            // On 200 the cached user is rewritten without a telephone. "setPhone"
                            // is posted on the default EventBus so its subscribers can react, then
                            // the screen closes.
                            if (code == 200) {
                                showToastRes(R.string.education_unbind_phone_success);
                                DataCache.getCache("data").remove("userinfo");
                                user.setTelephone(null);
                                DataCache.getCache("data").put("userinfo", user);
                                EventBus.getDefault().post("setPhone");
                                finish();
                            } else {//错误信息处理
                                // Same error-body handling as in validatePhone, with the
                                // unbind-failure text as the fallback.
                                try {
                                    String strBody = response.errorBody().string();
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<ErrorBody>() {
                                    }.getType();
                                    ErrorBody bean = gson.fromJson(strBody, type);
                                    if (bean != null) {
                                        String errorMsg = bean.getMessage();
                                        showToast(errorMsg);
                                    } else
                                        showToast(getString(R.string.education_unbind_phone_fail));
                                } catch (IOException | JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }));
    }


    /**
     * Requests an SMS code for the number with the given flag.
     */
    private void sendSmsCode(String telephone, String flag) {
        ReqSmsCode reqSmsCode = new ReqSmsCode(telephone, flag);
        EducationApiService.Factory.create().getSmsCode(reqSmsCode.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        if (response != null) {
                            int code = response.code();
                            // This endpoint counts 201 as success, unlike the 200 checks
                            // elsewhere. The countdown starts only then, and any other code shows
                            // the failure toast.
                            if (code == 201) {
                                binding.tbModifyPhoneCode.startCountDown();
                                showToast(getResources().getString(R.string.education_set_message_success));
                            } else
                                showToast(getResources().getString(R.string.education_set_message_fail));
                        }
                    }
                }));
    }
}
