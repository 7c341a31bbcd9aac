/*
 * Shows the signed-in user's profile from the cached user object and lets the user change the
 * photo, birthday, blood type, address and personal sign. A birthday change flows from the picker
 * through getZodiacSign into a modify request. A photo change flows from the photo picker through
 * an MD5 check and, if needed, an upload, and ends in the same modify request. The uploadedFile
 * field decides what the shared success handler in modifyUserInfo updates, so it must be set only
 * by the photo flow and cleared after use. Blood type, address and sign are edited in other
 * activities, and their results come back through onActivityResult, which reloads the cached user.
 */
package cn.welretia.education.component.personalcenter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.StringUtils;
import cn.welretia.education.R;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.util.DisplayUtils;
import cn.welretia.education.databinding.MyProfileBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqModifyUserInfo;
import cn.welretia.education.module.network.entity.response.RspCheckUploadInfo;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspUploadFile;
import cn.welretia.education.module.network.entity.response.RspVisibleInfo;
import cn.welretia.education.ui.activity.SelectPhotoActivity;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.photo.SelectPhotoAdapter2;
import cn.welretia.education.ui.widget.wheel.BirthdayPickerDialog;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 个人中心-我的个人档案
 */
public class MyProfileActivity extends EducationBaseActivity implements View.OnClickListener {

    /**
     * Request codes for the child editors, matched in onActivityResult; the photo picker uses the
     * literal code 2 instead.
     */
    public static final int REQUEST_BLOOD_TYPE = 5;
    public static final int REQUEST_SIGN = 6;
    public static final int REQUEST_ADDRESS = 7;

    /**
     * Binding for the profile layout; it is set in initView, so every view access assumes initView
     * has run.
     */
    private MyProfileBinding binding;
    /**
     * User read from DataCache bucket "data" under key "userinfo"; it may be null, and then the
     * page shows no user data and sends no modify requests.
     */
    private RspLogin.UserBean userInfo;
    private RspVisibleInfo visibleInfo;
    /**
     * Paths returned by the photo picker; only the first entry is hashed, checked and uploaded.
     */
    private List<String> selectedPhotoPaths = new ArrayList<>();
    /**
     * Set only by the photo flow; non-null tells the modify success handler that the change was a
     * photo and not a birthday.
     */
    private RspUploadFile uploadedFile;
    private BirthdayPickerDialog birthdayPicker;
    /**
     * Pending birthday values from the picker, kept until the server accepts them and then copied
     * into userInfo and the cache.
     */
    private String birthdayString;
    private String constellation;
    private Long birthdayMillis;
    private Date birthDate;
    private String birthdayText;

    /**
     * Pattern shared by display formatting and picker parsing; getZodiacSign also relies on this
     * year-month-day dash layout when splitting.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    // per month: the sign before the cutoff day and the sign from the cutoff day on
    String[][] zodiacSignPairs = {
            {"摩羯座", "水瓶座"},
            {"水瓶座", "双鱼座"},
            {"双鱼座", "白羊座"},
            {"白羊座", "金牛座"},
            {"金牛座", "双子座"},
            {"双子座", "巨蟹座"},
            {"巨蟹座", "狮子座"},
            {"狮子座", "处女座"},
            {"处女座", "天秤座"},
            {"天秤座", "天蝎座"},
            {"天蝎座", "射手座"},
            {"射手座", "摩羯座"},
    };
    // per month: the day on which the second sign of the pair begins
    int[] zodiacLastDays = {
            20, 19, 21, 20, 21,
            22,
            23, 23, 23, 24,
            23, 22
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Loads the cached user before initView reads it.
        userInfo = (RspLogin.UserBean) DataCache.getInstance("data").getAsObject("userinfo");
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_my_profile);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getResources().getString(R.string.education_personal_my_profile));

        // With no cached user, every label keeps its layout default.
        if (userInfo != null) {
            Glide.with(this)
                    .load(userInfo.getSpacePhotoUrl())
                    .placeholder(R.drawable.education_ic_defaut_person_photo)
                    .error(R.drawable.education_ic_defaut_person_photo)
                    .bitmapTransform(new Transformation[]{new CircleCropTransformation(this)})
                    .into(binding.ivMyProfilePhoto);

            // The stored birthday is epoch milliseconds, turned into a Date for display and age.
            Date date = new Date();
            date.setTime(userInfo.getBirthday());
            birthdayText = dateFormat.format(date);
            binding.ivMyProfileUsername.setText(userInfo.getUserName());
            // getAge throws when the birthday lies after now; the exception is caught and the age
            // label is left unchanged.
            try {
                binding.tvMyProfileAge.setText(getAge(date) + "");
            }catch (Exception e){
                e.printStackTrace();
            }
            // Each nullable text field falls back to the "unfilled" string.
            binding.tvMyProfileStar.setText(userInfo.getConstellation() == null ? getString(R.string.education_unfilled_tips) : userInfo.getConstellation());
            binding.tvMyProfileBirth.setText(birthdayText);
            binding.tvMyProfileBlood.setText(userInfo.getBloodtype() == null ? getString(R.string.education_unfilled_tips) : userInfo.getBloodtype());
            binding.tvMyProfileAddress.setText(userInfo.getAddressDetail() == null ? getString(R.string.education_unfilled_tips) : userInfo.getAddressDetail());
            binding.tvMyProfileSign.setText(userInfo.getPersonalSign() == null ? getString(R.string.education_unfilled_tips) : userInfo.getPersonalSign());
        }
    }

    //根据出生日期，获取星座
    private String getZodiacSign(String s) {
        // split the date string to get month and day number
        String[] dateParts = s.split("-");
        // look up the cutoff day and the sign pair of the month
        int lastDay = zodiacLastDays[Integer.parseInt(dateParts[1]) - 1];
        // The month part is converted to an index from 0 to 11, which selects both the cutoff day
        // and the sign pair.
        String[] zodiacSign = this.zodiacSignPairs[Integer.parseInt(dateParts[1]) - 1];
        // For a date string with month 03 and day 25, the index is 2 and the cutoff is 21; since
        // 25 >= 21, the second sign of the third pair is returned. Day 20 would return the first
        // sign.
        return (Integer.parseInt(dateParts[2])) >= lastDay ? zodiacSign[1] : zodiacSign[0];
    }

    /**
     * 根据生日算出年龄
     */
    public int getAge(Date birthDate) throws Exception {
        // The calendar starts at the current time; it is compared first and then reused for the
        // birth date.
        Calendar cal = Calendar.getInstance();
        // A birth date after now is rejected with an exception, which callers catch.
        if (cal.getTime().before(birthDate)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        } else {
            // The current year, month and day are read before cal is overwritten with the birth
            // date.
            int yearNow = cal.get(Calendar.YEAR);
            int monthNow = cal.get(Calendar.MONTH);
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
            cal.setTime(birthDate);

            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH);
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
            // The plain year difference is reduced by one if this year's birthday has not come
            // yet. For example, with a year gap of 30, birth month index 5 and current month index
            // 3, the result is 29.
            int age = yearNow - yearBirth;
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    // In the birth month itself, the age drops only if today's day comes before
                    // the birth day.
                    if (dayOfMonthNow < dayOfMonthBirth) {
                        age--;
                    }
                } else {
                    age--;
                }
            }
            return age;
        }
    }

    @Override
    protected void initListener() {
        // Every row uses this activity as its listener, and onClick tells them apart by view id.
        binding.layoutMyProfilePhoto.setOnClickListener(this);
        binding.layoutMyProfileUsername.setOnClickListener(this);
        binding.layoutMyProfileBirth.setOnClickListener(this);
        binding.layoutMyProfileBlood.setOnClickListener(this);
        binding.layoutMyProfileAddress.setOnClickListener(this);
        binding.layoutMyProfileSign.setOnClickListener(this);
    }

    private void showBirthdayPicker() {
        // The picker and its date listener are created once and reused on later opens.
        if (birthdayPicker == null) {
            birthdayPicker = new BirthdayPickerDialog(this);
            birthdayPicker.setOnDateSelectedListener(new BirthdayPickerDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String date) {
                    birthdayPicker.dismiss();
                    birthdayString = date;
                    // The sign is derived from the raw picker string before parsing, so it does
                    // not depend on the parse succeeding.
                    constellation = getZodiacSign(birthdayString);

                    // If parsing fails, birthDate and birthdayMillis keep their earlier values.
                    try {
                        birthDate = dateFormat.parse(date);
                        birthdayMillis = birthDate.getTime();
                    }catch (ParseException e){
                        e.printStackTrace();
                    }

                    // The request carries the new date string and sign; the labels and cache
                    // change only after the server replies 200.
                    if (userInfo != null) {
                        ReqModifyUserInfo reqModifyUserInfo = new ReqModifyUserInfo();
                        reqModifyUserInfo.setUserID(userInfo.getUid());
                        reqModifyUserInfo.setBirthday(birthdayString);
                        reqModifyUserInfo.setConstellation(constellation);

                        // The dialog shown here is dismissed by the modify handler or its onError.
                        showProgressDialog();
                        modifyUserInfo(reqModifyUserInfo);
                    }
                }
            });
        }

        // The background dims to 0.4 while the picker shows, and the dismiss listener restores it
        // to full opacity.
        birthdayPicker.showAtLocation(binding.llContent, Gravity.BOTTOM, 0, 0);
        DisplayUtils.setWindowAlpha(MyProfileActivity.this, 0.4f);
        birthdayPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtils.setWindowAlpha(MyProfileActivity.this, 1f);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each profile row id maps to one editor; unknown ids do nothing.
        int i = view.getId();
        if (i == R.id.layout_my_profile_blood) {
            Intent intent = new Intent(this, BloodTypeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The current blood type is passed trimmed, and only when it is non-empty.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getBloodtype())) {
                intent.putExtra("bloodType", userInfo.getBloodtype().trim());
            }
            startActivityForResult(intent, REQUEST_BLOOD_TYPE);
        } else if (i == R.id.layout_my_profile_address) {
            Intent intent = new Intent(this, EditActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("title", getResources().getString(R.string.education_my_profile_address));
            // EditActivity is reused for address (type 1) and sign (type 2); the sign editor is
            // also given a maximum length of 30.
            intent.putExtra("type", 1);
            intent.putExtra("text", userInfo == null ? null : userInfo.getAddressDetail());
            startActivityForResult(intent, REQUEST_ADDRESS);
        } else if (i == R.id.layout_my_profile_sign) {
            Intent intent = new Intent(this, EditActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("title", getResources().getString(R.string.education_my_profile_sign));
            intent.putExtra("type", 2);
            intent.putExtra("text", userInfo == null ? null : userInfo.getPersonalSign());
            intent.putExtra("MAX_LENGTH", 30);
            startActivityForResult(intent, REQUEST_SIGN);
        } else if (i == R.id.layout_my_profile_username) {
            // The username row opens UserInfoActivity with type 2 and waits for no result.
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            openActivity(UserInfoActivity.class, bundle);
        } else if (i == R.id.layout_my_profile_photo) {
            Intent intent = new Intent(MyProfileActivity.this, SelectPhotoActivity.class);
            intent.putExtra("MAX_SELECT_IMGS", 1);
            // The adapter's static selection is cleared so that earlier picks do not carry into
            // this single-photo selection.
            SelectPhotoAdapter2.selectedPaths.clear();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Code 2 is handled by the first case of onActivityResult.
            startActivityForResult(intent, 2);
        } else if (i == R.id.layout_my_profile_birth) {
            showBirthdayPicker();
        }
    }

    private void modifyUserInfo(ReqModifyUserInfo reqModifyUserInfo) {
        // Sends the request for the cached user's uid, with schedulers tied to this activity's
        // lifecycle.
        EducationApiService.Factory.create().modifyPersonalFile(userInfo.getUid(), reqModifyUserInfo.toRequestBody())
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object response) {
                        // Retrofit delivers the raw response, and success is judged only by the
                        // HTTP code below.
                        handleResponse((Response<ResponseBody>) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(R.string.education_update_fail);
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        // The progress dialog is closed before any branch, including a null
                        // response, which shows no toast.
                        dismissProgressDialog();
                        if (response != null) {
                            if (response.code() == 200) {
                                showToast(R.string.education_update_success);
                                // A non-null uploadedFile means this reply confirms a photo
                                // change; otherwise it confirms a birthday change.
                                if (uploadedFile != null) {
                                    Glide.with(MyProfileActivity.this)
                                            .load(uploadedFile.getNewFileName())
                                            .placeholder(R.drawable.education_ic_defaut_person_photo)
                                            .error(R.drawable.education_ic_defaut_person_photo)
                                            .bitmapTransform(new Transformation[]{new CircleCropTransformation(MyProfileActivity.this)})
                                            .into(binding.ivMyProfilePhoto);

                                    // The new photo name is written into the cached user (remove,
                                    // then put), and the "update.profile" action is broadcast so
                                    // other screens can refresh.
                                    userInfo.setSpacePhotoUrl(uploadedFile.getNewFileName());
                                    DataCache.getInstance("data").remove("userinfo");
                                    DataCache.getInstance("data").put("userinfo", userInfo);
                                    Intent intent = new Intent("android.intent.action.update.profile");
                                    sendBroadcast(intent);

                                    // Clearing it keeps a later birthday change from being treated
                                    // as a photo change.
                                    uploadedFile = null;
                                } else {
                                    try {
                                        // The age is recomputed from the parsed birth date; a date
                                        // in the future is caught and leaves the age unchanged.
                                        binding.tvMyProfileAge.setText(getAge(birthDate) + "");
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    binding.tvMyProfileBirth.setText(birthdayString);
                                    binding.tvMyProfileStar.setText(constellation);
                                    // The accepted birthday and sign are copied into the user and
                                    // stored again in the cache.
                                    userInfo.setConstellation(constellation);
                                    userInfo.setBirthday(birthdayMillis);
                                    DataCache.getInstance("data").remove("userinfo");
                                    DataCache.getInstance("data").put("userinfo", userInfo);
                                }
                            } else {
                                showToast(R.string.education_update_fail);
                            }
                        }
                    }
                }));
    }

    //上传头像检查
    private void checkPhotoUpload(String md5File) {
        // The dialog stays up through the check, any upload and the modify call; each end point
        // dismisses it.
        showProgressDialog();
        EducationApiService.Factory.create().checkUploadInfo(md5File)
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Response<RspCheckUploadInfo>) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(R.string.education_update_fail);
                    }

                    public void handleResponse(Response<RspCheckUploadInfo> response) {
                        // A non-200 reply or a null response ends the flow with a failure toast.
                        if (response != null && response.code() == 200) {
                            if (response.body() != null) {
                                // The check result is kept so that its file name can be sent
                                // without uploading.
                                uploadedFile = response.body().getResult();
                                // A result with a file detail uid means the server already has
                                // this file, so its new name is used directly.
                                if (uploadedFile != null && !TextUtils.isEmpty(uploadedFile.getFileDetailUid())) {
                                    if (userInfo != null) {
                                        ReqModifyUserInfo reqModifyUserInfo = new ReqModifyUserInfo();
                                        reqModifyUserInfo.setUserID(userInfo.getUid());
                                        reqModifyUserInfo.setSpacePhotoUrl(uploadedFile.getNewFileName());
                                        modifyUserInfo(reqModifyUserInfo);
                                    } else {
                                        dismissProgressDialog();
                                    }
                                } else {
                                    // Otherwise the stale result is dropped and the first selected
                                    // path is uploaded.
                                    uploadedFile = null;
                                    MultipartBody.Part requestBody = createPhotoPart(selectedPhotoPaths.get(0));
                                    uploadPhoto(requestBody);
                                }
                            } else {
                                // A 200 reply with no body also falls back to uploading the file.
                                MultipartBody.Part requestBody = createPhotoPart(selectedPhotoPaths.get(0));
                                uploadPhoto(requestBody);
                            }
                        } else {
                            dismissProgressDialog();
                            showToast(R.string.education_update_fail);
                        }
                    }
                }));

    }

    //上传头像
    private void uploadPhoto(MultipartBody.Part requestBody) {
        // The parsed upload result becomes uploadedFile, and then the modify request reuses the
        // shared success handler.
        EducationApiService.Factory.create().upLoadFile(requestBody, 0)
                .compose(RxTransformers.applySchedulers(getLifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleUpload((RspUploadFile) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                        showToast(R.string.education_update_fail);
                    }

                    public void handleUpload(RspUploadFile response) {
                        if (response != null) {
                            // Storing the result here makes modifyUserInfo take its photo branch.
                            uploadedFile = response;
                            if (userInfo != null) {
                                ReqModifyUserInfo reqModifyUserInfo = new ReqModifyUserInfo();
                                reqModifyUserInfo.setUserID(userInfo.getUid());
                                reqModifyUserInfo.setSpacePhotoUrl(uploadedFile.getNewFileName());
                                modifyUserInfo(reqModifyUserInfo);
                            } else {
                                // With no cached user there is nothing to update, so only the
                                // dialog is closed.
                                dismissProgressDialog();
                            }
                        } else {
                            dismissProgressDialog();
                            showToast(R.string.education_update_fail);
                        }
                    }
                }));
    }

    //封装请求体
    public MultipartBody.Part createPhotoPart(String imgPaths) {
        // The file at the path is sent as form field "file" with type image/jpg and its own file
        // name.
        File file = new File(imgPaths);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return body;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes each child result by the request code used to start it.
        switch (requestCode) {
            case 2: {// 选择图片或者拍摄照片
                switch (resultCode) {
                    // -1 is Activity.RESULT_OK; cancelled results are ignored.
                    case -1: {
                        // A gallery selection replaces the list, but only when it is non-empty.
                        List<String> returnPaths = (List<String>) data.getExtras().get("ReturnSelectPhotoValue");
                        if (returnPaths != null && returnPaths.size() > 0) {
                            selectedPhotoPaths = returnPaths;
                        }
                        // A camera path replaces any gallery selection with that single path.
                        String returnPath = (String) data.getExtras().get("ReturnTakePhotoValue");
                        if (!TextUtils.isEmpty(returnPath)) {
                            selectedPhotoPaths.clear();
                            selectedPhotoPaths.add(returnPath);
                        }
                        if (selectedPhotoPaths != null && selectedPhotoPaths.size() > 0) {
                            // The lower-case MD5 of the first path lets the server report whether
                            // the file is already stored.
                            String md5Sum = StringUtils.getFileMd5(selectedPhotoPaths.get(0)).toLowerCase();
                            checkPhotoUpload(md5Sum);
                        }
                    }
                }
            }
            break;
            case REQUEST_BLOOD_TYPE: {
                switch (resultCode) {
                    case -1: {
                        // The returned blood type item is shown by name, and userInfo is reloaded
                        // from the cache so later edits start from the cached copy.
                        visibleInfo = (RspVisibleInfo) data.getExtras().get("ReturnRealValue");
                        if (visibleInfo != null) {
                            binding.tvMyProfileBlood.setText(visibleInfo.getName());
                            userInfo = (RspLogin.UserBean) DataCache.getInstance("data").getAsObject("userinfo");
                        }
                    }
                }
            }
            break;
            case REQUEST_SIGN: {
                switch (resultCode) {
                    case -1: {
                        // A non-null sign is accepted even when empty, whereas the address below
                        // must be non-empty.
                        String real = data.getExtras().getString("ReturnRealValue");
                        if (real != null) {
                            binding.tvMyProfileSign.setText(real);
                            userInfo = (RspLogin.UserBean) DataCache.getInstance("data").getAsObject("userinfo");
                        }
                    }
                }
            }
            break;
            case REQUEST_ADDRESS: {
                switch (resultCode) {
                    case -1: {
                        String real = data.getExtras().getString("ReturnRealValue");
                        // Only a non-empty address updates the label and reloads the cached user.
                        if (!TextUtils.isEmpty(real)) {
                            binding.tvMyProfileAddress.setText(real);
                            userInfo = (RspLogin.UserBean) DataCache.getInstance("data").getAsObject("userinfo");
                        }
                    }
                }
            }
            break;
        }
    }

}
