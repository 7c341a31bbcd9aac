package cn.welretia.common.component.login;

import cn.welretia.education.component.login.LoginActivity;

/**
 * The generic login page WelretiaSplashActivity opens: the same screen as the school login
 * (account and password, register, forgot password, guest entry).
 */
public class WelretiaLoginActivity extends LoginActivity {

}
