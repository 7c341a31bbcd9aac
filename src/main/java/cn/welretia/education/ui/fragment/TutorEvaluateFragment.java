/*
 * Shows and edits the evaluations of one resource on a detail page. The host hands over the
 * resource through onItemChanged, and onActivityCreated then fetches the current user's own
 * evaluation and the evaluation list. The user's own evaluation, held in evaluateInfo, decides
 * what the evaluate button does: with none it submits a new evaluation, and with one it first asks
 * for confirmation and then updates it. The rating and content fields are shared by the grade
 * dialog, the server replies and the rating bar, so the dialog reopens filled with the last known
 * values. Each network reply comes back through a handle method or onSuccess, which refreshes the
 * bound views and the adapter.
 */
package cn.welretia.education.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.callback.ObjectIntCallback;
import cn.welretia.education.callback.ResultCallback;
import cn.welretia.education.databinding.RecordDetailEvaluateBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqEvaluate;
import cn.welretia.education.module.network.entity.request.ReqEvaluateList;
import cn.welretia.education.module.network.entity.request.ReqUpdateEvaluate;
import cn.welretia.education.module.network.entity.response.RspEvaluate;
import cn.welretia.education.module.network.entity.response.RspEvaluateInfo;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspResourceList;
import cn.welretia.education.ui.adapter.EvaluateAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.GradeDialog;
import cn.welretia.education.util.AppUtils;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Acts as the ObjectIntCallback that receives the resource from its host and as the ResultCallback
 * for the evaluation list. The int argument of onItemChanged is not used here.
 */
public class TutorEvaluateFragment extends EducationBaseFragment implements ObjectIntCallback, ResultCallback<RspEvaluate> {
    private static final String TAG = TutorEvaluateFragment.class.getSimpleName();
    private RecordDetailEvaluateBinding binding;

    /**
     * Resource being evaluated, null until onItemChanged runs. The loads in onActivityCreated,
     * handleUpdateResult and handleCommitResult are skipped while it is null.
     */
    private RspResourceList.ListBean resource;

    private EvaluateAdapter adapter;

    /**
     * Last evaluation list reply. Its total fills tvEvaluateTotal.
     */
    private RspEvaluate evaluate;
    private List<RspEvaluate.ListBean> evaluateList;
    /**
     * Rating and content of the user's evaluation. They come from the server in handleEvaluateInfo
     * or from the last dialog submit, and they prefill the next grade dialog.
     */
    private float rating;
    private String content;
    /**
     * The current user's own evaluation of this resource. Non-null sends button clicks down the
     * update path, and a 404 lookup sets it back to null.
     */
    private RspEvaluateInfo evaluateInfo;

    /**
     * Grade dialog currently open, set back to null after each submit so the next click builds a
     * new one.
     */
    private GradeDialog dialog;
    private RspLogin.UserBean user;

    public static TutorEvaluateFragment newInstance() {
        TutorEvaluateFragment fragment = new TutorEvaluateFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.education_record_detail_evaluate, container, false);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Object回调，设置资源详情页面传递的资源、分类显示
     * @param o     RspResourceList.ListBean
     * @param i     int
     */
    @Override
    public void onItemChanged(Object o, int i) {
        resource = (RspResourceList.ListBean)o;
    }

    private void initView() {
        // The cached user is read each time the view is built, and again before a new evaluation
        // is submitted, and may be null when nobody is logged in.
        user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");

        // 显示资源综合评分
        // 显示评论总数
        if (evaluateInfo != null) {
            // initView runs on every onCreateView, so a rebuilt view shows the evaluation and
            // total that were already loaded.
            binding.ratingBar.setRating(evaluateInfo.getEvalValue());
        }
        if (evaluate != null) {
            binding.tvEvaluateTotal.setText(""+evaluate.getTotal());
        }

        // evaluateList may still be null here. onSuccess hands the list to the adapter once it
        // arrives.
        adapter = new EvaluateAdapter(getActivity(), evaluateList);
        // Divider between evaluation rows in the vertical list.
        binding.recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);

        // 评价按钮点击效果
        binding.btnEvaluate.setOnClickListener(v -> {
            // Not logged in: go to the login screen and open no dialog.
            if (!AppUtils.isLoggedIn()) {
                AppUtils.gotoLogin(getBaseActivity());
            } else if (evaluateInfo != null) {
                // 评价过，再次评价时提示
                AlertDialog.Builder dialog = new AlertDialog.Builder(getBaseActivity());
                // An earlier evaluation exists, so a prompt comes first, and only its confirm
                // button opens the grade dialog in update mode.
                dialog.setMessage(R.string.education_evaluate_update_tips);
                // The positive button is labelled cancel and only closes the prompt. The neutral
                // button carries the confirm action.
                dialog.setPositiveButton(R.string.education_action_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.setNeutralButton(R.string.education_action_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Qualified with TutorEvaluateFragment.this because the local
                        // AlertDialog.Builder named dialog hides the field here.
                        TutorEvaluateFragment.this.dialog = new GradeDialog(getActivity(), R.style.Theme_AppCompat_Dialog, new GradeDialog.OnGradeSubmitListener() {
                            @Override
                            public void onGradeSubmit(float ratingValue, String s) {
                                rating = ratingValue;
                                content = s;
                                // The bar shows the new value at once. The update request is keyed
                                // by the evalNumber and uid of the existing evaluation, not by the
                                // resource.
                                binding.ratingBar.setRating(ratingValue);

                                // 评价信息更新
                                updateEvaluate(new ReqUpdateEvaluate(content, rating, evaluateInfo.getEvalNumber(), evaluateInfo.getUid()));

                                // Dismiss the dialog and clear the field so the next click starts
                                // fresh.
                                TutorEvaluateFragment.this.dialog.dismiss();
                                TutorEvaluateFragment.this.dialog = null;
                            }
                        });
                        // Prefilled with the stored rating and content, which match the server
                        // evaluation once handleEvaluateInfo has run.
                        TutorEvaluateFragment.this.dialog.setRatingAndComment(rating, content);
                        TutorEvaluateFragment.this.dialog.show();
                    }
                });
                dialog.setCancelable(true);
                dialog.show();

            } else {
                // No earlier evaluation: submitting creates a new one for the resource's category
                // and id.
                dialog = new GradeDialog(getActivity(), R.style.Theme_AppCompat_Dialog, (ratingValue, s) -> {
                    rating = ratingValue;
                    content = s;
                    binding.ratingBar.setRating(ratingValue);

                    // 评价信息提交到服务端
                    commitEvaluate(resource.getCategoryId(), rating, content, resource.getResourceId());

                    dialog.dismiss();
                    dialog = null;
                });
                // Prefilled from the fields, so a dialog reopened before a reply arrives shows the
                // last submitted values.
                dialog.setRatingAndComment(rating, content);
                dialog.show();
            }
        });
    }

    /**
     * 加载评论信息
     * @param resId     资源ID
     * @param uid       评论用户ID
     */
    private void loadEvaluateInfo(String resId, String uid) {
        // 获取评论信息
        EducationApiService.Factory.create().getEvaluateInfo(resId, uid)
                .compose(RxTransformers.applySchedulers(getBaseActivity(), bindToLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(),
                        new ApiObserver<Response<RspEvaluateInfo>>() {
                            @Override
                            public void onNext(Response<RspEvaluateInfo> rspEvaluateInfoResponse) {
                                // The raw Retrofit Response is passed on so that the HTTP code can
                                // tell an existing evaluation (200) from none (404).
                                handleEvaluateInfo(rspEvaluateInfoResponse);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are only printed, and evaluateInfo keeps its previous
                                // value.
                                TutorEvaluateFragment.this.onFailure(e);
                            }
                        }));
    }

    /**
     * 处理評論信息查询结果
     * @param rspEvaluateInfoResponse   服务端返回的评论信息
     */
    private void handleEvaluateInfo(Response<RspEvaluateInfo> rspEvaluateInfoResponse) {
        if (rspEvaluateInfoResponse !=null
                ) {
            // A 200 with a body stores the evaluation and copies its rating and content into the
            // fields the dialogs prefill from.
            if (rspEvaluateInfoResponse.code() == 200) { // 评论信息存在时，显示
                evaluateInfo = rspEvaluateInfoResponse.body();
                if (evaluateInfo != null) {
                    rating = evaluateInfo.getEvalValue();
                    content = evaluateInfo.getContent();

                    if (evaluateInfo != null) {
                        binding.ratingBar.setRating(evaluateInfo.getEvalValue());
                    }
                }
            } else if (rspEvaluateInfoResponse.code() == 404){
                // A 404 means this user has no evaluation here, so the next click takes the create
                // path. Other codes leave evaluateInfo unchanged.
                evaluateInfo =null;
            }
        }
    }

    /**
     * 修改评论信息
     * @param reqUpdateEvaluate     包含评论信息的请求体
     */
    private void updateEvaluate(ReqUpdateEvaluate reqUpdateEvaluate) {
        // 提交修改后的评论信息
        EducationApiService.Factory.create().updateEvaluateInfo(reqUpdateEvaluate.toRequestBody())
                .compose(RxTransformers.applySchedulers(getBaseActivity(), bindToLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(),
                        new ApiObserver<Response<ResponseBody>>() {
                            @Override
                            public void onNext(Response<ResponseBody> afResponse) {
                                handleUpdateResult(afResponse);
                            }

                            @Override
                            public void onError(Throwable e) {
                                TutorEvaluateFragment.this.onFailure(e);
                            }
                        }));
    }

    /**
     * 处理修改结果
     * @param afResponse    响应体
     */
    private void handleUpdateResult(Response<ResponseBody> afResponse) {
        if (afResponse != null) {
            if (afResponse.code() == 200) {
                // Reapplies the value that onGradeSubmit stored in rating.
                binding.ratingBar.setRating(rating);

                // 评分修改成功后，重新加载评论列表
                getBaseActivity().showToast(R.string.education_update_success_tips);
                // Reloads the list so that the changed evaluation and the total are shown.
                if (resource != null) {
                    loadEvaluateList(resource.getResourceId());
                }
            } else {
                getBaseActivity().showToast(R.string.education_update_fail_tips);
            }
        }
    }

    /**
     * 加载评论列表
     * @param resId     资源ID
     */
    private void loadEvaluateList(String resId) {
        ReqEvaluateList.WhereBean whereBean = new ReqEvaluateList.WhereBean(resId);
        // One fixed request built from the values 10 and 1 for this resource. Nothing here asks
        // for further pages.
        ReqEvaluateList reqEvaluateList = new ReqEvaluateList(10, 1, whereBean);
        EducationApiService.Factory.create().getEvaluateList(reqEvaluateList.toJson())
                .compose(RxTransformers.applySchedulers(getBaseActivity(), bindToLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(),
                        new ApiObserver<RspEvaluate>() {
                            @Override
                            public void onNext(RspEvaluate rspEvaluate) {
                                // Handed to the ResultCallback method onSuccess, which updates the
                                // total and the adapter.
                                onSuccess(rspEvaluate);
                            }

                            @Override
                            public void onError(Throwable e) {
                                TutorEvaluateFragment.this.onFailure(e);
                            }
                        }));
    }

    private void commitEvaluate(String categoryId, float valutRating, String comment, String resId) {
        // The cached user is read again so the request carries whoever is logged in at submit
        // time.
        user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        // Built from the user's ids and names, the category, comment, rating and resource id. The
        // remaining arguments are fixed values.
        ReqEvaluate reqEvaluate = new ReqEvaluate(null,categoryId,0,comment, user.getCreateAuthorId(),"desc",
                        user.getUid(),1,0,valutRating,0,"",user.getUserName(),user.getUserNickname(),
                        user.getOwnerGroupId(),resId,1);

        EducationApiService.Factory.create().commitEvaluate(reqEvaluate.toRequestBody())
                .compose(RxTransformers.applySchedulers(getBaseActivity(), bindToLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(),
                        new ApiObserver<Response<ResponseBody>>() {
                            @Override
                            public void onNext(Response<ResponseBody> afResponse) {
                                handleCommitResult(afResponse);
                            }

                            @Override
                            public void onError(Throwable e) {
                                TutorEvaluateFragment.this.onFailure(e);
                                // Unlike the other requests, a failed submit also shows a toast.
                                getBaseActivity().showToast(R.string.education_evaluate_fail_tips);
                            }

                        }));
    }

    /**
     * 处理响应结果
     * @param afResponse    响应体
     */
    private void handleCommitResult(Response<ResponseBody> afResponse) {
        if (afResponse != null) {
            // 201 means the evaluation was created. Reloading the user's evaluation sets
            // evaluateInfo, so later clicks update instead of creating, and the list reload shows
            // the new entry.
            if (afResponse.code() == 201) {
                getBaseActivity().showToast(R.string.education_evaluate_success_tips);
                if (resource != null) {
                    loadEvaluateInfo(resource.getResourceId(), user.getUid());
                    loadEvaluateList(resource.getResourceId());
                }
            } else if (afResponse.code() == 404) {
                // Only 404 produces a failure toast here. Other codes are silent.
                getBaseActivity().showToast(R.string.education_evaluate_fail_tips);
            }
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads only if onItemChanged already supplied the resource. The own-evaluation lookup
        // also needs the user that initView read from the cache during onCreateView.
        if (resource != null) {
            // 查询当前用户本资源的评论信息
            if (user != null) {
                loadEvaluateInfo(resource.getResourceId(), user.getUid());
            }
            // 查询所有评论列表
            loadEvaluateList(resource.getResourceId());
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Failures are only printed. Nothing is shown to the user here.
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
    }

    @Override
    public void onSuccess(RspEvaluate rspEvaluate) {
        if (rspEvaluate != null) {
            evaluate = rspEvaluate;
            // binding is null when no view exists. The data is still stored so that initView can
            // show it.
            if (evaluate != null && binding != null) {
                binding.tvEvaluateTotal.setText(""+evaluate.getTotal());
            }

            if (rspEvaluate.getList() != null) {
                evaluateList = rspEvaluate.getList();
                // The adapter is null before the first view. initView then builds it from
                // evaluateList.
                if (adapter != null) {
                    adapter.setEvaluates(evaluateList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
