/*
 * Shows the signed-in user's profile in one of two modes, chosen by the "type" extra: a
 * relation-code view with a QR code, or an account view where the account name can be changed
 * once. initData reads the cached user from DataCache "data" under "userinfo" and derives a role
 * number from the cached role codes. initViews then fills the layout from those fields, so it
 * depends on them being set first. In account mode the menu item toggles between editing and
 * saving. Saving validates the input, asks for confirmation and sends the change; an HTTP 200
 * response writes the updated user back to the cache. The QR code is built from the user's
 * register request code, with the circular avatar or a default photo passed to
 * QrCodeEncoder.createQrCode.
 */
package cn.welretia.education.component.personalcenter;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.databinding.UserInfoActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqModifyUserAccount;
import cn.welretia.education.module.network.entity.response.ErrorBody;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.zxing.QrCodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class UserInfoActivity extends EducationBaseActivity {
    /**
     * Role numbers derived in initData; role stays 0 when no known code is cached, and then no
     * role label replaces the school name.
     */
    private static final int STUDENT_ROLE = 1;
    private static final int PARENT_ROLE  = 2;
    private static final int TEACHER_ROLE = 3;

    /**
     * Holds the most recently generated QR bitmap; because it is static, every instance shares it
     * and each generation overwrites it.
     */
    public static Bitmap qrCodeBitmap = null;

    private UserInfoActivityBinding binding;
    private RspLogin.UserBean       user;
    private MenuItem                submitItem;
    // 类型(1: 关联码，2： 修改账号)
    private int                  type     = 1;
    /**
     * True while the account field is editable; the first menu tap sets it, and only a successful
     * save clears it.
     */
    private boolean              editing  = false;
    /**
     * Account confirmed in the dialog, kept so the response handler stores exactly what was sent.
     */
    private String               submittedAccount;
    private int                  role;
    private ArrayList<String> roleCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Without extras, type keeps its default of 1. With extras that lack "type", getInt yields
        // 0, which initViews treats like account mode while onCreateOptionsMenu adds no menu.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            type = arguments.getInt("type");
        }
        DataCache cache = DataCache.of("data");
        user = (RspLogin.UserBean) cache.getAsObject("userinfo");
        List<RspLogin.RoleBean> roleBeans = AppUtils.getCachedRoles();
        roleCodes.clear();
        for (RspLogin.RoleBean role : roleBeans) {
            roleCodes.add(role.getCode());
        }
        // Later checks overwrite earlier ones, so teacher (3) wins over parent (2) and parent over
        // student (1); for example, codes 10001 and 30001 together give role 2.
        if (roleCodes.contains("10001")) {
            role = 1;
        }
        if (roleCodes.contains("30001")) {
            role = 2;
        }
        if (roleCodes.contains("20001")||roleCodes.contains("66666")
                ||roleCodes.contains("55555")||roleCodes.contains("44444")
                ||roleCodes.contains("33333")) {
            role = 3;
        }
    }

    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_user_info);
        setToolbarGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        if (type == 1) {
            setToolbarTitle(getResources().getString(R.string.education_personal_relation));
            binding.tipsView.setText(getResources().getString(R.string.education_personal_user_info_relation_tips));
            binding.relationCodeView.setVisibility(View.VISIBLE);
            binding.accountInput.setVisibility(View.GONE);
        } else {
            setToolbarTitle(getResources().getString(R.string.education_user_account));
            binding.tipsView.setText(getResources().getString(R.string.education_personal_user_info_tips));
            binding.relationCodeView.setVisibility(View.GONE);
            binding.accountInput.setVisibility(View.VISIBLE);
        }
        // Without a cached user, the name, school, avatar and code fields keep their layout
        // defaults.
        if (user != null) {
            binding.nameView.setText(user.getUserName());
            binding.schoolNameView.setText(user.getSchoolName());
            // The avatar is circle-cropped, and the default person photo shows while it loads and
            // when loading fails.
            Glide.with(this).load(user.getSpacePhotoUrl()).placeholder(R.drawable.education_ic_defaut_person_photo)
                    .error(R.drawable.education_ic_defaut_person_photo).bitmapTransform(new Transformation[]{new CircleCropTransformation(this)})
                    .into(binding.avatarView);
            if (type == 1) {
                binding.relationCodeView.setText(getString(R.string.education_register_associated_children_code) + user.getRegisterRequestCode());
            } else {
                binding.accountInput.setText(user.getUserAccount());
                // The field starts read-only; onOptionsItemSelected unlocks it when editing
                // begins.
                binding.accountInput.setCursorVisible(false);
                binding.accountInput.setFocusable(false);
                binding.accountInput.setFocusableInTouchMode(false);
            }
        }
        // A recognised role replaces the school name set above with a role label.
        if (role == STUDENT_ROLE) {
            binding.schoolNameView.setText(getString(R.string.education_user_role_student));
        } else if (role == PARENT_ROLE) {
            binding.schoolNameView.setText(getString(R.string.education_user_role_parent));
        } else if (role == TEACHER_ROLE) {
            binding.schoolNameView.setText(getString(R.string.education_user_role_teacher));
        }

        loadQrCode();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit item appears only in account mode and only while the user has not yet changed
        // the account, which limits the change to once.
        if (type == 2) {
            if (user != null && !user.isModifyAccount()) {
                getMenuInflater().inflate(R.menu.education_menu_submit, menu);
                submitItem = menu.findItem(R.id.action_submit);
                submitItem.setTitle(getResources().getString(R.string.education_action_edit));
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every selected item drives this toggle: the first tap makes the field editable and
        // relabels the item as save, and later taps validate the trimmed text.
        if (!editing) {
            item.setTitle(getResources().getString(R.string.education_action_save));
            binding.accountInput.setCursorVisible(true);
            binding.accountInput.setFocusableInTouchMode(true);
            binding.accountInput.setFocusable(true);
            binding.accountInput.requestFocus();
            // Puts the cursor at an index equal to the trimmed text's length, which is the end of
            // the text when it has no surrounding spaces.
            binding.accountInput.setSelection(binding.accountInput.getText().toString().trim().length());
            editing = true;
        } else {
            final String account = binding.accountInput.getText().toString().trim();
            if (user != null) {
                // Checks run in order: empty, unchanged, then format. Each failure shows a toast
                // and leaves editing true, so the next tap validates again.
                if (!TextUtils.isEmpty(account)) {
                    if (user.getUserAccount().equals(account)) {
                        showToast(R.string.education_personal_user_info_modify_same);
                    } else {
                        if (isValidAccount(account)) {
                            showModifyDialog(account);
                        } else {
                            showToast(R.string.education_personal_user_info_modify_invalid);
                        }
                    }
                } else {
                    showToast(R.string.education_personal_user_info_modify_empty);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation with the account appended to the message; the dialog is not
     * cancelable, so only its two buttons close it.
     */
    private void showModifyDialog(final String account) {
        final ConfirmDialog dialog = new ConfirmDialog(this, R.style.Education_Dialog);
        dialog.setMessageText(getString(R.string.education_confirm_modify_account_tips) + account);
        dialog.setConfirmListener(view -> {
            if (user != null) {
                ReqModifyUserAccount req = new ReqModifyUserAccount();
                req.setUid(user.getUid());
                req.setUserAccount(account);
                // Recorded before the request so handleResponse can write it into the cached user.
                submittedAccount = account;
                modifyAccount(req);
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(view -> dialog.dismiss());
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sends the change through applySchedulersWithNetCheck with this activity's net-check
     * callback; each emitted value is handed to handleResponse as a Retrofit Response, and stream
     * errors are only printed.
     */
    private void modifyAccount(final ReqModifyUserAccount req){
        EducationApiService.Factory.create().modifyUserAccount(req.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(this,getNetCheckCallback()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleResponse((Response) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                    public void handleResponse(Response<ResponseBody> value) {
                        if (value!=null){
                           // Only status 200 counts as success; any other code, including other
                           // 2xx codes, goes to the error branch.
                           if (value.code()==200){
                               showToast(getString(R.string.education_update_success));
                               user.setModifyAccount(true);
                               // The new account is the one that was submitted, not the current
                               // input field text.
                               user.setUserAccount(UserInfoActivity.this.submittedAccount);
                               // Replacing the cached user makes later reads of "userinfo", such
                               // as initData, see the new account and the modified flag, which
                               // stops the edit item from being inflated again.
                               DataCache.of("data").remove("userinfo");
                               DataCache.of("data").put("userinfo", user);
                               // Hiding the item and locking the field also ends editing on this
                               // screen.
                               UserInfoActivity.this.submitItem.setVisible(false);
                               UserInfoActivity.this.binding.accountInput.setCursorVisible(false);
                               UserInfoActivity.this.binding.accountInput.setFocusable(false);
                               UserInfoActivity.this.binding.accountInput.setFocusableInTouchMode(false);
                               UserInfoActivity.this.editing = false;
                           }else {
                               try {
                                   // The error body is parsed as JSON into ErrorBody and its
                                   // message is shown; an unreadable body or invalid JSON falls
                                   // back to the generic failure toast.
                                   String errMsg = value.errorBody().string();
                                   Gson gson = new Gson();
                                   ErrorBody errorBody = gson.fromJson(errMsg, new TypeToken<ErrorBody>(){}.getType());
                                   if(errorBody!=null){showToast(errorBody.getMessage());}else {showToast(getString(R.string.education_update_fail));}
                               } catch (IOException | JsonParseException e) {
                                   ThrowableExtension.printStackTrace(e);
                                   showToast(getString(R.string.education_update_fail));
                               }
                           }
                        }
                    }

                }));

    }

    /**
     * Does nothing without a cached user; generateQrCode dereferences user, so this check is its
     * precondition.
     */
    public void loadQrCode() {
        if (user != null) {
            generateQrCode(user.getRegisterRequestCode(), binding.qrCodeView);
        }
    }

    /**
     * 加载二维码
     *
     * @param codeText        二维码内容
     * @param qrCodeImageView 显示二维码的ImageView
     */
    private void generateQrCode(final String codeText, final ImageView qrCodeImageView) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The QR size is the screen width in pixels, for example 1080 on a display 1080 pixels
            // wide.
            final int width = metrics.widthPixels;
            // With no photo URL, the default person drawable is passed straight away; otherwise
            // the photo loads asynchronously and the QR is built when Glide delivers it.
            if (TextUtils.isEmpty(user.getSpacePhotoUrl())) { // 如果默认头像
                qrCodeBitmap = QrCodeEncoder.createQrCode(codeText, width,
                        BitmapFactory.decodeResource(getResources(), R.drawable.education_ic_defaut_person_photo));
                if (null != qrCodeBitmap) {
                    qrCodeImageView.setImageBitmap(qrCodeBitmap);
                }
            } else {
                Glide.with(this).load(user.getSpacePhotoUrl())
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        qrCodeBitmap = QrCodeEncoder.createQrCode(codeText, width,
                                toCircleBitmap(resource));
                        if (null != qrCodeBitmap) {
                            qrCodeImageView.setImageBitmap(qrCodeBitmap);
                        }
                    }
                });
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Returns a bitmap the size of the input, transparent outside a circle whose diameter is
     * min(width, height), placed at the top-left. The whole source is scaled into that square; for
     * example, a 200x100 input is drawn into a 100x100 circle of radius 50, and the right half
     * stays clear.
     */
    public Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int ouDiameter = (width < height) ? width : height;
        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔无锯齿

        // 以width,height的最小值的一半作为圆角
        RectF rectFoffset = new RectF(0, 0, ouDiameter, ouDiameter);// 这里尝试对一个矩形剪切
        canvas.drawRoundRect(rectFoffset, ouDiameter / 2, ouDiameter / 2, paint); // 设置矩形

        // SRC_IN keeps the bitmap only where the circle was drawn, so the mask has to be drawn
        // before the image.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 取两层绘制，显示上层
        canvas.drawBitmap(bitmap, null, rectFoffset, paint);// 把图片画上

        return outputBitmap;
    }



    /**
     * Java's \w matches only ASCII letters, digits and underscore, and the range adds common CJK
     * ideographs. For example, "abc_12" passes, "abcde_" fails on its trailing underscore, and
     * "abc12" fails as too short.
     */
    private boolean isValidAccount(String modifyAccount) {
        if (null == modifyAccount || modifyAccount.length() == 0) return false;
        String regEx = "^[\\w\\u4e00-\\u9fa5]{6,20}(?<!_)$"; //6-20 个由下划线、文字、字母或者数字组成，且不能以下划线结束
        if (Pattern.matches(regEx, modifyAccount)) {
            return true;
        } else {
            return false;
        }
    }
}
