/*
 * Lets the signed-in user change their password. initData reads the cached user and sets the
 * layout, and initView reads the binding that initData assigns, so initData has to run first.
 * initView strips spaces from the three password fields as the user types, then checks the input
 * locally on the confirm button before sending a change request. On a 200 reply, both the cached
 * user and the separately cached "password" entry are rewritten with the new password and the
 * screen closes. That cached "password" is also what the next old-password check compares against.
 */
package cn.welretia.education.component.personalcenter;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.databinding.ActivityModifyPasswordBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqModifyPassword;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.base.EducationBaseActivity;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 修改密码
 */

public class ModifyPasswordActivity extends EducationBaseActivity {

    /**
     * Assigned in initData; every field and button used in initView is reached through it.
     */
    private ActivityModifyPasswordBinding binding;
    /**
     * Snapshot of the cached user taken in initData; if none was cached it stays null and the
     * confirm button does nothing.
     */
    private RspLogin.UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        user = (RspLogin.UserBean) DataCache.getCache("data").getObject("userinfo");
        binding = DataBindingUtil.setContentView(ModifyPasswordActivity.this, R.layout.education_activity_modify_password);
        setTitleGravity(Gravity.CENTER);
        setToolBarTitle(getResources().getString(R.string.education_set_password_confirm));
    }

    @Override
    protected void initView() {

        // Removes spaces as they are typed. Typing a space after "ab" gives s = "ab ", start = 2;
        // split yields ["ab"], the field is reset to "ab" and the cursor goes back to 2. setText
        // fires this watcher again, but the new text has no spaces, so the nested call does
        // nothing.
        binding.edtModifyPasswordOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")){
                    String [] newStr = s.toString().split(" ");
                    String str = "";
                    for (int i = 0; i < newStr.length; i++){
                        str += newStr[i];
                    }
                    binding.edtModifyPasswordOldPassword.setText(str);
                    binding.edtModifyPasswordOldPassword.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same space-stripping as the old-password field, applied to the new password.
        binding.edtModifyPasswordNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")){
                    String [] newStr = s.toString().split(" ");
                    String str = "";
                    for (int i = 0; i < newStr.length; i++){
                        str += newStr[i];
                    }
                    binding.edtModifyPasswordNewPassword.setText(str);
                    binding.edtModifyPasswordNewPassword.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same space-stripping again, for the confirmation field.
        binding.edtModifyPasswordConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")){
                    String [] newStr = s.toString().split(" ");
                    String str = "";
                    for (int i = 0; i < newStr.length; i++){
                        str += newStr[i];
                    }
                    binding.edtModifyPasswordConfirmPassword.setText(str);
                    binding.edtModifyPasswordConfirmPassword.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Checks run in a fixed order and only the first failure is reported: empty fields, then
        // the new password's format, then the old password against the cached one, then the
        // confirmation match. The request is sent only when all of them pass.
        binding.btnModifyPasswordConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = binding.edtModifyPasswordOldPassword.getText().toString().trim();
                String newPassword = binding.edtModifyPasswordNewPassword.getText().toString().trim();
                String confirmPassword = binding.edtModifyPasswordConfirmPassword.getText().toString().trim();
                // The old password is checked against this locally cached value, not the server.
                // If nothing is cached this is null, the equals check below is false, and the "old
                // password wrong" toast is shown.
                String saveOldPassword = DataCache.getCache("data").getString("password");
                if (user != null) {
                    if (TextUtils.isEmpty(oldPassword)) {
                        showToast(getString(R.string.education_set_password_old_hint));
                    } else if (TextUtils.isEmpty(newPassword)) {
                        showToast(getString(R.string.education_set_password_new_hint));
                    } else if (TextUtils.isEmpty(confirmPassword)) {
                        showToast(getString(R.string.education_set_password_confirm_hint));
                    } else if (!AppUtils.isValidPassword(newPassword)) {
                        showToast(getString(R.string.education_new_password_format_error));
                    } else if (!oldPassword.equals(saveOldPassword)) {
                        showToast(getString(R.string.education_old_password_error));
                    } else if (!confirmPassword.equals(newPassword)) {
                        showToast(getString(R.string.education_confirm_password_error_tips));
                    } else {
                        //修改密码的网络请求
                        requestChangePassword(oldPassword, newPassword, confirmPassword, user.getUid());
                    }
                }
            }
        });

    }

    @Override
    protected void initListener() {

    }


    /**
     * Sends old, new and confirmed passwords with the user's uid. The stream goes through the
     * network-check scheduler tied to this activity's lifecycle, and its result is delivered to
     * the observer's onNext.
     */
    private void requestChangePassword(String oldPassword, String newPassword, String confirmPassword, String uid) {
        ReqModifyPassword reqModifyPassword = new ReqModifyPassword(oldPassword, newPassword, confirmPassword, uid);
        EducationApiService.Factory.create().changePassword(reqModifyPassword.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this,bindLifecycle()))
                .subscribe(new EduAPIObserver(this,new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The emitted item is treated as a raw retrofit Response and checked by
                        // status code in handleResponse.
                        handleResponse((Response) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed here; this observer shows no toast for them.
                        e.printStackTrace();
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        if (response != null) {
                            int code = response.code();
                            // Only HTTP 200 counts as success; any other code shows the failure
                            // toast, and a null response is ignored.
                            if (code == 200) {
                                showToast(getString(R.string.education_modify_password_success_tips));
                                // The user entry is replaced with the updated object, and the
                                // cached "password" is updated too. A later change on this device
                                // then checks the old password against the new value.
                                DataCache.getCache("data").remove("userinfo");
                                user.setInitialPassword(newPassword);
                                DataCache.getCache("data").put("userinfo", user);
                                DataCache.getCache("data").put("password", newPassword);
                                ModifyPasswordActivity.this.finish();
                            } else {
                                showToast(getString(R.string.education_modify_password_fail_tips));
                            }
                        }
                    }
                }));

    }
}
