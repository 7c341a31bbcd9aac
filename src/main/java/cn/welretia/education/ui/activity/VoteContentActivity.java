/*
 * Shows one vote's details and lets the user cast a single-choice or multi-choice vote. The vote
 * uid comes from the launch extras, and a passed voteData overrides the plain uid. loadVoteInfo
 * fetches the vote, fills in the end time and two lists that share the same works data, and sets
 * the submit button's state from isAllowVote. Taps on the person list record the pick in
 * selectedWork and selectedPosition (voteType 0) or in selectedWorks (voteType 1). The submit
 * button checks that pick and sends it with singleVote or batchVote, and after a 201 response the
 * selection is reset and the vote is reloaded.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.databinding.VoteContentActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqVote;
import cn.welretia.education.module.network.entity.response.ErrorBody;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspVote;
import cn.welretia.education.module.network.entity.response.RspVoteInfo;
import cn.welretia.education.ui.adapter.VoteByPersonAdapter;
import cn.welretia.education.ui.adapter.VoteContentAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 描述：投票内容页面
 */

public class VoteContentActivity extends EducationBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private VoteContentActivityBinding binding;
    private String uid;
    private VoteContentAdapter contentAdapter;
    private VoteByPersonAdapter personAdapter;
    /**
     * Formats the vote end time to minute precision, using the device's default locale and time
     * zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Starts empty so both adapters can be built before any response arrives. handleVoteInfo then
     * points it at the server list, and onItemClick indexes into it by adapter position.
     */
    private List<RspVoteInfo.InfVoteWorksVOListBean> works = new ArrayList<>();
    /**
     * Logged-in user read from the cache. When it is null, single-choice submission is skipped and
     * multi-choice result rows are left out.
     */
    private RspLogin.UserBean user;
    private RspVoteInfo.InfVoteWorksVOListBean selectedWork;
    /**
     * Index of the single-choice pick. It starts at 0, so the first tap clears item 0 unless item
     * 0 itself is tapped.
     */
    private int selectedPosition;
    /**
     * Multi-choice picks in tap order: onItemClick adds a work when its box becomes checked and
     * removes it when the box is unchecked.
     */
    private List<RspVoteInfo.InfVoteWorksVOListBean> selectedWorks = new ArrayList<>();
    private RspVoteInfo voteInfo;
    private RspVote.ListBean voteData;
    /**
     * Launch type from the extras; 2 marks an ended vote and hides the submit button.
     */
    private int type;
    /**
     * 0 for single choice and 1 for multiple choice, taken from the server response. It stays 0
     * until the first response arrives.
     */
    private int voteType;
    private String noticeUid;

    @Override
    protected void loadArguments() {
        this.user = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            noticeUid = bundle.getString("noticeUid");
            uid = bundle.getString("uid");
            type = bundle.getInt("type");
            // A voteData extra wins over the uid extra, because its uid replaces the one read just
            // above.
            voteData = (RspVote.ListBean) bundle.get("voteData");
            if (voteData != null) {
                uid = voteData.getUid();
            }
        }
        // The request starts here, but its callback writes to binding and both adapters, so it
        // relies on initView having run before the response is delivered.
        loadVoteInfo(uid);
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_vote_content);

        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_title_activity_vote_content));
        binding.scrollView.smoothScrollTo(0, 100);

        initContentList();
        initPersonList();

        // Type 2 is an ended vote: the progress label says so and the submit button is removed.
        if (type == 2) {
            binding.tvVoteProgress.setText(getResources().getString(R.string.education_text_vote_progress_end));
            binding.tvVoteSubmit.setVisibility(View.GONE);
        } else {
            binding.tvVoteProgress.setText(getResources().getString(R.string.education_text_vote_progress));
            binding.tvVoteSubmit.setVisibility(View.VISIBLE);
        }
    }

    private void initContentList() {
        binding.rvVoteContent.setLayoutManager(new LinearLayoutManager(this));
        // Puts a 12dp gap in the background colour between content cards.
        binding.rvVoteContent.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DisplayUtils.dp2px(12.0F), ContextCompat.getColor(this, R.color.education_background)));
        contentAdapter = new VoteContentAdapter(R.layout.education_item_vote_content, works);
        binding.rvVoteContent.setAdapter(contentAdapter);
    }

    private void initPersonList() {
        binding.rvVotePerson.setLayoutManager(new LinearLayoutManager(this));
        // The divider height 1 is passed without dp conversion, unlike the 12dp gap above.
        binding.rvVotePerson.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.education_gray_line)));
        // Both lists are backed by the same works list. voteType is still 0 at this point;
        // handleVoteInfo later passes the loaded value to setMultiSelect.
        personAdapter = new VoteByPersonAdapter(R.layout.education_item_vote, works, type, voteType);
        personAdapter.setVoteType(type);
        binding.rvVotePerson.setAdapter(personAdapter);
    }

    @Override
    protected void bindListeners() {
        binding.tvVoteRule.setOnClickListener(this);
        binding.tvVoteSubmit.setOnClickListener(this);
        // Taps on person rows go to onItemClick, which records the pick for submission.
        personAdapter.setOnItemClickListener(this);
    }

    /**
     * Fetches the vote by uid and renders it. It is called again after each successful submission
     * and from the no-network retry.
     */
    private void loadVoteInfo(final String uid) {
        EducationApiService.Factory.create().getVoteInfo(uid)
                .compose(RxTransformers.applySchedulers(this, lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object object) {
                        handleVoteInfo((Response<RspVoteInfo>) object);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // With no network, a retry state is shown whose refresh reruns this same
                        // request; any other error is only logged and toasted.
                        if (throwable instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetwork();
                            binding.stateLayout.setRefreshListener(() -> loadVoteInfo(uid));
                        } else {
                            throwable.printStackTrace();
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void handleVoteInfo(Response<RspVoteInfo> response) {
                        // The content state is shown before the checks, so a non-200 or empty
                        // response leaves the existing lists as they were.
                        binding.stateLayout.showContent();
                        if (response != null && response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                            voteInfo = response.body();
                            // voteType is stored before the lists are filled, so later taps and
                            // submits use the loaded mode.
                            voteType = voteInfo.getVoteType();

                            showEndTime(voteInfo);

                            works = voteInfo.getInfVoteWorksVOList();
                            contentAdapter.replaceData(works);

                            // The person adapter receives the loaded voteType first, then the
                            // fresh list.
                            personAdapter.setMultiSelect(voteType);
                            personAdapter.replaceData(works);

                            // When isAllowVote is false, the button is made unclickable and given
                            // the plain submit background instead of the blue one.
                            if (voteInfo.isAllowVote()) {
                                //可以继续投票
                                binding.tvVoteSubmit.setClickable(true);
                                binding.tvVoteSubmit.setSelected(true);
                                binding.tvVoteSubmit.setBackgroundResource(R.drawable.education_bg_selector_btn_blue_submit);
                            } else {
                                binding.tvVoteSubmit.setClickable(false);
                                binding.tvVoteSubmit.setSelected(false);
                                binding.tvVoteSubmit.setBackgroundResource(R.drawable.education_bg_selector_btn_submit);
                            }
                        }
                    }
                }));
    }

    private void showEndTime(RspVoteInfo voteInfo) {
        Date date = new Date();
        // getEndTime is treated as epoch milliseconds.
        date.setTime(voteInfo.getEndTime());
        binding.tvVoteEndTime.setText(getString(R.string.education_text_vote_end_time) + dateFormat.format(date));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_vote_rule) {
            Bundle bundle = new Bundle();
            // The rule page receives the whole voteInfo, which is still null if the vote has not
            // loaded yet.
            bundle.putSerializable("voteInfo", voteInfo);
            openActivity(RuleDetailActivity.class, bundle);

        } else if (id == R.id.tv_vote_submit) {
            if (voteType == 0) {
                if (this.selectedWork == null) {
                    showToast(R.string.education_single_selected_tips);
                } else {
                    if (voteInfo != null && user != null) {
                        // Sends a result of 1 for the chosen work. If either voteInfo or user is
                        // missing, the tap does nothing.
                        submitSingleVote(selectedWork.getUid(), user.getUid(), 1, voteInfo.getUid());
                    }
                }
            } else if (voteType == 1) {
                if (selectedWorks != null && selectedWorks.size() > 0) {
                    // The pick count must lie within [min, max]. For example, with min 2 and max
                    // 3, one pick shows the range toast, two or three are submitted, and four
                    // shows the toast again.
                    if (selectedWorks.size() < voteInfo.getEveryVoteMinnumber() || selectedWorks.size() > voteInfo.getEveryVoteMaxnumber()) {
                        showToast(getString(R.string.education_selected_tips1) + voteInfo.getEveryVoteMinnumber() + getString(R.string.education_selected_tips3) + "," + getString(R.string.education_selected_tips2) + voteInfo.getEveryVoteMaxnumber() + getString(R.string.education_selected_tips3));
                    } else {
                        List<ReqVote.ResultListBean> resultList = new ArrayList<>();
                        for (int i = 0; i < selectedWorks.size(); i++) {
                            if (user != null) {
                                // Each pick becomes one row of work uid, user uid and result 1.
                                resultList.add(new ReqVote.ResultListBean(selectedWorks.get(i).getUid(), user.getUid(), 1));
                            }
                        }
                        ReqVote reqVote = new ReqVote(voteInfo.getUid(), resultList);
                        submitBatchVote(reqVote);
                    }
                } else {
                    showToast(R.string.education_multi_selected_tips);
                }
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (voteType == 1) {
            // Toggles the tapped row's checkbox, then copies its new state onto the work and into
            // selectedWorks.
            CheckBox checkBox = ((CheckBox) adapter.getViewByPosition(binding.rvVotePerson, position, R.id.cb_by_vote_multi));
            checkBox.setChecked(!checkBox.isChecked());
            works.get(position).setSelected(checkBox.isChecked());
            if (checkBox.isChecked()) {
                selectedWorks.add(works.get(position));
            } else {
                selectedWorks.remove(works.get(position));
            }
        } else if (voteType == 0) {
            // Marks the tapped work, clears the previous one unless it is the same row, and
            // redraws all rows. For example, with a previous pick of 0, tapping 2 selects item 2,
            // clears item 0 and sets selectedPosition to 2; tapping 2 again leaves it selected.
            RspVoteInfo.InfVoteWorksVOListBean lastBean = works.get(selectedPosition);
            RspVoteInfo.InfVoteWorksVOListBean curBean = works.get(position);
            curBean.setSelected(true);
            if (selectedPosition != position) {
                lastBean.setSelected(false);
            }
            selectedPosition = position;
            personAdapter.notifyDataSetChanged();
            selectedWork = works.get(selectedPosition);
        }
    }

    /**
     * Wraps one choice in the same ReqVote shape the batch path uses and posts it with singleVote.
     */
    private void submitSingleVote(String worksUid, String userUid, int result, String voteUid) {
        List<ReqVote.ResultListBean> resultList = new ArrayList<>();
        ReqVote.ResultListBean resultBean = new ReqVote.ResultListBean(worksUid, userUid, result);
        resultList.add(resultBean);
        ReqVote reqVote = new ReqVote(voteUid, resultList);
        EducationApiService.Factory.create().singleVote(reqVote.toRequestBody())
                .compose(RxTransformers.applySchedulers(this, lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object object) {
                        handleSubmitResult((Response<ResponseBody>) object);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // For an HttpException no toast is shown here; only other failures get the
                        // generic request-failure message.
                        if (!(throwable instanceof HttpException)) {
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void handleSubmitResult(Response<ResponseBody> response) {
                        // Only 201 counts as success. The pick is then cleared, the button
                        // deselected and the vote reloaded, which replaces works.
                        if (response.code() == HttpURLConnection.HTTP_CREATED) {
                            showToast(getResources().getString(R.string.education_commit_vote_success_tips));
                            // This must run before selectedPosition is reset, because it clears
                            // the flag on the item that was just voted for.
                            works.get(selectedPosition).setSelected(false);
                            selectedPosition = 0;
                            selectedWork = null;
                            binding.tvVoteSubmit.setSelected(false);
                            binding.tvVoteSubmit.setBackgroundResource(R.drawable.education_bg_selector_btn_submit);
                            loadVoteInfo(uid);
                        } else {
                            try {
                                // For any other code, the error body is parsed as JSON into
                                // ErrorBody and its message is shown. Read or parse failures are
                                // only logged, with no toast.
                                String errorStr = response.errorBody().string();
                                ErrorBody errorBody = new Gson().fromJson(errorStr, new TypeToken<ErrorBody>() {
                                }.getType());
                                if (errorBody != null) {
                                    showToast(errorBody.getMessage());
                                } else {
                                    showToast(getResources().getString(R.string.education_commit_vote_fail_tips));
                                }
                            } catch (IOException | JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * Posts the prepared multi-choice request. Result handling matches submitSingleVote, except
     * that on success it clears every work and selectedWorks.
     */
    private void submitBatchVote(ReqVote reqVote) {
        EducationApiService.Factory.create().batchVote(reqVote.toRequestBody())
                .compose(RxTransformers.applySchedulers(this, lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver() {
                    @Override
                    public void onNext(Object object) {
                        handleSubmitResult((Response<ResponseBody>) object);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (!(throwable instanceof HttpException)) {
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void handleSubmitResult(Response<ResponseBody> response) {
                        if (response != null) {
                            if (response.code() == HttpURLConnection.HTTP_CREATED) {
                                showToast(getResources().getString(R.string.education_commit_vote_success_tips));
                                // Every work is unflagged, not just the picked ones, before the
                                // reload.
                                for (int i = 0; i < works.size(); i++) {
                                    works.get(i).setSelected(false);
                                }
                                selectedWorks.clear();
                                binding.tvVoteSubmit.setSelected(false);
                                binding.tvVoteSubmit.setBackgroundResource(R.drawable.education_bg_selector_btn_submit);
                                loadVoteInfo(uid);
                            } else {
                                try {
                                    String errorStr = response.errorBody().string();
                                    ErrorBody errorBody = new Gson().fromJson(errorStr, new TypeToken<ErrorBody>() {
                                    }.getType());
                                    if (errorBody != null) {
                                        showToast(errorBody.getMessage());
                                    } else {
                                        showToast(getResources().getString(R.string.education_commit_vote_fail_tips));
                                    }
                                } catch (IOException | JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }));
    }
}
