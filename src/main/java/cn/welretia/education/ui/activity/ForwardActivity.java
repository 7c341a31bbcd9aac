/*
 * Lets the user forward a circle post with an optional remark. initData works out the post's uid
 * and file type from the extras. initView shows a quoted preview and a live character counter, and
 * the send menu item runs forward(). forward() checks the uid, the post's authrange, the remark
 * length and the logged-in user, then picks the target circle from the launch type and posts a
 * ReqRepeatWeibo. The sending flag is set before the request and cleared in both callbacks, so a
 * second tap while one request is pending does nothing. On success other screens are told through
 * broadcasts and the event bus, and the screen closes.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.ForwardActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqRepeatWeibo;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspWeiboDetail;
import cn.welretia.education.module.network.entity.response.RspWeiboList;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.util.AppUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 转发动态，可附一段话（最多200字）。
 * <p>
 * Extras: "data" (the list row, RspWeiboList.ListBean) and/or "detail" (RspWeiboDetail),
 * "weiboUid", "weiboType", "position" (row in the calling list), "type" (3 school, 1 class, other
 * friends circle) and "classSchoolData". Only posts whose authrange is "1" may be forwarded.
 * createRepeatWeibo answering 201 reloads the detail ("update.space"), bumps the row's forward
 * count ("update.space.list") and posts "refreshCircleList".
 */
public class ForwardActivity extends EducationBaseActivity {

    /**
     * The counter only changes colour past this limit; forward() is what refuses a longer remark.
     */
    public static final int MAX_LENGTH = 200;
    /**
     * Compared with the "type" extra in forward() to choose the target circle; any other value
     * means the friends circle.
     */
    private static final int TYPE_CLASS = 1;
    private static final int TYPE_SCHOOL = 3;

    private ForwardActivityBinding binding;
    private RspWeiboList.ListBean listItem;
    private RspWeiboDetail detail;
    private String weiboUid;
    private int weiboType;
    private int position;
    private int type;
    private RspLogin.UserBean.StudentClassSchoolListBean classSchool;
    /**
     * True from the moment a request is sent until onNext or onError runs; forward() returns at
     * once while it is set.
     */
    private boolean sending;

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            listItem = (RspWeiboList.ListBean) extras.getSerializable("data");
            detail = (RspWeiboDetail) extras.getSerializable("detail");
            weiboUid = extras.getString("weiboUid");
            weiboType = extras.getInt("weiboType");
            position = extras.getInt("position");
            type = extras.getInt("type");
            classSchool = (RspLogin.UserBean.StudentClassSchoolListBean) extras.getSerializable("classSchoolData");
        }
        // The list row wins over the separate uid and type, as in CircleDetailActivity.
        if (listItem != null) {
            weiboUid = listItem.getUuid();
            weiboType = listItem.getFileType();
        } else if (detail != null && TextUtils.isEmpty(weiboUid)) {
            weiboUid = detail.getUuid();
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_forward);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_forward_dynamic_tips));
        showOriginal();
        // Starts the counter at "0/200" for the empty field.
        updateCount(0);
    }

    @Override
    protected void initListener() {
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts every character of the current text, including surrounding spaces that
                // forward() later trims away.
                updateCount(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** The quoted original: first picture (or the author's portrait) and "@author: text". */
    private void showOriginal() {
        // Name and text come from the list row first, then the detail, else null.
        String userName = listItem != null ? listItem.getUserName() : detail != null ? detail.getUserName() : null;
        String content = listItem != null ? listItem.getWcontent() : detail != null ? detail.getWcontent() : null;
        String picture = null;
        // Preview picture order: row image thumbnail, row video path, detail image thumbnail,
        // detail video path; the first non-empty list wins and its first entry is used.
        if (listItem != null && listItem.getImageList() != null && !listItem.getImageList().isEmpty()) {
            picture = listItem.getImageList().get(0).getThumbnailUrl();
        } else if (listItem != null && listItem.getVideoList() != null && !listItem.getVideoList().isEmpty()) {
            picture = listItem.getVideoList().get(0).getVideoSpath();
        } else if (detail != null && detail.getImageList() != null && !detail.getImageList().isEmpty()) {
            picture = detail.getImageList().get(0).getThumbnailUrl();
        } else if (detail != null && detail.getVideoList() != null && !detail.getVideoList().isEmpty()) {
            picture = detail.getVideoList().get(0).getVideoSpath();
        }
        // A missing or empty URL falls back to the author's portrait; if that also fails to load,
        // Glide shows the default person drawable.
        if (TextUtils.isEmpty(picture)) {
            picture = listItem != null ? listItem.getPortrait() : detail != null ? detail.getPortrait() : null;
        }
        Glide.with(this).load(picture).error(R.drawable.education_ic_person4).into(binding.ivOriginal);
        // Null name or content become empty strings, e.g. user A with null content shows "@A: ".
        binding.tvOriginalContent.setText("@" + (userName == null ? "" : userName) + ": " + (content == null ? "" : content));
    }

    private void updateCount(int length) {
        binding.tvCount.setText(length + "/" + MAX_LENGTH);
        // Red only above the limit: 200 characters keeps the normal colour, 201 turns red.
        binding.tvCount.setTextColor(ContextCompat.getColor(this,
                length > MAX_LENGTH ? R.color.education_txt_red : R.color.education_tips_normal));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.education_menu_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            // isFastDoubleClick filters rapid repeat taps; the sending flag in forward() covers
            // taps during a slow request.
            if (!AppUtils.isFastDoubleClick()) {
                forward();
            }
            // The send item counts as handled even when the tap is filtered out.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void forward() {
        if (sending) {
            return;
        }
        // Null when neither a row nor a detail was passed, which fails the "1" check below.
        String authrange = listItem != null ? listItem.getAuthrange() : detail != null ? detail.getAuthrange() : null;
        // No uid means the post cannot be found, so the deleted-post message is shown.
        if (TextUtils.isEmpty(weiboUid)) {
            showToast(getString(R.string.education_circle_delete_tips));
            return;
        }
        if (!"1".equals(authrange)) {
            showToast(getString(R.string.education_no_forward_tips));
            return;
        }
        // Length is checked before trimming, so 205 characters that include 10 trailing spaces are
        // still rejected.
        if (binding.etContent.getText().length() > MAX_LENGTH) {
            showToast(getString(R.string.education_scrD_forward_too_long_tips));
            return;
        }
        // A missing user or uid stops here without a message; past this check currentUser is
        // non-null, which the later getSchoolUid and getOwnerOrgId calls rely on.
        String userUid = currentUser != null ? currentUser.getUid() : null;
        if (TextUtils.isEmpty(userUid)) {
            return;
        }
        // The forward lands in the circle it was made from: recordIdentifier is its spaceType (1
        // school, 2 class, 3 friends), spaceUid the school or class.
        String spaceType;
        String spaceUid;
        if (type == TYPE_SCHOOL) {
            spaceType = "1";
            // Without classSchool data the user's own school uid is used.
            spaceUid = classSchool != null ? classSchool.getSchoolId() : currentUser.getSchoolUid();
        } else if (type == TYPE_CLASS) {
            spaceType = "2";
            // A class forward sends a null spaceUid when no classSchool was passed.
            spaceUid = classSchool != null ? classSchool.getClassId() : null;
        } else {
            spaceType = "3";
            spaceUid = "";
        }
        // userUid is passed in two argument positions, the remark is trimmed, and the user list is
        // empty.
        ReqRepeatWeibo req = new ReqRepeatWeibo(authrange, currentUser.getOwnerOrgId(), userUid,
                binding.etContent.getText().toString().trim(), spaceType, spaceUid, userUid, weiboUid,
                weiboType, new ArrayList<ReqRepeatWeibo.UserListBean>());
        // Set before the call, so any tap while the progress dialog is showing returns at the top
        // of forward().
        sending = true;
        showProgressDialog2();
        EducationApiService.Factory.create().createRepeatWeibo(req.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(this, lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        sending = false;
                        dismissProgressDialog();
                        // Only HTTP 201 counts as success; any other code reaching onNext, such as
                        // 200, shows the failure toast and keeps the screen open.
                        if (response != null && response.code() == 201) {
                            showToast(getString(R.string.education_scrD_forward_success));
                            // Sets CircleDetailActivity's shared static tab index to 1 before the
                            // broadcasts go out.
                            CircleDetailActivity.currentTab = 1;
                            sendBroadcast(new Intent("android.intent.action.update.space"));
                            // Only when launched from a list row: its wtime is raised by one
                            // locally and the changed row is broadcast together with its list
                            // position.
                            if (listItem != null) {
                                listItem.setWtime(listItem.getWtime() + 1);
                                Intent intent = new Intent("android.intent.action.update.space.list");
                                intent.putExtra("position", position);
                                intent.putExtra("data", listItem);
                                sendBroadcast(intent);
                            }
                            EventBus.getDefault().post("refreshCircleList");
                            finish();
                        } else {
                            showToast(getString(R.string.education_scrD_forward_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag lets the user tap send again after a failure.
                        sending = false;
                        dismissProgressDialog();
                        e.printStackTrace();
                        // No network gets the general request-failure toast, an HttpException gets
                        // no toast from this observer, and any other error gets the
                        // forward-failure toast.
                        if (e instanceof NoNetworkException) {
                            showToast(getString(R.string.education_request_fail));
                        } else if (!(e instanceof HttpException)) {
                            showToast(getString(R.string.education_scrD_forward_fail));
                        }
                    }
                }));
    }
}
