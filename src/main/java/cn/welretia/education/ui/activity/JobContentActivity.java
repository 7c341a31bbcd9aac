/*
 * Shows one homework's details in one of three modes chosen by the userType extra: 2 and 3 fetch
 * through getStudentHomework, and 1 fetches through getTeacherHomework. initData reads the extras
 * and starts the matching request. Each response handler stores the body in the shared
 * homeworkDetail field, refills photos and the text views, and the teacher handler also rebuilds
 * the signed and unsigned tabs. The single btnSign button signs for role 3 and urges for role 1,
 * each behind a ConfirmDialog. A successful sign posts an UpdateHomework event and closes the
 * screen, and a successful urge sets urged and fetches the teacher view again.
 */
package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.JobContentActivityBinding;
import cn.welretia.education.module.eventbus.UpdateHomework;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqQuestion;
import cn.welretia.education.module.network.entity.request.ReqSignHomework;
import cn.welretia.education.module.network.entity.response.RspHomeworkDetail;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.fragment.SignatureFragment;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class JobContentActivity extends EducationBaseActivity implements View.OnClickListener,
        NineGridlayout.NineGridClickListener {

    /**
     * Assigned in initView; every listener and response handler writes through it, so none of them
     * may run before the layout is inflated.
     */
    private JobContentActivityBinding binding;
    /**
     * 1 selects the teacher request, 2 and 3 the student request; stays 0 when there are no
     * extras, and then no request starts and no role branch in initView or onClick runs.
     */
    private int userType;

    /**
     * Last non-null body from either load; it stays null until a 200 response arrives, and onClick
     * reads it for the homework uid (sign) and the last urge time (urge).
     */
    private RspHomeworkDetail homeworkDetail;
    private RspNoticeListBean notice;
    /**
     * fragments and tabTitles are parallel lists, index 0 signed and index 1 unsigned;
     * showSubmitTabs clears both before refilling, so a reload after urging does not append
     * duplicate tabs.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Rebuilt by showImages and handed both to the nine-grid view and to PhotoViewActivity, so a
     * grid index is also an index into this list.
     */
    private List<ImageInfo> photos = new ArrayList<>();

    /**
     * Both formatters turn epoch milliseconds into text in the device's default time zone:
     * dateFormat gives the day only for the send time, and timeFormat adds hours and minutes for
     * the last urge time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");

    private String uid;
    private String userId;
    private String classUid;
    /**
     * Set only after a successful urge and never cleared, so every later showSubmitTabs call in
     * this activity moves the pager.
     */
    private boolean urged = false;

    /**
     * userType is read here and is also used by initView, onClick and urgeHomework, so every role
     * branch depends on this extra.
     */
    @Override
    protected void initData() {
        // Without extras every id stays null and userType stays 0, so neither load below starts.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            notice = (RspNoticeListBean) bundle.getSerializable("NoticeDetail");
            uid = bundle.getString("uid");
            userId = bundle.getString("userID");
            classUid = bundle.getString("classUid");
            userType = bundle.getInt("userType");
        }

        // Roles 2 and 3 share the same request; they differ only in whether initView shows the
        // sign bar.
        if (userType == 3 || userType == 2) {
            // Both ids are required; if either is null or empty no request is made and the screen
            // keeps its initial, empty content.
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(userId)) {
                loadStudentHomework(uid, userId);
            }
        } else if (userType == 1) {
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(classUid)) {
                loadTeacherHomework(uid, classUid);
            }
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_job_content);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_title_activity_job_content));

        // Role 1 shows the tabs and hides the bottom bar until a tab other than the first is
        // selected; role 3 shows the bar, but its button stays unclickable until a response with
        // signFlag 0 enables it.
        if (userType == 1) {
            binding.signatureTabView.setVisibility(View.VISIBLE);
            binding.llSignBottom.setVisibility(View.GONE);
        } else if (userType == 2) {
            binding.signatureTabView.setVisibility(View.GONE);
            binding.llSignBottom.setVisibility(View.GONE);
        } else if (userType == 3) {
            binding.signatureTabView.setVisibility(View.GONE);
            binding.llSignBottom.setVisibility(View.VISIBLE);
            binding.btnSign.setText(getString(R.string.education_btn_job_completion_signature));
            binding.btnSign.setClickable(false);
        }

    }

    @Override
    protected void bindListeners() {
        binding.nineGridLayout.setNineGridClick(this);
        binding.btnSign.setOnClickListener(this);

        // Attached for every role, although only role 1 makes the tab view visible.
        binding.signatureTabView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the signed tab because showSubmitTabs adds it first; any other
                // page (the unsigned list) shows the button styled as active and clickable, while
                // INVISIBLE on page 0 keeps the bar's space in the layout.
                if (position == 0) {
                    //隐藏补签按钮
                    binding.llSignBottom.setVisibility(View.INVISIBLE);
                } else {
                    //显示补签按钮
                    binding.llSignBottom.setVisibility(View.VISIBLE);
                    binding.btnSign.setTextColor(getResources().getColor(R.color.white));
                    binding.btnSign.setBackgroundResource(R.drawable.education_shape_gradient_horizontal_angle);
                    binding.btnSign.setClickable(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Passes the whole photo list plus the tapped index so the viewer can open at that image
        // and page through the rest; the cast works because photos is an ArrayList.
        Intent intent = new Intent(this, PhotoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) photos);
        bundle.putInt("currentPosition", position);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only roles 3 and 1 react; for any other userType, including 2 whose bar is hidden, a
        // click does nothing.
        if (userType == 3) {//学生端 签收
            final ConfirmDialog dialog = new ConfirmDialog(this, R.style.Education_Dialog);
            dialog.setMessageText(getResources().getString(R.string.education_homework_sign_tips));
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no detail has loaded yet, confirming just closes the dialog without
                    // sending; otherwise the sign request is sent with isSign 1.
                    if (homeworkDetail != null) {
                        signHomework(homeworkDetail.getUid(), userId, 1);
                    }
                    dialog.dismiss();
                }
            });
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Back and outside taps cannot close the dialog, so only its confirm or cancel button
            // dismisses it.
            dialog.setCancelable(false);
            dialog.show();
        } else if (userType == 1) { //老师端 催签
            if (homeworkDetail != null) {
                final ConfirmDialog dialog = new ConfirmDialog(this, R.style.Education_Dialog);
                // A positive urge time is an earlier urge in epoch milliseconds: the message
                // becomes the last-urge label, that time through timeFormat, a newline, then the
                // normal urge tip; zero or below gives the tip alone.
                Long urgeTime = homeworkDetail.getUrgeTime();
                if (urgeTime > 0) {
                    Date date = new Date();
                    date.setTime(urgeTime);
                    String urgeStr = timeFormat.format(date);
                    dialog.setMessageText(getString(R.string.education_urge_last_tips) + urgeStr + "\n" + getString(R.string.education_urge_tips));
                } else {
                    dialog.setMessageText(getString(R.string.education_urge_tips));
                }

                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the activity's uid and classUid fields, not values from
                        // homeworkDetail.
                        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(classUid)) {
                            urgeHomework(uid, classUid);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * 获取学生作业
     *
     * @param uid 作业UID
     */
    private void loadStudentHomework(final String uid, final String userId) {
        // The request goes through the net-check scheduler transformer tied to this activity's
        // lifecycle; a NoNetworkException reaching onError is handled apart from other failures.
        EducationApiService.Factory.create().getStudentHomework(uid, userId)
                .compose(RxTransformers.<Response<RspHomeworkDetail>>applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<RspHomeworkDetail>>() {
                    @Override
                    public void onNext(Response<RspHomeworkDetail> value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With no network the no-network view is shown and its refresh retries
                        // with the same ids; any other error is logged and toasted while the state
                        // layout stays as it was.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadStudentHomework(uid, userId);
                                }
                            });
                        } else {
                            ThrowableExtension.printStackTrace(e);
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    private void handleResponse(Response<RspHomeworkDetail> response) {
                        binding.stateLayout.showContentView();
                        // The content view is shown before the check, but only HTTP 200 updates
                        // the screen; any other code, or a null response, just toasts a failure.
                        if (response != null && response.code() == 200) {
                            homeworkDetail = response.body();
                            if (homeworkDetail != null) {
                                //展示图片
                                showImages(homeworkDetail);

                                // sendTime is epoch milliseconds, reduced by dateFormat to a
                                // year-month-day string.
                                Long sendTime = homeworkDetail.getSendTime();
                                Date date = new Date();
                                date.setTime(sendTime);
                                String dateString = dateFormat.format(date);

                                binding.tvTitle.setText(homeworkDetail.getTitle());
                                binding.tvSendTime.setText(dateString);
                                binding.tvClassName.setText(homeworkDetail.getClassName());
                                binding.tvContent.setText(homeworkDetail.getContent());
                                // signFlag 0 enables the button as an active sign button, 1 shows
                                // it grayed and disabled as already signed, and any other value
                                // leaves the state initView set.
                                if (homeworkDetail.getSignFlag() == 0) {
                                    binding.btnSign.setText(getString(R.string.education_btn_job_completion_signature));
                                    binding.btnSign.setTextColor(getResources().getColor(R.color.white));
                                    binding.btnSign.setBackgroundResource(R.drawable.education_shape_gradient_horizontal_angle);
                                    binding.btnSign.setClickable(true);
                                } else if (homeworkDetail.getSignFlag() == 1) {
                                    binding.btnSign.setText(getString(R.string.education_job_signature));
                                    binding.btnSign.setTextColor(getResources().getColor(R.color.education_text_normal));
                                    binding.btnSign.setBackgroundResource(R.drawable.education_bg_submit_gray);
                                    binding.btnSign.setClickable(false);
                                }
                            }
                        } else {
                            showToastRes(R.string.education_request_fail);
                        }
                    }
                }));
    }

    /**
     * 显示图片
     */
    private void showImages(RspHomeworkDetail rspHomeworkDetail) {
        // A null or empty image list leaves photos and the grid untouched, so images from an
        // earlier load remain shown.
        List<RspHomeworkDetail.ImageListBean> imageList = rspHomeworkDetail.getImageList();
        if (imageList != null && imageList.size() > 0) {
            // Clearing first keeps a repeated load, such as the reload after an urge, from
            // duplicating images.
            photos.clear();
            for (int i = 0; i < imageList.size(); i++) {
                photos.add(new ImageInfo(imageList.get(i).getThumbnailUrl(), imageList.get(i)
                        .getUrl(), imageList.get(i).getWidth(), imageList.get(i).getHeight()));
            }
            binding.nineGridLayout.setUrlList(photos);
        }
    }

    /**
     * 签收作业
     */
    private void signHomework(String hworkid, String studentid, int isSign) {
        // Request body carries the homework uid, the user id from the extras and the sign flag,
        // which onClick always passes as 1.
        ReqSignHomework reqSignHomework = new ReqSignHomework();
        reqSignHomework.setHworkid(hworkid);
        reqSignHomework.setStudentid(studentid);
        reqSignHomework.setIssign(isSign);
        EducationApiService.Factory.create().signHomework(reqSignHomework.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        showToastRes(R.string.education_request_fail);
                    }

                    private void handleResponse(Response<ResponseBody> response) {
                        // Only 200 counts as signed: the toast shows, an UpdateHomework(true)
                        // event lets a list screen such as JobManagerActivity reload, and this
                        // screen finishes; any other code shows the sign-failure toast and keeps
                        // the screen open.
                        if (response.code() == 200) {
                            showToastRes(R.string.education_sign_success);
                            //刷新状态
                            EventBus.getDefault().post(new UpdateHomework(true));
                            finish();
                        } else {
                            showToastRes(R.string.education_sign_fail);
                        }
                    }
                }));
    }

    /**
     * 获取老师作业
     *
     * @param uid 作业UID
     */
    private void loadTeacherHomework(final String uid, final String classUid) {
        // Teacher variant of loadStudentHomework. It also builds the signed/unsigned tabs, and
        // urgeHomework calls it again after a successful urge.
        EducationApiService.Factory.create().getTeacherHomework(uid, classUid)
                .compose(RxTransformers.<Response<RspHomeworkDetail>>applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<RspHomeworkDetail>>() {
                    @Override
                    public void onNext(Response<RspHomeworkDetail> value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadTeacherHomework(uid, classUid);
                                }
                            });
                        } else {
                            ThrowableExtension.printStackTrace(e);
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    // Same flow as the student handler, except there is no sign-button logic and
                    // it ends by rebuilding the signed and unsigned tabs.
                    private void handleResponse(Response<RspHomeworkDetail> response) {
                        binding.stateLayout.showContentView();
                        if (response != null && response.code() == 200) {
                            homeworkDetail = response.body();
                            if (homeworkDetail != null) {
                                //展示图片
                                showImages(homeworkDetail);

                                Long sendTime = homeworkDetail.getSendTime();
                                Date date = new Date();
                                date.setTime(sendTime);
                                String dateString = dateFormat.format(date);

                                binding.tvTitle.setText(homeworkDetail.getTitle());
                                binding.tvSendTime.setText(dateString);
                                binding.tvClassName.setText(homeworkDetail.getClassName());
                                binding.tvContent.setText(homeworkDetail.getContent());

                                //展示tab
                                showSubmitTabs(homeworkDetail);
                            }
                        } else {
                            showToastRes(R.string.education_request_fail);
                        }
                    }
                }));
    }

    /**
     * 展示已签收未签收列表
     */
    private void showSubmitTabs(RspHomeworkDetail contentDetail) {
        // Statuses are split by issign, 0 into unsigned and 1 into signed; any other value is left
        // out of both tabs.
        List<RspHomeworkDetail.AppHwcompstatusListBean> signatures = new ArrayList<>();
        List<RspHomeworkDetail.AppHwcompstatusListBean> unsignatures = new ArrayList<>();
        List<RspHomeworkDetail.AppHwcompstatusListBean> appHwCompStatusList = homeworkDetail.getAppHwcompstatusList();

        // A null or empty status list skips the rebuild, so tabs from an earlier load, if any,
        // stay as they were.
        if (appHwCompStatusList != null && appHwCompStatusList.size() > 0) {//已签收未签收列表不为空
            for (RspHomeworkDetail.AppHwcompstatusListBean appHwcompstatus : appHwCompStatusList) {
                if (appHwcompstatus.getIssign() == 0) {
                    unsignatures.add(appHwcompstatus);
                } else if (appHwcompstatus.getIssign() == 1) {
                    signatures.add(appHwcompstatus);
                }
            }

            fragments.clear();
            tabTitles.clear();

            // Each title appends its list size, for example issign values 1, 1, 0 give a signed
            // title ending in (2) and an unsigned one ending in (1).
            tabTitles.add(getString(R.string.education_job_signature) + "(" + signatures.size() + ")");
            tabTitles.add(getString(R.string.education_job_not_signature) + "(" + unsignatures.size() + ")");

            // The first argument, 0 or 1, matches the list it is given, and the add order has to
            // match tabTitles and the position-0 check in bindListeners.
            fragments.add(SignatureFragment.newInstance(0, 0, signatures, null, null));
            fragments.add(SignatureFragment.newInstance(1, 0, unsignatures, null, null));

            binding.signatureTabView.setupTabs(getSupportFragmentManager(), fragments, tabTitles);

            // Since urged is never reset, this page change happens on every rebuild that follows a
            // successful urge.
            if (urged) {
                binding.signatureTabView.getViewPager().setCurrentItem(2);
            }
        }

    }

    /**
     * 催做作业
     */
    private void urgeHomework(String uid, String classUid) {
        // Request body carries the homework uid and class uid that the teacher load also uses.
        ReqQuestion reqQuestion = new ReqQuestion();
        reqQuestion.setUid(uid);
        reqQuestion.setClassUid(classUid);
        EducationApiService.Factory.create().urgeHomework(reqQuestion.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver<>(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        showToastRes(R.string.education_request_fail);
                    }

                    private void handleResponse(Response<ResponseBody> response) {
                        // Urge success is signalled by 201, unlike sign, which expects 200; on
                        // success urged is set and the teacher view reloads so the tab counts and
                        // last urge time are fetched again, reading the activity's own uid and
                        // classUid fields.
                        if (response.code() == 201) {
                            showToastRes(R.string.education_urge_success);
                            urged = true;
                            if (userType == 1) {
                                if (!TextUtils.isEmpty(JobContentActivity.this.uid) && !TextUtils.isEmpty(JobContentActivity.this.classUid)) {
                                    loadTeacherHomework(JobContentActivity.this.uid, JobContentActivity.this.classUid);
                                }
                            }
                        } else {
                            showToastRes(R.string.education_urge_fail);
                        }
                    }
                }));
    }
}
