/*
 * Runs the personal centre end to end under Robolectric. Each test gets a fresh AppHost, signs in
 * or launches the app, and walks the screens by tapping real views and toolbar menu items. It then
 * checks up to three places: the toast or view text the app shows, the server's stored user JSON
 * from its Store, and the app's cached user or DataCache. The private helpers handle timing: most
 * taps first advance the host clock so the app's click guard lets them through, and every wait
 * polls with a time limit instead of sleeping. The tests rely on the accounts student01,
 * newparent01, parent01 and headteacher01 and on the relation codes the store holds.
 */
package cn.welretia.platform;

import static cn.welretia.platform.AppHost.cachedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.component.login.AssociatedChildrenActivity;
import cn.welretia.education.component.personalcenter.AccountSecurityActivity;
import cn.welretia.education.component.personalcenter.BloodTypeActivity;
import cn.welretia.education.component.personalcenter.DownloadManageActivity;
import cn.welretia.education.component.personalcenter.EditActivity;
import cn.welretia.education.component.personalcenter.ModifyPasswordActivity;
import cn.welretia.education.component.personalcenter.ModifyPhoneActivity;
import cn.welretia.education.component.personalcenter.MyProfileActivity;
import cn.welretia.education.component.personalcenter.ReDownloadActivity;
import cn.welretia.education.component.personalcenter.ResourceCollectActivity;
import cn.welretia.education.component.personalcenter.SetEmailActivity;
import cn.welretia.education.component.personalcenter.SetMessageActivity;
import cn.welretia.education.component.personalcenter.SetPhoneActivity;
import cn.welretia.education.component.personalcenter.UserInfoActivity;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.DownloadInfoDao;
import cn.welretia.education.module.database.entity.DownloadInfo;
import cn.welretia.education.ui.activity.AboutUsActivity;
import cn.welretia.education.ui.activity.FeedbackActivity;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.activity.SelectPhotoActivity;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.server.Store;

/**
 * The personal centre reached from the Me tab: profile edits (avatar, birthday and
 * star sign, blood type, signature), the one-time account rename, the relation code and its QR,
 * account security (password, phone, e-mail, message switches), favourites, downloads and
 * re-download, clearing cached files, About with feedback, and binding a child.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    /**
     * A new host is created before each test and shut down after it. Every helper reaches the app,
     * its clock and the server through this field.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this even when a test fails or a wait times out, so the host is shut down
        // either way.
        host.shutdown();
    }

    // ------------------------------------------------------------------ helpers

    private Store store() {
        // The server's store that the app talks to. Tests read it to check results and write to it
        // to set up cases such as an empty e-mail or a changed loginTime.
        return host.server.store();
    }

    /** App start with a saved account, then the Me tab. */
    private MainActivity startOnMe(String account, String password) throws Exception {
        MainActivity main = host.startLoggedIn(account, password);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        // Tab index 3 is selected just before this. The 300 ms run lets the tab switch and its
        // page settle before callers look up Me views such as layout_personal_user.
        host.run(300);
        return main;
    }

    /** Taps the view (past the app's double-click guard) and returns the screen it opens. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(View view, Class<T> screen) throws Exception {
        // Advancing 1100 ms first moves this tap past the app's click guard relative to any
        // earlier tap. Without it, a second tap in the same test can be ignored, and the wait
        // below would run its full 5 s.
        host.run(1100);
        view.performClick();
        // The unchecked cast relies on runUntil handing back the top activity once the condition
        // holds. The condition itself checks the class, so the cast matches what was waited for.
        return (T) host.runUntil(() -> screen.isInstance(host.top()), 5000);
    }

    private void tap(Activity activity, int id) throws Exception {
        // Same guard wait as open, but tap does not wait for any result. Callers follow it with
        // expectToast, a dialog lookup or their own runUntil.
        host.run(1100);
        activity.findViewById(id).performClick();
    }

    /**
     * setText goes through the EditText's input filters and text watchers, so length limits and
     * live counters react as they would to typing, but no key events or focus changes happen.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        // Works for EditText too, since it is a TextView. Both the typed input and labels are read
        // back as plain strings.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void expectToast(String text) throws Exception {
        // Waits up to 5 s for the latest toast to equal the text exactly. A toast left over from
        // an earlier step with the same text would pass at once, which is why callers reset
        // ShadowToast first.
        host.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Taps the view and waits for the toast. */
    private void tapExpectingToast(Activity activity, int id, String toast) throws Exception {
        // The reset comes before the tap, so only a toast produced by this tap can satisfy the
        // wait.
        ShadowToast.reset();
        tap(activity, id);
        expectToast(toast);
    }

    private JsonObject user(String account) {
        // Looks up the stored user by account name. After a rename, the old name gives null, as
        // renameMyAccountOnce asserts.
        return store().user(account);
    }

    private static View row(RecyclerView rv, int position) {
        // A RecyclerView built off screen has no bound rows until it is measured and laid out, so
        // it gets a fixed 1080×1920 pass first. A position beyond the item count, or one that
        // falls outside that area, gives a null holder and a NullPointerException on itemView.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ConfirmDialog shownConfirmDialog() {
        // Scans every dialog shown so far and returns the first ConfirmDialog that is still
        // showing, so confirms dismissed in earlier steps are skipped. Returns null when none is
        // up.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()) return (ConfirmDialog) d;
        }
        return null;
    }

    private static void confirm() {
        // Presses the confirm button of the showing ConfirmDialog. If no dialog is up,
        // shownConfirmDialog returns null and this throws, so callers must trigger the dialog
        // first.
        shownConfirmDialog().findViewById(R.id.education_widget_dialog_confirm).performClick();
    }

    /** One picture in the device's gallery. */
    private static File pictureOnDevice(String name) throws Exception {
        // The file goes into HostGallery's folder before the picker opens, so the picker's grid
        // can list it.
        File picture = new File(HostGallery.folder(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Fixed image bytes decoded from Base64. The avatar and feedback tests compare the
            // uploaded file's byte count with this file's length.
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEklEQVR42mNk+M9QzwAEjDAGACCDAv8cI7IoAAAAAElFTkSuQmCC"));
        }
        return picture;
    }

    /** In the photo picker: the first picture (cell 1, after the camera cell), then done. */
    private void pickFirstPicture(SelectPhotoActivity select) throws Exception {
        // Gives the picker time to start loading the gallery before the grid is inspected.
        host.run(500);
        GridView grid = (GridView) select.findViewById(R.id.gv_select_photo);
        // Waits for more than one child because cell 0 is the camera cell. A picture must already
        // be on the device, or no second cell appears.
        host.runUntil(() -> grid.getChildCount() > 1, 3000);
        grid.getChildAt(1).findViewById(R.id.iv_select_photo_item_image).performClick();
        select.findViewById(R.id.tv_select_photo_done).performClick();
        // Returns only after the picker has left the top, so the caller's screen is back in front
        // and has received the picked picture.
        host.runUntil(() -> host.top() != select, 3000);
    }

    private static File downloadFolder() {
        // The app's download directory on external storage. The download tests create, delete and
        // check files here.
        return new File(Environment.getExternalStorageDirectory(), "cn.welretia.education/download");
    }

    private static DownloadInfoDao downloads() {
        // Download records live in the app's own database, reached through the DbHelper singleton.
        // Rows inserted here are what the download manager lists.
        return DbHelper.getInstance().getDaoSession().getDownloadInfoDao();
    }

    /** A file downloaded in an earlier session: its record (status 1, done) in the app's database. */
    private DownloadInfo downloadRecord(String name, File file) {
        DownloadInfo info = new DownloadInfo();
        info.setName(name);
        info.setPath(file.getPath());
        // The URL points at the server's files/ path under the same name, which is where the
        // re-download fetches the content from.
        info.setUrl(host.server.url() + "files/" + name);
        info.setType("文档");
        info.setSize(1L);
        info.setStatus(1);
        // Inserted before the app starts, so the download manager finds the record when it opens.
        downloads().insert(info);
        return info;
    }

    // ------------------------------------------------------------------ avatar

    @Test
    public void changeMyAvatar() throws Exception {
        // The picture is written before the app starts so that it is already in the gallery when
        // the picker loads.
        File picture = pictureOnDevice("me.png");
        MainActivity main = startOnMe("student01", "stu123456");
        MyProfileActivity profile = open(main.findViewById(R.id.layout_personal_user), MyProfileActivity.class);
        SelectPhotoActivity select = open(profile.findViewById(R.id.layout_my_profile_photo), SelectPhotoActivity.class);
        pickFirstPicture(select);
        // The success toast marks the end of both the upload and the profile update, so the checks
        // below can read the store at once.
        expectToast(profile.getString(R.string.education_update_success));

        // The avatar URL must sit under the server's files/ path.
        String url = user("student01").get("spacePhotoUrl").getAsString();
        assertTrue(url.startsWith(host.server.url() + "files/"));
        // The file name is the part after the last '/'. For example, a URL ending in files/abc.png
        // gives abc.png. Matching byte counts show the whole picture reached the store.
        assertEquals(picture.length(), store().file(url.substring(url.lastIndexOf('/') + 1)).length);
        // The app's cached user carries the same URL, not only the server.
        assertEquals(url, cachedUser().getSpacePhotoUrl());
    }

    /** The same picture again: the server already holds its MD5, so nothing is uploaded twice. */
    @Test
    public void avatarKnownToTheServerIsNotUploadedAgain() throws Exception {
        pictureOnDevice("again.png");
        MainActivity main = startOnMe("student01", "stu123456");
        MyProfileActivity profile = open(main.findViewById(R.id.layout_personal_user), MyProfileActivity.class);
        pickFirstPicture(open(profile.findViewById(R.id.layout_my_profile_photo), SelectPhotoActivity.class));
        expectToast(profile.getString(R.string.education_update_success));
        // Uploads are counted after the first pick. A second real upload would make this count one
        // higher.
        int uploads = store().list("uploads").size();
        // Clearing the stored URL means the URL checked at the end can only have been written by
        // the second pick.
        user("student01").addProperty("spacePhotoUrl", "");

        // The first pick's success toast is still the latest one, so it is cleared before waiting
        // for the second.
        ShadowToast.reset();
        pickFirstPicture(open(profile.findViewById(R.id.layout_my_profile_photo), SelectPhotoActivity.class));
        expectToast(profile.getString(R.string.education_update_success));
        // An unchanged upload count shows the repeated picture was not sent a second time.
        assertEquals(uploads, store().list("uploads").size());
        // The new URL still points at a stored file whose name has the upload- prefix.
        assertTrue(user("student01").get("spacePhotoUrl").getAsString().contains("files/upload-"));
    }

    // ------------------------------------------------------------------ birthday, blood type

    @Test
    public void setBirthdayWithStarSignAndBloodType() throws Exception {
        MainActivity main = startOnMe("student01", "stu123456");
        MyProfileActivity profile = open(main.findViewById(R.id.layout_personal_user), MyProfileActivity.class);
        tap(profile, R.id.layout_my_profile_birth);
        // The birth row opens a PopupWindow instead of an activity, so it is fetched as the
        // application's latest popup.
        PopupWindow picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheels = picker.getContentView();
        ((NumberPicker) wheels.findViewById(R.id.education_widget_picker_year)).setValue(2010);
        ((NumberPicker) wheels.findViewById(R.id.education_widget_picker_month)).setValue(3);
        ((NumberPicker) wheels.findViewById(R.id.education_widget_picker_day)).setValue(21);
        // The wheels were set to 2010, 3 and 21 just before. One confirm press then saves both the
        // birthday and the star sign derived from it.
        wheels.findViewById(R.id.education_widget_picker_confirm).performClick();
        expectToast(profile.getString(R.string.education_update_success));
        // The month wheel's 3 is stored as 03, which gives 2010-03-21.
        assertEquals("2010-03-21", user("student01").get("birthday").getAsString());
        // 21 March gives the star sign 白羊座, which is stored as constellation.
        assertEquals("白羊座", user("student01").get("constellation").getAsString());
        // The profile rows update without reopening the screen.
        assertEquals("白羊座", text(profile, R.id.tv_my_profile_star));
        assertEquals("2010-03-21", text(profile, R.id.tv_my_profile_birth));

        // Blood type is picked on its own list screen, which returns to the profile once a row is
        // chosen.
        BloodTypeActivity blood = open(profile.findViewById(R.id.layout_my_profile_blood), BloodTypeActivity.class);
        // The row click below bypasses tap, so the guard wait is done here instead.
        host.run(1100);
        // Adapter position 2 is expected to hold AB型, the value checked after the return.
        row((RecyclerView) blood.findViewById(R.id.rv_blood_type), 2).performClick();
        // Choosing a row closes the list. Waiting for the profile to be on top ensures the save
        // has finished before the asserts.
        host.runUntil(() -> host.top() == profile, 5000);
        assertEquals("AB型", user("student01").get("bloodtype").getAsString());
        assertEquals("AB型", text(profile, R.id.tv_my_profile_blood));
    }

    // ------------------------------------------------------------------ signature, address

    @Test
    public void editMySignature() throws Exception {
        MainActivity main = startOnMe("student01", "stu123456");
        MyProfileActivity profile = open(main.findViewById(R.id.layout_personal_user), MyProfileActivity.class);
        EditActivity edit = open(profile.findViewById(R.id.layout_my_profile_sign), EditActivity.class);
        // The counter counts down from the 30 a signature may have.
        type(edit, R.id.edt_edit_content, "天天向上");
        // Four characters leave 30 − 4 = 26. The check only needs the counter text to contain 26,
        // not to match it exactly.
        assertTrue(text(edit, R.id.tv_edit_num).contains("26"));
        host.run(1100);
        // Submit is a toolbar menu item, so it is clicked through the activity's shadow after the
        // guard wait.
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_submit);
        expectToast(edit.getString(R.string.education_update_success));
        // The edit screen closes itself after a successful save and returns to the profile.
        host.runUntil(() -> host.top() == profile, 5000);
        assertEquals("天天向上", user("student01").get("personalSign").getAsString());
        assertEquals("天天向上", text(profile, R.id.tv_my_profile_sign));
        // The Me header shows it too.
        profile.finish();
        // Finishing the profile brings MainActivity back to the top, and its header then shows the
        // new signature.
        host.runUntil(() -> host.top() == main, 3000);
        assertEquals("天天向上", text(main, R.id.tv_personal_introduce));
    }

    /** The address field stops at 150 characters; the address is saved from the finish menu. */
    @Test
    public void editMyAddressWithinTheLimit() throws Exception {
        MainActivity main = startOnMe("student01", "stu123456");
        MyProfileActivity profile = open(main.findViewById(R.id.layout_personal_user), MyProfileActivity.class);
        EditActivity edit = open(profile.findViewById(R.id.layout_my_profile_address), EditActivity.class);
        // The field itself stops at 150.
        type(edit, R.id.edt_edit_content, new String(new char[160]).replace('\0', '路'));
        // 160 characters went in and 150 remain, because the field's length filter trims text set
        // through setText.
        assertEquals(150, ((EditText) edit.findViewById(R.id.edt_edit_content)).getText().length());
        // The over-long text is replaced with a short address before saving, so only this value
        // reaches the server.
        type(edit, R.id.edt_edit_content, "学府路8号");
        host.run(1100);
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_submit);
        expectToast(edit.getString(R.string.education_update_success));
        // The address is stored under addressDetail.
        assertEquals("学府路8号", user("student01").get("addressDetail").getAsString());
    }

    // ------------------------------------------------------------------ rename the account once

    @Test
    public void renameMyAccountOnce() throws Exception {
        MainActivity main = startOnMe("newparent01", "new123456");
        MyProfileActivity profile = open(main.findViewById(R.id.layout_personal_user), MyProfileActivity.class);
        UserInfoActivity info = open(profile.findViewById(R.id.layout_my_profile_username), UserInfoActivity.class);
        // Gives the account screen time to set up its toolbar menu before the first submit.
        host.run(300);
        // A first submit press before any check. Any toast it raises is cleared by the reset that
        // follows.
        Shadows.shadowOf(info).clickMenuItem(R.id.action_submit);
        // Unchanged, then invalid: the app's own messages.
        ShadowToast.reset();
        // Submitting with the name unchanged gives the same-name message.
        Shadows.shadowOf(info).clickMenuItem(R.id.action_submit);
        expectToast(info.getString(R.string.education_personal_user_info_modify_same));
        // zx_ is rejected with the invalid-name message.
        type(info, R.id.account_input, "zx_");
        Shadows.shadowOf(info).clickMenuItem(R.id.action_submit);
        expectToast(info.getString(R.string.education_personal_user_info_modify_invalid));
        type(info, R.id.account_input, "zhouxin2026");
        // A valid new name first raises a confirm dialog. The rename only runs after confirm().
        Shadows.shadowOf(info).clickMenuItem(R.id.action_submit);
        confirm();
        expectToast(info.getString(R.string.education_update_success));
        // The server moved the account: the new name logs in with the old password, and the old
        // name no longer exists.
        assertNotNull(store().login("zhouxin2026", "new123456"));
        assertNull(store().user("newparent01"));
        // The cached user is flagged as renamed, which the screen uses to block a second rename.
        assertTrue(cachedUser().isModifyAccount());
        // Once only: the edit item is gone.
        android.view.MenuItem item = ((android.support.v7.widget.Toolbar) info.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_submit);
        // The submit item is hidden after the rename, so the screen offers no second one.
        assertFalse(item.isVisible());
        // The server records the flag too, so the block still holds after a fresh login.
        assertTrue(user("zhouxin2026").get("modifyAccount").getAsBoolean());
    }

    /** The first login (loginTime "1") offers the rename on Home; confirming opens the account screen. */
    @Test
    public void firstLoginOffersTheRename() throws Exception {
        // loginTime is overwritten before launch so that the server reports this account in the
        // state that makes Home offer the rename.
        user("newparent01").addProperty("loginTime", 0);
        // Saved credentials under the keys "account" and "password" in DataCache "data" let
        // launch() sign in without a login screen. changeMyPassword reads the same key back.
        DataCache.get("data").put("account", "newparent01");
        DataCache.get("data").put("password", "new123456");
        host.launch();
        // Waits for both Home on top and a showing ConfirmDialog. The longer 8 s limit covers app
        // start and login.
        host.runUntil(() -> host.top() instanceof MainActivity && shownConfirmDialog() != null, 8000);
        confirm();
        UserInfoActivity info = (UserInfoActivity) host.runUntil(() -> host.top() instanceof UserInfoActivity, 5000);
        // The screen opens in edit mode, with the input visible and filled with the current
        // account name.
        assertEquals(View.VISIBLE, info.findViewById(R.id.account_input).getVisibility());
        assertEquals("newparent01", text(info, R.id.account_input));
    }

    // ------------------------------------------------------------------ relation code and QR

    @Test
    public void showMyRelationCodeAndQr() throws Exception {
        MainActivity main = startOnMe("student01", "stu123456");
        UserInfoActivity info = open(main.findViewById(R.id.layout_personal_relation), UserInfoActivity.class);
        // Only the end of the text is checked, so any label before the code may vary.
        assertTrue(text(info, R.id.relation_code_view).endsWith("RC-STU-01"));
        ImageView qr = (ImageView) info.findViewById(R.id.qr_code_view);
        // The QR image is set after the screen opens, so the test waits until the ImageView holds
        // a BitmapDrawable.
        host.runUntil(() -> qr.getDrawable() instanceof BitmapDrawable, 5000);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The bitmap's pixels are copied as ARGB ints, the form RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into the black and white matrix that QRCodeReader
        // decodes.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // A decoded text equal to the code shows the QR encodes exactly the relation code.
        assertEquals("RC-STU-01", new QRCodeReader().decode(image).getText());
    }

    // ------------------------------------------------------------------ password

    @Test
    public void changeMyPassword() throws Exception {
        MainActivity main = startOnMe("student01", "stu123456");
        AccountSecurityActivity security = open(main.findViewById(R.id.layout_personal_account), AccountSecurityActivity.class);
        ModifyPasswordActivity modify = open(security.findViewById(R.id.layout_personal_password), ModifyPasswordActivity.class);
        type(modify, R.id.edt_modify_password_old_password, "stu123456");
        type(modify, R.id.edt_modify_password_new_password, "new654321");
        type(modify, R.id.edt_modify_password_confirm_password, "new654321");
        // The confirm button is a plain view, so one call covers the guard wait, the tap and the
        // success message.
        tapExpectingToast(modify, R.id.btn_modify_password_confirm, modify.getString(R.string.education_modify_password_success_tips));
        // The server accepts only the new password afterwards.
        assertNotNull(store().login("student01", "new654321"));
        assertNull(store().login("student01", "stu123456"));
        // The saved password follows the change, for the next start and the old-password check.
        assertEquals("new654321", DataCache.get("data").getString("password"));
    }

    /** A second change in the same session takes the current password as the old one. */
    @Test
    public void changeMyPasswordTwice() throws Exception {
        MainActivity main = startOnMe("student01", "stu123456");
        AccountSecurityActivity security = open(main.findViewById(R.id.layout_personal_account), AccountSecurityActivity.class);
        // Each step is {old, new}. The second step's old password is the first step's new one, so
        // it passes only if the app checks against the updated password.
        for (String[] step : new String[][] {{"stu123456", "new654321"}, {"new654321", "new777777"}}) {
            ModifyPasswordActivity modify = open(security.findViewById(R.id.layout_personal_password), ModifyPasswordActivity.class);
            type(modify, R.id.edt_modify_password_old_password, step[0]);
            type(modify, R.id.edt_modify_password_new_password, step[1]);
            type(modify, R.id.edt_modify_password_confirm_password, step[1]);
            tapExpectingToast(modify, R.id.btn_modify_password_confirm, modify.getString(R.string.education_modify_password_success_tips));
            // Waits for the modify screen to close, so the next round opens a fresh one from
            // Account security.
            host.runUntil(() -> host.top() == security, 5000);
        }
        assertNotNull(store().login("student01", "new777777"));
    }

    @Test
    public void changePasswordFieldChecks() throws Exception {
        MainActivity main = startOnMe("student01", "stu123456");
        AccountSecurityActivity security = open(main.findViewById(R.id.layout_personal_account), AccountSecurityActivity.class);
        ModifyPasswordActivity modify = open(security.findViewById(R.id.layout_personal_password), ModifyPasswordActivity.class);
        int button = R.id.btn_modify_password_confirm;
        // Checks run in a fixed order. With all fields empty, the old-password prompt comes first.
        // Filling old and then new reaches the new-password and confirm prompts in turn.
        tapExpectingToast(modify, button, modify.getString(R.string.education_set_password_old_hint));
        type(modify, R.id.edt_modify_password_old_password, "wrong999");
        tapExpectingToast(modify, button, modify.getString(R.string.education_set_password_new_hint));
        type(modify, R.id.edt_modify_password_new_password, "12345");
        tapExpectingToast(modify, button, modify.getString(R.string.education_set_password_confirm_hint));
        type(modify, R.id.edt_modify_password_confirm_password, "12345");
        // 12345 fills both new and confirm and they match, yet it fails the new-password format.
        // This is reported before the wrong old password is.
        tapExpectingToast(modify, button, modify.getString(R.string.education_new_password_format_error));
        type(modify, R.id.edt_modify_password_new_password, "new654321");
        // With a valid new password, the wrong old password becomes the first failure.
        tapExpectingToast(modify, button, modify.getString(R.string.education_old_password_error));
        type(modify, R.id.edt_modify_password_old_password, "stu123456");
        // The old password is now right, but confirm still holds 12345 while new is new654321, so
        // the mismatch is reported.
        tapExpectingToast(modify, button, modify.getString(R.string.education_confirm_password_error_tips));
        // None of these failures changed the stored password.
        assertEquals("stu123456", user("student01").get("password").getAsString());
    }

    // ------------------------------------------------------------------ change or bind phone

    @Test
    public void changeMyPhone() throws Exception {
        MainActivity main = startOnMe("student01", "stu123456");
        AccountSecurityActivity security = open(main.findViewById(R.id.layout_personal_account), AccountSecurityActivity.class);
        ModifyPhoneActivity modify = open(security.findViewById(R.id.layout_personal_phone), ModifyPhoneActivity.class);
        // The bound 13800000001 is shown with its middle four digits masked: 138, ****, then 0001.
        assertEquals("138****0001", text(modify, R.id.tv_modify_phone_num));
        // The first step verifies the bound phone: this field must hold the current number, as
        // changePhoneFieldChecks shows when a different one is refused.
        type(modify, R.id.edt_modify_phone_new_num, "13800000001");
        tapExpectingToast(modify, R.id.tb_modify_phone_code, modify.getString(R.string.education_set_message_success));
        // The code is read back from what the store recorded for that number, with no real SMS
        // involved.
        type(modify, R.id.edt_modify_phone_code, store().lastSmsCode("13800000001"));
        // Passing verification opens the screen for the new number.
        SetPhoneActivity set = open(modify.findViewById(R.id.btn_modify_phone_confirm), SetPhoneActivity.class);

        type(set, R.id.et_phone, "13900000099");
        tapExpectingToast(set, R.id.btn_send_code, set.getString(R.string.education_set_message_success));
        type(set, R.id.et_code, store().lastSmsCode("13900000099"));
        // The new number gets its own code and, once confirmed, replaces the bound phone.
        tapExpectingToast(set, R.id.btn_confirm, set.getString(R.string.education_modify_phone_success));
        assertEquals("13900000099", user("student01").get("telephone").getAsString());
        assertEquals("13900000099", cachedUser().getTelephone());
        // The new number works as a login name with the unchanged password.
        assertNotNull(store().login("13900000099", "stu123456"));
    }

    @Test
    public void changePhoneFieldChecks() throws Exception {
        MainActivity main = startOnMe("student01", "stu123456");
        AccountSecurityActivity security = open(main.findViewById(R.id.layout_personal_account), AccountSecurityActivity.class);
        ModifyPhoneActivity modify = open(security.findViewById(R.id.layout_personal_phone), ModifyPhoneActivity.class);
        int confirm = R.id.btn_modify_phone_confirm;
        // Empty number gives tips1. The next steps try a 7-digit number (tips2), a number other
        // than the bound one (tips3), and the bound number with no code (code hint).
        tapExpectingToast(modify, confirm, modify.getString(R.string.education_input_phone_tips1));
        type(modify, R.id.edt_modify_phone_new_num, "1380000");
        tapExpectingToast(modify, confirm, modify.getString(R.string.education_input_phone_tips2));
        type(modify, R.id.edt_modify_phone_new_num, "13800000002");
        tapExpectingToast(modify, confirm, modify.getString(R.string.education_input_phone_tips3));
        type(modify, R.id.edt_modify_phone_new_num, "13800000001");
        tapExpectingToast(modify, confirm, modify.getString(R.string.education_forget_password_code_hint));
        // A wrong code: the server's message.
        type(modify, R.id.edt_modify_phone_code, "000000");
        // 000000 was never issued, so the server's own message is shown.
        tapExpectingToast(modify, confirm, "验证码错误或已过期");
        // A failed verification keeps the user on the modify screen.
        assertTrue(host.top() == modify);

        // The new phone must have the right form, differ from the bound one and be free.
        tapExpectingToast(modify, R.id.tb_modify_phone_code, modify.getString(R.string.education_set_message_success));
        // A real code for the bound number is typed this time, so verification passes.
        type(modify, R.id.edt_modify_phone_code, store().lastSmsCode("13800000001"));
        SetPhoneActivity set = open(modify.findViewById(confirm), SetPhoneActivity.class);
        type(set, R.id.et_phone, "1390000");
        // A 7-digit new number fails the format check before any code is sent.
        tapExpectingToast(set, R.id.btn_send_code, set.getString(R.string.education_input_phone_tips2));
        type(set, R.id.et_phone, "13800000001");
        // The number already bound to this account gives tips4.
        tapExpectingToast(set, R.id.btn_send_code, set.getString(R.string.education_input_phone_tips4));
        type(set, R.id.et_phone, "13800000002");
        // 13800000002 belongs to another account, and the server refuses to send it a code.
        tapExpectingToast(set, R.id.btn_send_code, "该手机号已被其他账号绑定");
        type(set, R.id.et_code, "123456");
        // Pressing confirm with a typed code brings the same message, so the taken number is
        // refused at this step too.
        tapExpectingToast(set, R.id.btn_confirm, "该手机号已被其他账号绑定");
        // After all these refusals the bound phone is still the original one.
        assertEquals("13800000001", user("student01").get("telephone").getAsString());
    }

    // ------------------------------------------------------------------ unbind phone

    @Test
    public void unbindMyPhone() throws Exception {
        MainActivity main = startOnMe("student01", "stu123456");
        AccountSecurityActivity security = open(main.findViewById(R.id.layout_personal_account), AccountSecurityActivity.class);
        ModifyPhoneActivity modify = open(security.findViewById(R.id.layout_personal_phone), ModifyPhoneActivity.class);
        type(modify, R.id.edt_modify_phone_new_num, "13800000001");
        tapExpectingToast(modify, R.id.tb_modify_phone_code, modify.getString(R.string.education_set_message_success));
        type(modify, R.id.edt_modify_phone_code, store().lastSmsCode("13800000001"));
        // Unbind raises a confirm dialog. The toast reset sits between the tap and confirm so that
        // only the unbind result is awaited.
        tap(modify, R.id.btn_unbind_phone_confirm);
        ShadowToast.reset();
        confirm();
        expectToast(modify.getString(R.string.education_unbind_phone_success));
        // The server keeps an empty string, while the cached user's phone becomes null.
        assertEquals("", user("student01").get("telephone").getAsString());
        assertNull(cachedUser().getTelephone());
        // Without a phone, Account security now opens the bind screen.
        host.runUntil(() -> host.top() == security, 3000);
        // With no phone bound, the same row now opens SetPhoneActivity. Any other screen makes
        // open() time out.
        open(security.findViewById(R.id.layout_personal_phone), SetPhoneActivity.class);
    }

    // ------------------------------------------------------------------ e-mail

    @Test
    public void changeMyEmail() throws Exception {
        MainActivity main = startOnMe("student01", "stu123456");
        AccountSecurityActivity security = open(main.findViewById(R.id.layout_personal_account), AccountSecurityActivity.class);
        SetEmailActivity email = open(security.findViewById(R.id.layout_personal_email), SetEmailActivity.class);
        // An account with a bound e-mail sees the original-address field, which change mode
        // requires.
        assertEquals(View.VISIBLE, email.findViewById(R.id.ll_original_email).getVisibility());
        type(email, R.id.et_original_email, "student01@school.example");
        type(email, R.id.et_new_email, "student01@school.example");
        // A new address equal to the original is refused before any code is sent.
        tapExpectingToast(email, R.id.btn_send_code, "新邮箱不能与原邮箱相同");
        type(email, R.id.et_new_email, "liming@mail.example");
        // The code goes to the new address and is read back from the store below.
        tapExpectingToast(email, R.id.btn_send_code, email.getString(R.string.education_email_send_success_tips));
        type(email, R.id.et_password, "stu123456");
        type(email, R.id.et_code, store().lastEmailCode("liming@mail.example"));
        tapExpectingToast(email, R.id.btn_confirm, email.getString(R.string.education_modify_email_success));
        assertEquals("liming@mail.example", user("student01").get("email").getAsString());
        // The new address works as a login name with the same password.
        assertNotNull(store().login("liming@mail.example", "stu123456"));
    }

    /** Bind mode (no e-mail yet) and the field checks of both modes. */
    @Test
    public void bindEmailAndFieldChecks() throws Exception {
        // Emptying the stored e-mail puts this account in bind mode, so the original-address field
        // is hidden.
        user("newparent01").addProperty("email", "");
        MainActivity main = startOnMe("newparent01", "new123456");
        AccountSecurityActivity security = open(main.findViewById(R.id.layout_personal_account), AccountSecurityActivity.class);
        SetEmailActivity email = open(security.findViewById(R.id.layout_personal_email), SetEmailActivity.class);
        assertEquals(View.GONE, email.findViewById(R.id.ll_original_email).getVisibility());
        int send = R.id.btn_send_code;
        int ok = R.id.btn_confirm;
        // Empty new address gives its prompt, then zhou@mail fails the format check when sending.
        tapExpectingToast(email, send, email.getString(R.string.education_personal_email_new_email_hint));
        type(email, R.id.et_new_email, "zhou@mail");
        tapExpectingToast(email, send, "新邮箱格式不正确");
        // Confirm checks the password field first when it is empty.
        tapExpectingToast(email, ok, email.getString(R.string.education_register_password_hint));
        type(email, R.id.et_password, "wrong123");
        type(email, R.id.et_code, "123456");
        // With a password and code typed, the still-malformed address is reported before the
        // password is checked.
        tapExpectingToast(email, ok, email.getString(R.string.education_email_error_hint));
        type(email, R.id.et_new_email, "zhou@mail.example");
        // Once the address is valid, the wrong password is the next failure.
        tapExpectingToast(email, ok, email.getString(R.string.education_password_error_tips));
        type(email, R.id.et_password, "new123456");
        // With the right password, 123456 is rejected by the server as a wrong or expired code.
        tapExpectingToast(email, ok, "验证码错误或已过期");

        tapExpectingToast(email, send, email.getString(R.string.education_email_send_success_tips));
        type(email, R.id.et_code, store().lastEmailCode("zhou@mail.example"));
        // Bind mode shows its own success message, different from the change-mode one.
        tapExpectingToast(email, ok, email.getString(R.string.education_set_email_success));
        assertEquals("zhou@mail.example", user("newparent01").get("email").getAsString());

        // Change mode: the original address must be the bound one.
        SetEmailActivity change = open(security.findViewById(R.id.layout_personal_email), SetEmailActivity.class);
        type(change, R.id.et_original_email, "other@mail.example");
        type(change, R.id.et_new_email, "zhou2@mail.example");
        // In change mode the original address must match the bound one. A different address is
        // refused when sending the code.
        tapExpectingToast(change, R.id.btn_send_code, change.getString(R.string.education_email_bind_error_tips));
    }

    // ------------------------------------------------------------------ message switches

    @Test
    public void messageSwitchesAreLocalOnly() throws Exception {
        MainActivity main = startOnMe("student01", "stu123456");
        AccountSecurityActivity security = open(main.findViewById(R.id.layout_personal_account), AccountSecurityActivity.class);
        SetMessageActivity message = open(security.findViewById(R.id.layout_personal_message), SetMessageActivity.class);
        View notice = message.findViewById(R.id.iv_set_message_notice);
        // The starting state is read instead of assumed, so the test holds whichever way the
        // switch starts.
        boolean before = notice.isSelected();
        notice.performClick();
        // One click flips the selection on the view.
        assertEquals(!before, notice.isSelected());
        message.finish();
        host.runUntil(() -> host.top() == security, 3000);
        SetMessageActivity again = open(security.findViewById(R.id.layout_personal_message), SetMessageActivity.class);
        // Reopening shows the starting state again, so the flip was not kept after the screen
        // closed.
        assertEquals(before, again.findViewById(R.id.iv_set_message_notice).isSelected());
    }

    // ------------------------------------------------------------------ favourites

    @Test
    public void myFavouriteResourcesAndRecordings() throws Exception {
        MainActivity main = startOnMe("headteacher01", "head123456");
        ResourceCollectActivity collect = open(main.findViewById(R.id.layout_res_favorite), ResourceCollectActivity.class);
        // First tab: the recordings.
        RecyclerView recordings = segmentList(collect, cn.welretia.education.ui.fragment.CloudCollectFragment.class);
        // The adapter may be set only after loading, so the wait checks it exists before counting
        // one recording.
        host.runUntil(() -> recordings.getAdapter() != null && recordings.getAdapter().getItemCount() == 1, 5000);
        assertEquals("一元一次方程", ((TextView) row(recordings, 0).findViewById(R.id.tv_record_res_title)).getText().toString());

        // Second tab: the resources, newest first.
        tap(collect, R.id.tv_segment_right);
        // Lets the second segment's fragment be added before its list is looked up.
        host.run(300);
        RecyclerView resources = segmentList(collect, cn.welretia.education.ui.fragment.TutorCollectFragment.class);
        // Two resources are expected for this account.
        host.runUntil(() -> resources.getAdapter() != null && resources.getAdapter().getItemCount() == 2, 5000);
        // Newest first means position 0 holds the most recently added favourite.
        assertEquals("朱自清《春》课件", ((TextView) row(resources, 0).findViewById(R.id.tv_tutor_title)).getText().toString());
    }

    private static RecyclerView segmentList(ResourceCollectActivity collect, Class<?> fragment) {
        // Returns the rv_segment list of the first fragment of the given class, or null when none
        // is found. Callers use the result inside waits without a null check, so the tab must
        // already be showing.
        for (android.support.v4.app.Fragment f : collect.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) return (RecyclerView) f.getView().findViewById(R.id.rv_segment);
        }
        return null;
    }

    // ------------------------------------------------------------------ downloads

    @Test
    public void manageDownloadedFiles() throws Exception {
        File file = new File(downloadFolder(), "fraction-notes.pdf");
        file.getParentFile().mkdirs();
        // A real file plus its database record stand for an earlier download. The content only has
        // to exist.
        Files.write(file.toPath(), "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
        downloadRecord("fraction-notes.pdf", file);
        MainActivity main = startOnMe("student01", "stu123456");
        DownloadManageActivity manage = open(main.findViewById(R.id.layout_res_download), DownloadManageActivity.class);
        RecyclerView rows = (RecyclerView) manage.findViewById(R.id.rv_download_manage);
        assertEquals(1, rows.getAdapter().getItemCount());

        // Tap the status: the file opens in a viewer app.
        row(rows, 0).findViewById(R.id.tv_download_manage_status).performClick();
        // peekNextStartedActivity reads the intent the app tried to start without removing it. Its
        // action and MIME type show the file was handed to a viewer.
        Intent view = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        // Long press, confirm: the row and the file are gone.
        row(rows, 0).performLongClick();
        // Confirming the long-press dialog deletes both the file on disk and its database row.
        confirm();
        // Gives the deletion time to finish before the checks.
        host.run(300);
        assertFalse(file.exists());
        assertEquals(0, downloads().queryBuilder().list().size());
    }

    // ------------------------------------------------------------------ re-download

    @Test
    public void reDownloadAnInvalidFile() throws Exception {
        File file = new File(downloadFolder(), "fraction-notes.pdf");
        // Deleting the file while its finished record stays gives the row its invalid state, whose
        // link opens the re-download screen.
        file.delete();
        downloadRecord("fraction-notes.pdf", file);
        MainActivity main = startOnMe("student01", "stu123456");
        DownloadManageActivity manage = open(main.findViewById(R.id.layout_res_download), DownloadManageActivity.class);
        RecyclerView rows = (RecyclerView) manage.findViewById(R.id.rv_download_manage);
        ReDownloadActivity again = open(row(rows, 0).findViewById(R.id.tv_download_manage_invalid), ReDownloadActivity.class);
        assertEquals("fraction-notes.pdf", text(again, R.id.tv_file_name));
        tap(again, R.id.tv_download);
        // Up to 10 s for the download to finish and the screen to return to the manager.
        host.runUntil(() -> host.top() == manage, 10000);
        assertTrue(file.exists());
        // The re-fetched file holds exactly the store's bytes for that name.
        assertEquals(new String(store().file("fraction-notes.pdf"), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ clear cached files

    @Test
    public void clearCachedFiles() throws Exception {
        // A file in the app's cache folder on external storage, which the clear action targets.
        File cached = new File(Environment.getExternalStorageDirectory(), "cn.welretia.education/cache/old.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[] {1, 2, 3});
        MainActivity main = startOnMe("student01", "stu123456");
        tap(main, R.id.layout_personal_clear);
        assertNotNull(shownConfirmDialog());
        // Until confirmed, the dialog has deleted nothing.
        assertTrue(cached.exists());
        confirm();
        // Gives the clearing time to run before the file is checked.
        host.run(300);
        assertFalse(cached.exists());
    }

    // ------------------------------------------------------------------ about, feedback

    @Test
    public void readAboutAsGuest() throws Exception {
        host.launch();
        // No account is saved, yet the wait needs a cached user, so a guest session still produces
        // one.
        MainActivity main = (MainActivity) host.runUntil(() -> host.top() instanceof MainActivity && cachedUser() != null, 8000);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).select();
        host.run(300);
        AboutUsActivity about = open(main.findViewById(R.id.layout_personal_about), AboutUsActivity.class);
        // Any non-empty version text passes.
        assertTrue(text(about, R.id.tv_version).length() > 0);
    }

    @Test
    public void sendFeedbackWithAPhoto() throws Exception {
        File picture = pictureOnDevice("bug.png");
        MainActivity main = startOnMe("student01", "stu123456");
        AboutUsActivity about = open(main.findViewById(R.id.layout_personal_about), AboutUsActivity.class);
        FeedbackActivity feedback = open(about.findViewById(R.id.layout_feedback), FeedbackActivity.class);
        // Submit is off below 2 characters.
        type(feedback, R.id.et_content, "a");
        // One character keeps submit disabled.
        assertFalse(feedback.findViewById(R.id.btn_submit).isEnabled());
        type(feedback, R.id.et_content, "作业页面打不开");
        // A longer text enables it.
        assertTrue(feedback.findViewById(R.id.btn_submit).isEnabled());
        type(feedback, R.id.et_contact, "13800000001");
        host.run(1100);
        // The first cell of the photo list opens the picker. The guard wait comes first because
        // the click bypasses tap.
        row((RecyclerView) feedback.findViewById(R.id.rv_photos), 0).findViewById(R.id.iv_image).performClick();
        pickFirstPicture((SelectPhotoActivity) host.runUntil(() -> host.top() instanceof SelectPhotoActivity, 3000));
        tapExpectingToast(feedback, R.id.btn_submit, feedback.getString(R.string.education_evaluate_success_tips));
        List<JsonObject> saved = store().list("feedbacks");
        // Exactly one feedback record is saved, with the content and the student's uid.
        assertEquals(1, saved.size());
        assertEquals("作业页面打不开", saved.get(0).get("userContent").getAsString());
        assertEquals("u-stu-01", saved.get(0).get("userUid").getAsString());
        JsonElement image = saved.get(0).getAsJsonArray("questionImgs").get(0);
        String path = image.getAsJsonObject().get("questionPath").getAsString();
        // The attached image reached the store whole: its file has the same length as the device
        // picture.
        assertEquals(picture.length(), store().file(path.substring(path.lastIndexOf('/') + 1)).length);
        // After a successful submit, feedback closes and About is on top again.
        host.runUntil(() -> host.top() == about, 3000);
    }

    // ------------------------------------------------------------------ bind a child

    @Test
    public void bindAChildByRelationCode() throws Exception {
        MainActivity main = startOnMe("newparent01", "new123456");
        AssociatedChildrenActivity children = open(main.findViewById(R.id.layout_personal_relation), AssociatedChildrenActivity.class);
        // Opens the input for a relation code.
        tap(children, R.id.btn_add_child);
        // An empty code is refused by the app.
        tapExpectingToast(children, R.id.btn_associated, children.getString(R.string.education_scrA_associated_code_empty));
        type(children, R.id.et_relation_code, "RC-NONE");
        // An unknown code gets the server's message.
        tapExpectingToast(children, R.id.btn_associated, "关联码不存在");
        type(children, R.id.et_relation_code, "RC-STU-02");
        tapExpectingToast(children, R.id.btn_associated, children.getString(R.string.education_scrA_associated_success));
        JsonObject parent = user("newparent01");
        // The child's uid becomes the parent's first child on the server.
        assertEquals("u-stu-02", parent.getAsJsonArray("children").get(0).getAsString());
        // The parent now has the child's school and class everywhere.
        host.runUntil(() -> "u-stu-02".equals(cachedUser().getBindChildId()), 5000);
        // The parent's stored roles now include 30001, checked as text within the JSON array.
        assertTrue(parent.getAsJsonArray("roles").toString().contains("30001"));
        RecyclerView rows = (RecyclerView) children.findViewById(R.id.rv_children);
        // The children list on the same screen shows the new child.
        host.runUntil(() -> rows.getAdapter().getItemCount() == 1, 5000);
    }

    /** A parent with a child binds a second one and switches to it. */
    @Test
    public void switchToAnotherBoundChild() throws Exception {
        MainActivity main = startOnMe("parent01", "par123456");
        AssociatedChildrenActivity children = open(main.findViewById(R.id.layout_personal_relation), AssociatedChildrenActivity.class);
        tap(children, R.id.btn_add_child);
        type(children, R.id.et_relation_code, "RC-STU-02");
        tapExpectingToast(children, R.id.btn_associated, children.getString(R.string.education_scrA_associated_success));
        RecyclerView rows = (RecyclerView) children.findViewById(R.id.rv_children);
        // Two rows: the child already bound and the new one.
        host.runUntil(() -> rows.getAdapter().getItemCount() == 2, 5000);
        // Binding a second child does not switch to it; the current child stays u-stu-01.
        assertEquals("u-stu-01", cachedUser().getBindChildId());
        host.run(1100);
        // Row 1 is the newly bound child. The guard wait precedes this direct click.
        row(rows, 1).performClick();
        host.runUntil(() -> "u-stu-02".equals(cachedUser().getBindChildId()), 5000);
        // Switching moves the chosen child to the front of the server's children list, so entry 0
        // becomes u-stu-02.
        assertEquals("u-stu-02", user("parent01").getAsJsonArray("children").get(0).getAsString());
    }
}
