/*
 * Sets a new password for the account whose uid arrives in the launch extras. Watchers on both
 * password fields strip spaces as the user types. The confirm button checks presence, format and
 * equality, and setPassword sends both values with the uid in a ReqModifyPassword. HTTP 200 shows
 * a success message and closes the screen; any other status shows the failure message.
 */
package cn.welretia.education.component.login;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.SetPasswordActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqModifyPassword;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.util.AppUtils;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SetPasswordActivity extends EducationBaseActivity {

    private SetPasswordActivityBinding binding;
    /**
     * Null when the activity starts without extras or without the "uid" key; it is passed to the
     * request as it is.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getString("uid");
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_set_password);
        setToolBarGravity(Gravity.CENTER);
        setToolBarTitle(getResources().getString(R.string.education_set_password));
    }

    @Override
    protected void initEvent() {
        // 输入时去掉密码中的空格
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // split drops trailing empty strings, and joining the pieces removes every space:
                // "ab c " becomes "abc". setText fires this callback again, but the new text has
                // no spaces, so it stops there.
                if (s.toString().contains(" ")){
                    String[] str = s.toString().split(" ");
                    String str2 = "";
                    for (int i = 0; i < str.length; i++){
                        str2 += str[i];
                    }
                    binding.etPassword.setText(str2);
                    // start is where the edit began. The text held no spaces before the edit, so
                    // the stripped text is at least that long and the cursor stays in range.
                    // Typing a space after "abc" gives start 3, and the cursor returns to 3.
                    binding.etPassword.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same stripping as the password field, so both entries are compared without
                // spaces.
                if (s.toString().contains(" ")){
                    String[] str = s.toString().split(" ");
                    String str2 = "";
                    for (int i = 0; i < str.length; i++){
                        str2 += str[i];
                    }
                    binding.etPasswordConfirm.setText(str2);
                    binding.etPasswordConfirm.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = binding.etPassword.getText().toString().trim();
                String passwordConfirm = binding.etPasswordConfirm.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    showMessage(getString(R.string.education_component_prompt_password));
                } else if (TextUtils.isEmpty(passwordConfirm)) {
                    showMessage(getString(R.string.education_set_password_confirm_hint));
                } else if (!AppUtils.isValidPassword(password)) {
                    showMessage(getString(R.string.education_password_format_error));
                } else if (!passwordConfirm.equals(password)) {
                    showMessage(getString(R.string.education_password_twice_error));
                } else {
                    setPassword(password, passwordConfirm, uid);
                }
            }
        });
    }

    private void setPassword(String passWord, String passWordConfirm, String uid) {
        ReqModifyPassword reqModifyPassword = new ReqModifyPassword(null, passWord, passWordConfirm, uid);
        EducationApiService.Factory.create().setPassword(reqModifyPassword.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        if (responseBodyResponse != null) {
                            // Only 200 counts as success here, unlike the 201 checks in
                            // RegisterActivity.
                            if (responseBodyResponse.code() == 200) {
                                showMessage(getString(R.string.education_password_set_success_tips));

                                finish();
                            } else {
                                showMessage(getString(R.string.education_password_set_fail_tips));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are only printed, and the screen stays open for another attempt.
                        throwable.printStackTrace();
                    }
                }));
    }
}
