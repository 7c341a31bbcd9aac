/*
 * Inherits all login behaviour from LoginActivity unchanged, as a subclass in the platform
 * package.
 */
package cn.welretia.platform.login;

import cn.welretia.education.component.login.LoginActivity;

public class CustomLoginActivity extends LoginActivity {

}
