/*
 * Shows the account security screen: lock or unlock icons for the phone and email bindings, and
 * rows that open the password, phone, message and email screens or the exit dialog. The user
 * record is read from DataCache ("data" / "userinfo") in initData and again in onStart, so the
 * icons follow changes that other screens write to that cache. A "setPhone" string event on
 * EventBus triggers the same reread for the phone icon; the activity registers for events in
 * onCreate and unregisters in onDestroy.
 */
package cn.welretia.education.component.personalcenter;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.AccountSecurityBinding;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.util.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明： 账户安全
 */

public class AccountSecurityActivity extends EducationBaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE=2;

    private AccountSecurityBinding binding;

    /**
     * Latest cached user; onClick and the icon updates read it, so it is reloaded on every start
     * and on the "setPhone" event.
     */
    private RspLogin.UserBean userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        //获取登录后，缓存用户个人数据
        userInfo = ((RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo"));
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_account_security);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getResources().getString(R.string.education_personal_account));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Rereading here, and not only in initData, picks up a phone or email saved by a screen
        // opened from this one once the user comes back; a user must already be cached under
        // "userinfo", since its fields are read directly.
        userInfo = ((RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo"));

        // A non-empty telephone counts as bound and shows the lock icon, while null or "" shows
        // the unlock icon; the email check below follows the same rule.
        if (!TextUtils.isEmpty(userInfo.getTelephone())){
            binding.ivPhoneLock.setImageResource(R.drawable.education_ic_lock);
        }else {
            binding.ivPhoneLock.setImageResource(R.drawable.education_ic_unlock);
        }

        if (!TextUtils.isEmpty(userInfo.getEmail())){
            binding.ivEmailLock.setImageResource(R.drawable.education_ic_lock);
        }else {
            binding.ivEmailLock.setImageResource(R.drawable.education_ic_unlock);
        }

    }

    @Override
    protected void initListener() {
        binding.layoutPassword.setOnClickListener(this);
        binding.layoutPhone.setOnClickListener(this);
        binding.layoutMessage.setOnClickListener(this);
        binding.layoutEmail.setOnClickListener(this);
        binding.layoutExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.layout_personal_password) {
            openActivity(ModifyPasswordActivity.class);

        } else if (i == R.id.layout_personal_phone) {
            // The choice follows the current binding: an existing number opens the modify screen,
            // and no number opens the set screen.
            if (!TextUtils.isEmpty(userInfo.getTelephone())) {
                openActivity(ModifyPhoneActivity.class);
            } else {
                openActivity(SetPhoneActivity.class);
            }

        } else if (i == R.id.layout_personal_message) {
            openActivity(SetMessageActivity.class);

        } else if (i == R.id.layout_personal_email) {
            openActivity(SetEmailActivity.class);

        } else if (i == R.id.layout_personal_exit) {
            DialogUtils.showExitDialog(context, this);

        }

    }

    //在设置手机成功后，更新用户信息，更新绑定状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePhone(String tag){
        // Any other String posted on the bus is ignored; "setPhone" rereads the cache and redraws
        // only the phone icon, leaving the email icon as it was.
        if("setPhone".equals(tag)){
            userInfo = ((RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo"));
            if (!TextUtils.isEmpty(userInfo.getTelephone())){
                binding.ivPhoneLock.setImageResource(R.drawable.education_ic_lock);
            }else {
                binding.ivPhoneLock.setImageResource(R.drawable.education_ic_unlock);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in onCreate, so the default bus no longer delivers events
        // to this activity once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
