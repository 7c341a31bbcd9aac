/*
 * Drives the app under Robolectric through its account screens: login, guest browsing,
 * registration, password reset by phone and by email, confirming a PC login by QR scan, and
 * logout. Each test gets a fresh AppHost with a fake server and shuts it down afterwards. Most
 * tests begin in openLogin, which holds the server's replies so the Chat tab reaches the login
 * gate before the guest login answers, then releases them. Steps act through view ids and clicks
 * and advance the looper with host.run or host.runUntil. Checks read the screens, toasts and
 * dialogs, the fake server's store (codes, passwords, scan states) and the DataCache entries the
 * app writes.
 */
package cn.welretia.platform;

import static cn.welretia.platform.AppHost.cachedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.component.login.ConfirmLoginActivity;
import cn.welretia.education.component.login.ForgetPasswordActivity;
import cn.welretia.education.component.login.RegisterActivity;
import cn.welretia.education.component.login.SetPasswordActivity;
import cn.welretia.education.component.personalcenter.AccountSecurityActivity;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.servcie.AppUpdateService;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.zxing.android.CaptureActivity;
import cn.welretia.platform.login.CustomLoginActivity;

/**
 * Log in, browse as a guest, register, reset a forgotten password, confirm a PC login
 * by scanning its QR code, log out; and the field checks of the login and register screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRegistrationTest {

    /**
     * The app under test together with its fake server; replaced before every test.
     */
    private AppHost host;

    /**
     * A new host per test means the server store, cached user and open activities of one test
     * never carry into the next.
     */
    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    /**
     * JUnit runs this after every test, failed ones included, so each host is shut down before the
     * next is built.
     */
    @After
    public void tearDown() throws Exception {
        host.shutdown();
    }

    // ------------------------------------------------------------------ helpers

    /**
     * App start as a guest, then the Chat tab tapped before the guest login has answered: the
     * login gate opens the login screen. Returns it once the guest login is done.
     */
    private CustomLoginActivity openLogin() throws Exception {
        // Holding replies keeps the guest login pending. Without this, a guest user could already
        // be cached when the Chat tab is tapped, and the login gate would not open the login
        // screen this helper returns.
        host.server.store().holdReplies();
        host.launch();
        MainActivity main = (MainActivity) host.runUntil(() -> host.top() instanceof MainActivity, 5000);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab index 1 is the Chat tab; selecting it while no user is cached is what brings up
        // CustomLoginActivity.
        CustomLoginActivity login = (CustomLoginActivity) host.runUntil(() -> host.top() instanceof CustomLoginActivity, 5000);
        // Replies are released only once the login screen is on top, so the held guest login can
        // now finish.
        host.server.store().releaseReplies();
        // The wait for a cached user means callers start from a settled guest session; several
        // tests compare against this guest's uid or expect it to be replaced.
        host.runUntil(() -> cachedUser() != null, 8000);
        return login;
    }

    /**
     * Sets the whole text in one call. setText still runs the field's input filters and text
     * watchers, which is how the set-password test sees spaces removed.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The login screen's fields sit inside TextInputLayouts, so each EditText is reached through
     * its layout's id, not its own.
     */
    private static EditText loginField(Activity login, int layoutId) {
        return ((android.support.design.widget.TextInputLayout) login.findViewById(layoutId)).getEditText();
    }

    /**
     * Clicks, then lets the looper run briefly so posted work such as starting the next screen can
     * happen; it does not wait for any particular result.
     */
    private void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        host.run(100);
    }

    /** Clicks, then runs the looper until the latest toast reads the expected text. */
    private void clickExpectingToast(Activity activity, int id, String toast) throws Exception {
        // Clearing toasts first stops an earlier toast from meeting the wait at once. This matters
        // when the same text is expected twice in a row, as with the two bad accounts.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // Only the latest toast is compared, so if the expected text is shown and then followed by
        // another toast, the wait is not met.
        host.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /**
     * Returns the first ConfirmDialog that Robolectric recorded as shown and that is still
     * showing, or null; the isShowing check skips dialogs already closed.
     */
    private static ConfirmDialog shownConfirmDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()) {
                return (ConfirmDialog) d;
            }
        }
        return null;
    }

    /** A QR code picture of the text, as the camera would see it. */
    private static Bitmap qrCode(String text) throws Exception {
        // The pixel array and bitmap below are sized from the matrix rather than from the
        // requested 300, so they match whatever size the writer returns.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Row-major layout: module (x, y) lands at index y * width + x. For example, x 5
                // and y 2 in a 300-wide matrix goes to index 605. Set modules are black and the
                // rest white.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        // A stride equal to the width, because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
        return bitmap;
    }

    // ------------------------------------------------------------------ log in, guest

    @Test
    public void logInWithAccountAndPassword() throws Exception {
        CustomLoginActivity login = openLogin();
        View button = login.findViewById(R.id.btn_login);
        // With both fields empty, the login button starts disabled and stays so while only the
        // account is filled.
        assertFalse(button.isEnabled());
        loginField(login, R.id.til_account).setText("student01");
        assertFalse(button.isEnabled());
        loginField(login, R.id.til_password).setText("stu123456");
        assertTrue(button.isEnabled());

        button.performClick();
        // The wait ends only when a main screen is on top and the cached user has changed from the
        // guest to student01's uid.
        host.runUntil(() -> host.top() instanceof MainActivity && host.top() != login
                && "u-stu-01".equals(cachedUser().getUid()), 5000);
        // On success, the account and password are both kept in the "data" cache.
        assertEquals("student01", DataCache.get("data").getAsString("account"));
        assertEquals("stu123456", DataCache.get("data").getAsString("password"));
        assertTrue(ShadowToast.showedToast(login.getString(R.string.education_login_success_tips)));
        // Robolectric queues the services started so far; the loop drains them until it finds
        // AppUpdateService, so other services started first do not fail the check.
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (service != null && !AppUpdateService.class.getName().equals(service.getComponent().getClassName())) {
            service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertTrue("AppUpdateService started", service != null);
    }

    @Test
    public void loginChecksFieldsAndWrongPassword() throws Exception {
        CustomLoginActivity login = openLogin();
        EditText account = loginField(login, R.id.til_account);
        EditText password = loginField(login, R.id.til_password);
        // An empty field keeps the button off.
        account.setText("student01");
        password.setText("");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        // The same invalid-account toast is expected for an account that is too short and for one
        // ending in an underscore. A valid account with a five-character password then gets the
        // invalid-password toast instead.
        String badAccount = login.getString(R.string.welretia_component_error_invalid_account);
        password.setText("stu123456");
        account.setText("stu01");
        clickExpectingToast(login, R.id.btn_login, badAccount);
        account.setText("student01_");
        clickExpectingToast(login, R.id.btn_login, badAccount);
        account.setText("student01");
        password.setText("12345");
        clickExpectingToast(login, R.id.btn_login, login.getString(R.string.welretia_component_error_invalid_password));

        // Well-formed but wrong: the server's message, and no one is logged in.
        password.setText("stu654321");
        // A well-formed but wrong password passes the screen's checks and reaches the server,
        // whose message text is shown as the toast.
        clickExpectingToast(login, R.id.btn_login, "账号或密码错误");
        assertTrue(host.top() == login);
        // openLogin waited for a guest user, yet none is cached after the refused login, and no
        // account is stored.
        assertNull(cachedUser());
        assertNull(DataCache.get("data").getAsString("account"));

        // Offline: the request-failed message.
        Shadows.shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        password.setText("stu123456");
        clickExpectingToast(login, R.id.btn_login, login.getString(R.string.education_request_fail));
    }

    @Test
    public void browseAsGuestFromLogin() throws Exception {
        CustomLoginActivity login = openLogin();
        // The guest uid from openLogin is kept so the wait below can tell a new guest session from
        // the old one.
        String firstGuest = cachedUser().getUid();
        click(login, R.id.tv_guest_login);
        host.runUntil(() -> host.top() instanceof MainActivity && host.top() != login
                && cachedUser() != null && !firstGuest.equals(cachedUser().getUid()), 5000);
        // The new user is a guest, its uid starts with "visitor-", and a non-empty session is
        // stored.
        assertTrue(cachedUser().getUid().startsWith("visitor-"));
        assertFalse(DataCache.get("session").getString("session", "").isEmpty());
    }

    // ------------------------------------------------------------------ register

    @Test
    public void registerThenLoggedIn() throws Exception {
        CustomLoginActivity login = openLogin();
        click(login, R.id.tv_register);
        RegisterActivity register = (RegisterActivity) host.top();
        String phone = "13900000099";
        type(register, R.id.et_phone, phone);
        // The code is issued only for a well-formed phone; afterwards the send-code button is
        // disabled.
        clickExpectingToast(register, R.id.btn_send_code, register.getString(R.string.education_set_message_success));
        assertFalse(register.findViewById(R.id.btn_send_code).isEnabled());
        // The code is read from the fake server's store, standing in for the SMS the user would
        // receive.
        String code = host.server.store().lastSmsCode(phone);

        type(register, R.id.et_name, "新家长");
        // This identity number passes the screen's check; registerChecksFields shows the one
        // ending in 1234 refused.
        type(register, R.id.et_identity, "110101199003071233");
        type(register, R.id.et_password, "new654321");
        type(register, R.id.et_password_again, "new654321");
        type(register, R.id.et_sms_code, code);
        register.findViewById(R.id.btn_register).performClick();
        String bindChild = register.getString(R.string.education_register_success_tips);
        // Registration is done once a ConfirmDialog is showing with the register-success text as
        // its message.
        host.runUntil(() -> shownConfirmDialog() != null && bindChild.equals(((TextView) shownConfirmDialog()
                .findViewById(R.id.education_widget_dialog_message)).getText().toString()), 5000);
        // The new account is logged in; "later" goes to the main screen.
        assertEquals(phone, cachedUser().getTelephone());
        // The dialog's cancel button is the "later" choice, which leads to the main screen.
        shownConfirmDialog().findViewById(R.id.education_widget_dialog_cancel).performClick();
        host.runUntil(() -> host.top() instanceof MainActivity && host.top() != login, 5000);
        // The server holds the password chosen at registration for the new phone account.
        assertTrue(host.server.store().checkPassword(phone, "new654321"));
    }

    @Test
    public void registerChecksFields() throws Exception {
        CustomLoginActivity login = openLogin();
        click(login, R.id.tv_register);
        RegisterActivity register = (RegisterActivity) host.top();
        // Code asked for an empty or malformed phone: nothing is sent.
        clickExpectingToast(register, R.id.btn_send_code, register.getString(R.string.education_register_phone_hint));
        type(register, R.id.et_phone, "1390000009");
        clickExpectingToast(register, R.id.btn_send_code, register.getString(R.string.education_input_phone_tips2));
        assertNull(host.server.store().lastSmsCode("1390000009"));

        // Submit: an empty field, then each malformed one in the order the screen checks them.
        clickExpectingToast(register, R.id.btn_register, register.getString(R.string.education_register_name_hint));
        // Fields are filled with two faults at once, a refused identity number and mismatched
        // passwords. The toasts then show the identity is checked before the password match, which
        // is checked before the phone format.
        type(register, R.id.et_name, "新家长");
        type(register, R.id.et_identity, "110101199003071234");
        type(register, R.id.et_password, "new654321");
        type(register, R.id.et_password_again, "new654322");
        type(register, R.id.et_phone, "13900000099");
        type(register, R.id.et_sms_code, "000000");
        clickExpectingToast(register, R.id.btn_register, register.getString(R.string.education_input_id_card_tips));
        type(register, R.id.et_identity, "110101199003071233");
        clickExpectingToast(register, R.id.btn_register, register.getString(R.string.education_password_twice_error));
        type(register, R.id.et_password_again, "new654321");
        // Eleven digits but starting with 2: refused locally with the phone-format toast.
        type(register, R.id.et_phone, "23900000099");
        clickExpectingToast(register, R.id.btn_register, register.getString(R.string.education_input_phone_tips2));
        // Well-formed, but no code was issued: the server's message; no account made.
        type(register, R.id.et_phone, "13900000099");
        // The code 000000 was never issued for this phone, so the server refuses the registration
        // and its message becomes the toast.
        clickExpectingToast(register, R.id.btn_register, "验证码错误或已过期");
        assertNull(host.server.store().userByPhone("13900000099"));
        assertTrue(host.top() == register);
    }

    // ------------------------------------------------------------------ forgotten password

    @Test
    public void resetForgottenPasswordByPhone() throws Exception {
        CustomLoginActivity login = openLogin();
        click(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = (ForgetPasswordActivity) host.top();
        // This phone is student01's, as the login with the new password below shows.
        type(forget, R.id.et_account, "13800000001");
        clickExpectingToast(forget, R.id.btn_send_code, forget.getString(R.string.education_set_message_success));
        type(forget, R.id.et_code, host.server.store().lastSmsCode("13800000001"));
        click(forget, R.id.btn_next);
        // The next step opens SetPasswordActivity only after the server has accepted the code,
        // hence the wait.
        SetPasswordActivity set = (SetPasswordActivity) host.runUntil(() -> host.top() instanceof SetPasswordActivity, 5000);
        type(set, R.id.et_password, "stu777777");
        type(set, R.id.et_password_confirm, "stu777777");
        clickExpectingToast(set, R.id.btn_confirm, set.getString(R.string.education_password_set_success_tips));
        // After the success toast, the reset screens close and the login screen opened at the
        // start is on top again.
        assertTrue(host.run(200) == login);

        // The new password works at the next login.
        loginField(login, R.id.til_account).setText("student01");
        loginField(login, R.id.til_password).setText("stu777777");
        login.findViewById(R.id.btn_login).performClick();
        host.runUntil(() -> host.top() instanceof MainActivity && "u-stu-01".equals(cachedUser().getUid()), 5000);
    }

    @Test
    public void resetByEmailChecksAddressCodeAndPasswords() throws Exception {
        CustomLoginActivity login = openLogin();
        click(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = (ForgetPasswordActivity) host.top();
        // Switches the forgotten-password screen from phone to email.
        click(forget, R.id.tv_switch_mode);
        type(forget, R.id.et_account, "parent01@school");
        clickExpectingToast(forget, R.id.btn_send_code, forget.getString(R.string.education_email_error_hint));
        type(forget, R.id.et_account, "parent01@school.example");
        clickExpectingToast(forget, R.id.btn_send_code, forget.getString(R.string.education_email_send_success_tips));
        String code = host.server.store().lastEmailCode("parent01@school.example");
        // A wrong code: the server answers 400 and its message shows.
        type(forget, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        clickExpectingToast(forget, R.id.btn_next, "验证码错误或已过期");
        assertTrue(host.top() == forget);

        type(forget, R.id.et_code, code);
        click(forget, R.id.btn_next);
        SetPasswordActivity set = (SetPasswordActivity) host.runUntil(() -> host.top() instanceof SetPasswordActivity, 5000);
        // Confirming with both password fields empty gives the password prompt.
        clickExpectingToast(set, R.id.btn_confirm, set.getString(R.string.education_component_prompt_password));
        type(set, R.id.et_password, "par 999 999");
        // The field drops the spaces typed, so "par 999 999" reads "par999999".
        assertEquals("par999999", ((TextView) set.findViewById(R.id.et_password)).getText().toString());
        type(set, R.id.et_password_confirm, "par999990");
        clickExpectingToast(set, R.id.btn_confirm, set.getString(R.string.education_password_twice_error));
        type(set, R.id.et_password_confirm, "par999999");
        clickExpectingToast(set, R.id.btn_confirm, set.getString(R.string.education_password_set_success_tips));
        // The new password is stored for the account parent01, the owner of the email address.
        assertTrue(host.server.store().checkPassword("parent01", "par999999"));
    }

    // ------------------------------------------------------------------ confirm a PC login

    /** Taps the scan item of the Home tab and shows the QR code of the PC login to the camera. */
    private ConfirmLoginActivity scanFromHome(MainActivity main, String randomUid) throws Exception {
        // Lets the Home tab settle before its toolbar item is tapped.
        host.run(300);
        // On the Home tab, this toolbar item opens the QR scanner.
        main.findViewById(R.id.action_add_dynamic).performClick();
        host.runUntil(() -> host.top() instanceof CaptureActivity, 3000);
        // The generated QR picture is handed to the capture screen in place of a camera frame.
        CaptureActivity.deliverFrame(qrCode(randomUid));
        return (ConfirmLoginActivity) host.runUntil(() -> host.top() instanceof ConfirmLoginActivity, 5000);
    }

    @Test
    public void confirmPcLoginByScanning() throws Exception {
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        // The fake server creates a pending PC login and returns the random uid its QR code
        // carries.
        String randomUid = host.server.store().addScanRequest();
        ConfirmLoginActivity confirm = scanFromHome(main, randomUid);
        // Scanning alone moves the request to "scanned"; the page then offers the confirm text on
        // its main button.
        assertEquals("scanned", host.server.store().scanState(randomUid));
        assertEquals(confirm.getString(R.string.education_confirm_login_confirm),
                ((TextView) confirm.findViewById(R.id.btn_login_confirm)).getText().toString());

        // Confirming finishes the page, moves the request to "confirmed" and records the scanning
        // user's uid against it.
        clickExpectingToast(confirm, R.id.btn_login_confirm, confirm.getString(R.string.education_confirm_login_success_tips));
        assertTrue(confirm.isFinishing());
        assertEquals("confirmed", host.server.store().scanState(randomUid));
        assertEquals(cachedUser().getUid(), host.server.store().scanUser(randomUid));
    }

    @Test
    public void expiredQrCodeIsScannedAgainThenCancelled() throws Exception {
        MainActivity main = host.startLoggedIn("teacher01", "tea123456");
        String expired = host.server.store().addScanRequest();
        // The request is expired before it is scanned, so the page shows the disabled tips and
        // hides the cancel button.
        host.server.store().expireScanRequest(expired);
        ConfirmLoginActivity confirm = scanFromHome(main, expired);
        assertEquals(confirm.getString(R.string.education_confirm_login_disable_tips),
                ((TextView) confirm.findViewById(R.id.tv_login_tips)).getText().toString());
        assertEquals(View.INVISIBLE, confirm.findViewById(R.id.btn_login_cancel).getVisibility());

        // "Scan again" opens the camera; a fresh code turns the page into the confirm page.
        click(confirm, R.id.btn_login_confirm);
        host.runUntil(() -> host.top() instanceof CaptureActivity, 3000);
        String fresh = host.server.store().addScanRequest();
        CaptureActivity.deliverFrame(qrCode(fresh));
        // The same confirm activity is reused for the fresh code, so the wait watches its cancel
        // button become visible.
        host.runUntil(() -> confirm.findViewById(R.id.btn_login_cancel).getVisibility() == View.VISIBLE, 5000);
        assertEquals("scanned", host.server.store().scanState(fresh));

        click(confirm, R.id.btn_login_cancel);
        host.runUntil(confirm::isFinishing, 5000);
        // Cancelling finishes the page and moves the fresh request to "cancelled".
        assertEquals("cancelled", host.server.store().scanState(fresh));
    }

    /** Before the guest login has answered there is no user: the Me tab offers to log in. */
    @Test
    public void signedOutMeTabOffersLogin() throws Exception {
        // Held replies keep the guest login unanswered, so no user is cached while the Me tab is
        // shown.
        host.server.store().holdReplies();
        host.launch();
        MainActivity main = (MainActivity) host.runUntil(() -> host.top() instanceof MainActivity, 5000);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        host.run(300);
        assertTrue(main.findViewById(R.id.tv_personal_login_tips).isShown());
        click(main, R.id.tv_personal_login_tips);
        host.runUntil(() -> host.top() instanceof CustomLoginActivity, 3000);
        // Replies are released before the test ends, so the held guest login is answered.
        host.server.store().releaseReplies();
    }

    // ------------------------------------------------------------------ log out

    @Test
    public void logOutReturnsToLogin() throws Exception {
        MainActivity main = host.startLoggedIn("parent01", "par123456");
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        host.run(300);
        // With a user logged in, the Me tab hides the login tip.
        assertFalse(main.findViewById(R.id.tv_personal_login_tips).isShown());
        click(main, R.id.layout_personal_account);
        AccountSecurityActivity security = (AccountSecurityActivity) host.top();
        click(security, R.id.layout_personal_exit);
        // Exit asks for confirmation in a ConfirmDialog, and its confirm button carries out the
        // logout.
        ConfirmDialog dialog = shownConfirmDialog();
        dialog.findViewById(R.id.education_widget_dialog_confirm).performClick();
        host.runUntil(() -> host.top() instanceof CustomLoginActivity, 3000);
        assertTrue(security.isFinishing());
        // The old main screen closes with it: back from login does not return to the old user.
        assertTrue(main.isFinishing());
        // Logout clears the cached user, both stored credentials and the stored session.
        assertNull(cachedUser());
        assertNull(DataCache.get("data").getAsString("account"));
        assertNull(DataCache.get("data").getAsString("password"));
        assertTrue(DataCache.get("session").getString("session", "").isEmpty());
    }
}
