package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.ui.base.BaseWebActivity;
import cn.welretia.education.R;
import cn.welretia.education.callback.ResultCallback;
import cn.welretia.education.databinding.NoticeDetailActivityBinding;
import cn.welretia.education.module.eventbus.UpdateIsRead;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqNoticeIsRead;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;
import cn.welretia.education.module.network.entity.response.RspNoticeListDetail;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;
import cn.welretia.education.util.CookieHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class NoticeDetailActivity extends EducationBaseActivity implements ResultCallback<Response<ResponseBody>>{

    private static final String TAG = NoticeDetailActivity.class.getSimpleName();
    private NoticeDetailActivityBinding binding;
    private RspNoticeListBean noticeBean;/*通知对象*/
    private RspNoticeListDetail noticeDetail;/*通知详情*/
    private List<ImageInfo> imageList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleGravity(Gravity.CENTER);
        // binding and noticeBean are read here after super.onCreate, so both must already be set
        // by loadIntentData and initView. msgCode "500" gets the system-notice title and hides the
        // publisher line.
        if (noticeBean != null && "500".equals(noticeBean.getMsgCode())){
            setToolbarTitle(getResources().getString(R.string.education_title_activity_notice_system));
            binding.tvNoticePublisher.setVisibility(View.GONE);
        }else {
            setToolbarTitle(getResources().getString(R.string.education_title_activity_notice_detail));
        }
    }


    @Override
    protected void loadIntentData(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Stays null when there are no extras or no "NoticeDetail" entry; every later use
            // checks for null.
            noticeBean = (RspNoticeListBean) bundle.getSerializable("NoticeDetail");
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_notice_detail);
        if (noticeBean != null) {
            // An unread notice (isread 1) is marked read at the server; onSuccess takes the answer.
            if (noticeBean.getIsread() == 1) {
                markNoticeRead(noticeBean.getUuid());
            }

            // Only msgCode "102" shows the forward block. Any other code, or a null code, hides
            // it.
            if ("102".equals(noticeBean.getMsgCode())) {
                binding.llNoticeForward.setVisibility(View.VISIBLE);
            } else {
                binding.llNoticeForward.setVisibility(View.GONE);
            }

            // Both branches fetch the detail because the forward button sends noticeDetail. When a
            // URL is present, the fetched detail is kept but not rendered, and the WebView
            // replaces the native content block.
            if (TextUtils.isEmpty(noticeBean.getUrl())) {
                loadNoticeDetail(noticeBean.getUuid());
            } else {
                loadNoticeDetail(noticeBean.getUuid());
                binding.llNoticeContent.setVisibility(View.GONE);
                binding.wvNotice.setVisibility(View.VISIBLE);

                binding.wvNotice.setWebViewClient(new BaseWebActivity.BaseWebViewClient());
                binding.wvNotice.setWebChromeClient(new WebChromeClient());

                WebSettings webSettings = binding.wvNotice.getSettings();
                // The WebView is configured before loadUrl so the first page load already runs
                // with JavaScript, DOM storage and no cache.
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                // Set Cookies
                CookieHelper.setupCookies(this, noticeBean.getUrl());

                binding.wvNotice.loadUrl(noticeBean.getUrl());
            }
        }
    }

    @Override
    protected void setListeners() {
        // position indexes imageList, which is the same list given to the grid. It stays in step
        // with the tiles shown.
        binding.nineGridNoticeImages.setNineGridClick(position->{
            Intent intent = new Intent(this, PhotoViewActivity.class);
            Bundle bundle = new Bundle();
            // ArrayList is Serializable, so the cast holds for the field's actual type.
            bundle.putSerializable("data", (Serializable) imageList);
            bundle.putInt("currentPosition", position);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        binding.btnNoticeForward.setOnClickListener(view ->{
            Bundle bundle = new Bundle();
            // noticeDetail is still null if the detail request has not finished or returned no
            // data.
            bundle.putSerializable("data", noticeDetail);
            bundle.putSerializable("NoticeDetail", noticeBean);
            openActivity(NoticeForwardActivity.class, bundle);
        });

        // A refresh with no noticeBean does nothing, so the refresh indicator is never stopped by
        // a response.
        binding.refreshLayout.setRefreshListener(() ->{
            if (noticeBean != null){
                loadNoticeDetail(noticeBean.getUuid());
            }
        });
    }

    @Override
    public void onFailure(Throwable throwable) {
        throwable.printStackTrace();
        showToast(R.string.education_request_fail);
    }

    @Override
    public void onSuccess(Response<ResponseBody> response) {
        // Only an HTTP 200 posts UpdateIsRead(false). A null response or any other code posts
        // nothing.
        if (response != null && response.code() == 200) {
            EventBus.getDefault().post(new UpdateIsRead(false));
        }
    }

    private void markNoticeRead(String uuid) {
        ReqNoticeIsRead request = new ReqNoticeIsRead();
        request.setUuid(uuid);
        request.setIsread(0);
        EducationApiService.Factory.create().updateNoticeIsRead(uuid, request.toRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, this::onFailure);
    }

    /**
     * 获取通知通告详情
     * @param uid
     */
    private void loadNoticeDetail(String uid){
        // The request goes through the network check and is bound to this activity's lifecycle.
        EducationApiService.Factory.create().getNoticeDetail(uid)
                .compose(RxTransformers.applySchedulersWithNetCheck(this, bindLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        displayNoticeDetail((RspNoticeListDetail) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // With no network, only the no-network state is shown; other errors are
                        // logged and reported as a request failure.
                        if (t instanceof NoNetworkException){
                            binding.refreshLayout.showNoNetwork();
                        }else{
                            binding.refreshLayout.finishRefresh();
                            t.printStackTrace();
                            showMessage(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    /**
                     * 展示通知通告详情数据
                     * @param data
                     */
                    public void displayNoticeDetail(RspNoticeListDetail data){
                        // The refresh is finished before the null check, so an empty result still
                        // ends the refresh.
                        binding.refreshLayout.finishRefresh();
                        if (data != null){
                            noticeDetail = data;
                            // Text and images are filled only for notices without a URL, because
                            // URL notices are shown in the WebView.
                            if (noticeBean != null && TextUtils.isEmpty(noticeBean.getUrl())) {
                                binding.tvNoticeTitle.setText(data.getTitle());
                                binding.tvNoticeSendTime.setText(data.getSendTime());
                                binding.tvNoticePublisher.setText(getString(R.string.education_prefix_issue) + data.getFromUserName());
                                // A null content is shown as empty text, since Html.fromHtml is
                                // not given null here.
                                binding.tvNoticeContent.setText(data.getContent() == null ? "" : Html.fromHtml(data.getContent()));
                                loadImageList(data);
                            }
                        }
                    }
                }));
    }

    /**
     * 解析图片数据
     * @param data
     */
    private void loadImageList(RspNoticeListDetail data){
        //图片集合
        if (data != null && data.getFixList() != null) {
            List<RspNoticeListDetail.FixListBean> fixList = data.getFixList();
            if (fixList != null && fixList.size() > 0) {
                // Cleared before rebuilding so a pull-to-refresh does not append duplicates. An
                // empty or null fixList leaves the previous list and grid unchanged.
                imageList.clear();
                for (int j = 0; j < fixList.size(); j++) {
                    // Attachments without image detail are skipped, so grid positions count only
                    // image entries.
                    if (fixList.get(j).getResImageDetail() != null) {
                        RspNoticeListDetail.FixListBean.ResImageDetailBean mDetailBean = fixList.get(j).getResImageDetail();
                        // The tile uses the thumbnail URL, while the attachment's dataUrl is kept
                        // as the full-size URL.
                        imageList.add(new ImageInfo(mDetailBean.getThumbnailUrl(), fixList.get(j).getDataUrl(), mDetailBean.getWidth(), mDetailBean.getHeight()));
                    }
                }
                binding.nineGridNoticeImages.setUrlList(imageList);
            }
        }
    }
}
