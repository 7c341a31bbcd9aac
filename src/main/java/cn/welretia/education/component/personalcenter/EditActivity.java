/*
 * Edits one free-text profile field: the place of residence (type 1, the default) or the mood
 * signature (type 2), chosen by intent extras that also supply the title, the starting text and a
 * maximum length (150 by default). initView fills the editor and the remaining-characters label
 * and caps input with a LengthFilter, and the TextWatcher keeps the label current. Selecting a
 * menu item sends the trimmed text to the server. On HTTP 200 the cached user is updated, the text
 * is returned as "ReturnRealValue", type 2 also sends an update-profile broadcast, and the screen
 * closes.
 */
package cn.welretia.education.component.personalcenter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.ToastUtils;
import cn.welretia.education.R;
import cn.welretia.education.databinding.EditActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqModifyUserInfo;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.base.EducationBaseActivity;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 类说明： 签名和地址编辑Activity
 */

public class EditActivity extends EducationBaseActivity {

    private EditActivityBinding binding;

    private String title;
    private String text;
    private int type; //1.居住地 2.心情签名
    public static final String MAX_LENGTH_KEY = "MAX_LENGTH";
    /**
     * Upper bound for typed input and the base of the remaining-count label; read from
     * MAX_LENGTH_KEY, falling back to 150.
     */
    private int maxLength;
    private RspLogin.UserBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        if(getIntent() != null){
            title = getIntent().getStringExtra("title");
            text = getIntent().getStringExtra("text");
            // A missing extra gives type 1; any value other than 1 gets the signature hint, and
            // only 1 and 2 put a field into the request.
            type = getIntent().getIntExtra("type", 1);
            maxLength = getIntent().getIntExtra(MAX_LENGTH_KEY, 150);
        }
        //获取登录后，缓存用户个人数据
        userInfo = ((RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo"));
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this,R.layout.education_activity_edit);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(title);

        if (!TextUtils.isEmpty(text)) {
            binding.edtEditContent.setText(text);
            binding.edtEditContent.setSelection(text.length()); //将光标移至文字末尾
            // Remaining = maxLength minus the text length; for example, 150 and a 20-character
            // text give the start string + 130 + the end string.
            String temp_content = getString(R.string.education_edit_tips_start) + (maxLength - text.length()) + getString(R.string.education_edit_tips_end);
            binding.tvEditNum.setText(temp_content);
        }else{
            String temp_content = getString(R.string.education_edit_tips_start) + maxLength+ getString(R.string.education_edit_tips_end);
            binding.tvEditNum.setText(temp_content);
        }

        if(type == 1){
            binding.edtEditContent.setHint(getString(R.string.education_input_address_hint));
        }else{
            binding.edtEditContent.setHint(getString(R.string.education_input_sign_hint));
        }

        // The filter blocks typing past maxLength, so the count shown in onTextChanged bottoms out
        // at 0 once typed text reaches the cap.
        binding.edtEditContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    protected void initListener() {
        binding.edtEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Recomputed on every change from the full current length, not from the start,
                // before and count arguments.
                String temp_content = getString(R.string.education_edit_tips_start) + (maxLength - s.length()) + getString(R.string.education_edit_tips_end);
                binding.tvEditNum.setText(temp_content);

                // Reaching exactly maxLength, the largest length the filter lets typing produce,
                // shows the text-full toast.
                if (s.length() == maxLength){
                    ToastUtils.show(getString(R.string.education_text_full_tips));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.education_menu_submit, menu);
        // The submit item's title is replaced with the finish string.
        menu.findItem(R.id.action_submit).setTitle(getString(R.string.education_action_finish));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The trimmed text is sent, so leading and trailing spaces are not saved and an all-space
        // entry becomes empty.
        String content = binding.edtEditContent.getText().toString().trim();
        if(content == null){
            content = "";
        }
        // Without a cached user nothing is sent and the screen stays open; the selected item's id
        // is not examined here.
        if (userInfo != null) {
            ReqModifyUserInfo reqModifyUserInfo = new ReqModifyUserInfo();
            reqModifyUserInfo.setUserID(userInfo.getUid());
            // Type 1 fills fulladdress and type 2 fills psign; any other type sends only the user
            // ID.
            if(type == 1){
                reqModifyUserInfo.setFulladdress(content);
            }else if(type == 2){
                reqModifyUserInfo.setPsign(content);
            }
            modifyUserInfo(reqModifyUserInfo);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 更新用户信息
     */
    private void modifyUserInfo(ReqModifyUserInfo reqModifyUserInfo) {
        EducationApiService
                .Factory
                .create()
                .modifyPersonalFile(userInfo.getUid(), reqModifyUserInfo.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleUpdateResponse((Response<ResponseBody>) value);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Unlike a non-200 reply, an error thrown by the call shows the
                        // request-failure toast.
                        throwable.printStackTrace();
                        showToast(R.string.education_request_fail);
                    }

                    public void handleUpdateResponse(Response<ResponseBody> response) {
                        if (response != null) {
                            if (response.code() == 200) {
                                showToast(R.string.education_update_success);
                                if (type == 1) {
                                    // The text is read again from the editor when the response
                                    // arrives, rather than taken from the request that was sent.
                                    userInfo.setAddressDetail(binding.edtEditContent.getText().toString().trim());
                                } else if (type == 2) {
                                    userInfo.setPersonalSign(binding.edtEditContent.getText().toString().trim());
                                }
                                // Replacing the "userinfo" entry lets other screens that read
                                // DataCache see the edited field.
                                DataCache.get("data").remove("userinfo");
                                DataCache.get("data").put(
                                        "userinfo",
                                        userInfo
                                );

                                Intent intent = new Intent();
                                intent.putExtra("ReturnRealValue",
                                        binding.edtEditContent.getText().toString().trim());
                                setResult(RESULT_OK, intent);

                                // Only a signature change sends the
                                // "android.intent.action.update.profile" broadcast; the result
                                // intent is set for both types.
                                if (type == 2) {
                                    Intent intent1 = new Intent("android.intent.action.update.profile");
                                    sendBroadcast(intent1);
                                }
                                finish();
                            } else {
                                showToast(R.string.education_update_fail);
                            }

                        }
                    }
                }));
    }
}
