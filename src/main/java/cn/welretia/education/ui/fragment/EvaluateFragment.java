/*
 * Shows the current user's rating, a total count and a list of evaluations for one selected item,
 * which is either a recording (type 1) or a live item (type 2), and lets a logged-in user add or
 * change their own score. onItemChanged has to set type and the item before onActivityCreated
 * runs; otherwise no request is made. onActivityCreated then requests the user's own evaluation
 * and the list. Network callbacks write the shared fields evaluateInfo, rating, content, evaluate
 * and evaluateList, and the button handler reads them to choose between creating and updating. A
 * successful create reloads both the evaluation info and the list, while a successful update
 * reloads only the list.
 */
package cn.welretia.education.ui.fragment;

import android.app.AlertDialog;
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
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.databinding.RecordDetailEvaluateBinding;
import cn.welretia.education.callback.ObjectIntCallback;
import cn.welretia.education.callback.ResultCallback;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqEvaluate;
import cn.welretia.education.module.network.entity.request.ReqEvaluateList;
import cn.welretia.education.module.network.entity.request.ReqUpdateEvaluate;
import cn.welretia.education.module.network.entity.response.RspEvaluate;
import cn.welretia.education.module.network.entity.response.RspEvaluateInfo;
import cn.welretia.education.module.network.entity.response.RspLiving;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspRecording;
import cn.welretia.education.ui.adapter.EvaluateAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.GradeDialog;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 评分页面
 */

public class EvaluateFragment extends EducationBaseFragment implements ObjectIntCallback, ResultCallback<RspEvaluate> {

    private static final String TAG = EvaluateFragment.class.getSimpleName();
    private RecordDetailEvaluateBinding binding;

    /**
     * Rows given to the adapter; null until a list response with a non-null list arrives in
     * onSuccess.
     */
    private List<RspEvaluate.ListBean> evaluateList;
    /**
     * The current user's own evaluation; when it is non-null, the button takes the update path
     * instead of the create path. A 404 from the info request sets it back to null.
     */
    private RspEvaluateInfo evaluateInfo;
    private RspRecording.PaginationBean.ListBean recordingItem;
    public RspLiving.ResponseListBean livingItem;

    /**
     * 1 selects recordingItem and 2 selects livingItem; at its default of 0, neither loading nor
     * committing happens.
     */
    private int type;
    /**
     * Last list response, kept so tvTotal can be filled from it.
     */
    private RspEvaluate evaluate;
    private EvaluateAdapter adapter;
    private RspLogin.UserBean userInfo;

    /**
     * content and rating hold the last known comment and score, taken either from the server's
     * evaluation info or from the dialog, and they prefill each new GradeDialog.
     */
    private String content;
    private float rating;
    /**
     * Kept in a field so the dialog's own callback can dismiss it; set to null after each submit.
     */
    private GradeDialog ratingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initView, which reads its views.
        binding = DataBindingUtil.inflate(inflater, R.layout.education_record_detail_evaluate, container, false);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static EvaluateFragment newInstance() {
        return new EvaluateFragment();
    }

    private void initView() {
        // userInfo is read here and read again on each logged-in tap of the button, so
        // commitEvaluate sees the user cached after a login from this screen.
        userInfo = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        // On the first creation this and evaluate are still null, because requests start in
        // onActivityCreated, which runs later; they only take effect when the view is rebuilt with
        // these fields already filled.
        if (evaluateInfo != null) {
            binding.ratingBar.setRating(evaluateInfo.getEvalValue());
        }
        if (evaluate != null) {
            binding.tvTotal.setText(evaluate.getTotal() + "");
        }
        // evaluateList may still be null here; onSuccess hands the loaded list in later through
        // setEvaluates.
        adapter = new EvaluateAdapter(getActivity(), evaluateList);
        binding.recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 0));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);

        binding.btnEvaluate.setOnClickListener(v -> {
            if (!AppUtils.isLoggedIn()) {
                AppUtils.gotoLogin(getBaseActivity());
            } else {
                userInfo = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
                if (evaluateInfo != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
                    builder.setMessage(R.string.education_evaluate_update_tips);
                    // The cancel text sits on the positive button with an empty handler, so it
                    // only closes the alert; the confirm text sits on the neutral button, which
                    // opens the score dialog.
                    builder.setPositiveButton(R.string.education_action_cancel, (dialog, which) -> {
                    });
                    builder.setNeutralButton(R.string.education_action_confirm, (dialog, which) -> {
                        ratingDialog = new GradeDialog(getActivity(), R.style.Theme_AppCompat_Dialog, (rating, content) -> {
                            this.rating = rating;
                            this.content = content;
                            binding.ratingBar.setRating(rating);
                            // The new score and text are sent together with the evaluation number
                            // and uid of the existing evaluateInfo, so this path relies on
                            // evaluateInfo being non-null, as checked above.
                            updateEvaluate(new ReqUpdateEvaluate(this.content, this.rating, evaluateInfo.getEvalNumber(), evaluateInfo.getUid()));
                            ratingDialog.dismiss();
                            ratingDialog = null;
                        });
                        // Prefills the dialog; for example, after info with value 4.0 loads, the
                        // dialog opens at 4.0 with the stored text.
                        ratingDialog.setRatingAndComment(rating, content);
                        ratingDialog.show();
                    });
                    builder.setCancelable(true);
                    builder.show();
                } else {
                    ratingDialog = new GradeDialog(getActivity(), R.style.Theme_AppCompat_Dialog, (rating, content) -> {
                        this.rating = rating;
                        this.content = content;
                        binding.ratingBar.setRating(rating);
                        // type selects which item supplies the category uid and file uid; for any
                        // other type, no request is sent, but the dialog still closes.
                        if (type == 1) {
                            commitEvaluate(recordingItem.getCategoryUid(), this.rating, this.content, recordingItem.getUid());
                        } else if (type == 2) {
                            commitEvaluate(livingItem.getCategoryUid(), this.rating, this.content, livingItem.getUid());
                        }
                        ratingDialog.dismiss();
                        ratingDialog = null;
                    });
                    ratingDialog.setRatingAndComment(rating, content);
                    ratingDialog.show();
                }
            }
        });
    }

    /**
     * 网络请求评价信息
     */
    private void loadEvaluateInfo(String categoryUid, String uid) {
        // The call passes the item uid as the first argument and the user's uid as the second. The
        // response stays a raw Response so applyEvaluateInfo can branch on the status code.
        EducationApiService.Factory.create().getEvaluateInfo(categoryUid, uid).compose(RxTransformers.applySchedulersWithNetCheck(getBaseActivity(), getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Response) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        EvaluateFragment.this.onFailure(e);
                    }

                    public void handleResult(Response<RspEvaluateInfo> response) {
                        EvaluateFragment.this.applyEvaluateInfo(response);
                    }
                }));
    }

    /**
     * 处理评价信息返回结果
     */
    private void applyEvaluateInfo(Response<RspEvaluateInfo> response) {
        if (response != null) {
            // A 200 with a body stores the evaluation and copies its value and text into rating
            // and content for prefilling. Status codes other than 200 and 404 leave all state
            // unchanged.
            if (response.code() == 200) {
                evaluateInfo = response.body();
                if (evaluateInfo != null) {
                    this.rating = evaluateInfo.getEvalValue();
                    this.content = evaluateInfo.getContent();
                    if (evaluateInfo != null) {
                        binding.ratingBar.setRating(evaluateInfo.getEvalValue());
                    }
                }
            } else if (response.code() == 404) {
                // 404 means this user has no evaluation yet, so the next button tap creates one.
                evaluateInfo = null;
            }
        }
    }

    /**
     * 更新评价
     */
    private void updateEvaluate(ReqUpdateEvaluate reqUpdateEvaluate) {
        EducationApiService.Factory.create().updateEvaluateInfo(reqUpdateEvaluate.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(getBaseActivity(), getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Response) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        EvaluateFragment.this.onFailure(e);
                    }

                    public void handleResult(Response<ResponseBody> response) {
                        EvaluateFragment.this.handleUpdateResponse(response);
                    }
                }));
    }

    /**
     * 更新评价返回结果
     */
    private void handleUpdateResponse(Response<ResponseBody> response) {
        if (response != null) {
            if (response.code() == 200) {
                // The update reply is a bare ResponseBody, so the bar is set again from the rating
                // kept from the dialog.
                binding.ratingBar.setRating(rating);
                getBaseActivity().showToast(R.string.education_update_success_tips);

                //刷新评价列表
                if (type == 1) {
                    if (recordingItem != null) {
                        loadEvaluateList(recordingItem.getUid());
                    }
                } else if (type == 2) {
                    if (livingItem != null) {
                        loadEvaluateList(livingItem.getUid());
                    }
                }
            } else {
                // Any status code other than 200, including a null-free error code, shows the
                // failure toast.
                getBaseActivity().showToast(R.string.education_update_fail_tips);
            }
        }
    }

    /**
     * 网络请求评价信息列表
     */
    private void loadEvaluateList(String chapterUID) {
        ReqEvaluateList.WhereBean whereBean = new ReqEvaluateList.WhereBean(chapterUID);
        // The list request is always built with these fixed arguments; this code never asks for a
        // different page.
        ReqEvaluateList reqEvaluateList = new ReqEvaluateList(10, 1, whereBean);
        EducationApiService.Factory.create().getEvaluateList(reqEvaluateList.toJson()).compose(RxTransformers.applySchedulersWithNetCheck(getBaseActivity(), getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((RspEvaluate) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        EvaluateFragment.this.onFailure(e);
                    }

                    public void handleResult(RspEvaluate rspEvaluate) {
                        EvaluateFragment.this.onSuccess(rspEvaluate);
                    }
                }));
    }

    /**
     * 添加评分
     */
    private void commitEvaluate(String fileCategoryUid, float score, String content, String fileUid) {
        // userInfo must be non-null here. The button handler reloads it from DataCache after the
        // login check, just before the dialog that leads here.
        ReqEvaluate reqEvaluate = new ReqEvaluate(null, fileCategoryUid, 0, content, userInfo.getCreateAuthorId(),
                "desc", userInfo.getUid(), 1, 0, score,
                0, "", userInfo.getUserName(), userInfo.getUserNickname(), userInfo.getOwnerGroupId(),
                fileUid, 1);
        EducationApiService.Factory.create().commitEvaluate(reqEvaluate.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(getBaseActivity(), getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Response) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        EvaluateFragment.this.onFailure(e);
                        // Unlike the other requests, a failed commit also tells the user through a
                        // toast.
                        getBaseActivity().showToast(R.string.education_evaluate_fail_tips);
                    }

                    public void handleResult(Response<ResponseBody> response) {
                        EvaluateFragment.this.handleCommitResponse(response);
                    }
                }));
    }

    /**
     * 添加评分返回结果处理
     */
    private void handleCommitResponse(Response<ResponseBody> response) {
        if (response != null) {
            // Creation succeeds on 201, not 200. Reloading the info then fills evaluateInfo, so
            // the next tap goes to the update path.
            if (response.code() == 201) {
                getBaseActivity().showToast(R.string.education_evaluate_success_tips);

                //刷新评价信息、评价列表
                if (type == 1) {
                    if (recordingItem != null) {
                        loadEvaluateInfo(recordingItem.getUid(), userInfo.getUid());
                        loadEvaluateList(recordingItem.getUid());
                    }
                } else if (type == 2) {
                    if (livingItem != null) {
                        loadEvaluateInfo(livingItem.getUid(), userInfo.getUid());
                        loadEvaluateList(livingItem.getUid());
                    }
                }

            } else if (response.code() == 404) {
                // Only 404 shows a failure toast; other codes other than 201 end silently.
                getBaseActivity().showToast(R.string.education_evaluate_fail_tips);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list loads even without a cached user, but the user's own evaluation is only
        // requested when userInfo was found in initView.
        if (type == 1) {
            if (recordingItem != null) {
                if (userInfo != null) {
                    loadEvaluateInfo(recordingItem.getUid(), userInfo.getUid());
                }
                loadEvaluateList(recordingItem.getUid());
            }
        } else if (type == 2) {
            if (livingItem != null) {
                if (userInfo != null) {
                    loadEvaluateInfo(livingItem.getUid(), userInfo.getUid());
                }
                loadEvaluateList(livingItem.getUid());
            }
        }

    }

    @Override
    public void onItemChanged(Object object, int flag) {
        // Only flags 1 and 2 change state, and other flags are ignored. The object must match the
        // flag's type, or the cast throws a ClassCastException.
        if (flag == 1) {
            this.type = flag;
            this.recordingItem = (RspRecording.PaginationBean.ListBean) object;
        } else if (flag == 2) {
            this.type = flag;
            this.livingItem = (RspLiving.ResponseListBean) object;
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // Errors are only logged; the screen keeps whatever it showed before.
        ThrowableExtension.printStackTrace(e);
    }

    @Override
    public void onSuccess(RspEvaluate rspEvaluate) {
        // binding is checked because this can run when no view exists. A response with a null list
        // updates the total but keeps the previous rows.
        if (rspEvaluate != null) {
            this.evaluate = rspEvaluate;
            if (evaluate != null && binding != null) {
                binding.tvTotal.setText(evaluate.getTotal() + "");
            }
            if (rspEvaluate.getList() != null) {
                this.evaluateList = rspEvaluate.getList();
                if (adapter != null) {
                    adapter.setEvaluates(evaluateList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
