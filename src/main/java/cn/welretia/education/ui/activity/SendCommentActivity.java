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
import android.widget.AdapterView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.SendCommentActivityBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.request.ReqSpaceComment;
import cn.welretia.education.module.network.entity.response.RspWeiboList;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.util.AppUtils;
import cn.welretia.emojicon.emoji.Emojicon;
import cn.welretia.emojicon.keyboard.WelretiaEmojiconGridFragment;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 全屏写评论（CommentDialogFragment 的全屏输入），文字加表情，最多200字。
 * <p>
 * Extras as the dialog passes them: "data" (the list row, optional), "position", "weiboUid",
 * "weiboType". createSpaceComment answering 201 reloads the detail ("update.space"), bumps the
 * row's comment count ("update.space.list") and closes; nothing is returned to the caller.
 */
public class SendCommentActivity extends EducationBaseActivity implements WelretiaEmojiconGridFragment.OnEmojiconClickListener {

    public static final int MAX_LENGTH = 200;

    private SendCommentActivityBinding binding;
    private RspWeiboList.ListBean feedBean;
    private int position;
    private String weiboUid;
    private int weiboType;
    private boolean sending;

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            feedBean = (RspWeiboList.ListBean) extras.getSerializable("data");
            position = extras.getInt("position");
            weiboUid = extras.getString("weiboUid");
            weiboType = extras.getInt("weiboType");
        }
        if (feedBean != null) {
            weiboUid = feedBean.getUuid();
            weiboType = feedBean.getFileType();
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_send_comment);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_scrD_title_send_comment));
        binding.etContent.setHint(R.string.education_label_comment_hint);
        updateCount(0);
        getSupportFragmentManager().beginTransaction()
                .replace(binding.flEmoji.getId(), WelretiaEmojiconGridFragment.newInstanceOfType(1, null, false))
                .commit();
    }

    @Override
    protected void initListener() {
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCount(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateCount(int length) {
        binding.tvCount.setText(length + "/" + MAX_LENGTH);
        binding.tvCount.setTextColor(ContextCompat.getColor(this,
                length > MAX_LENGTH ? R.color.education_txt_red : R.color.education_tips_normal));
    }

    @Override
    public void onEmojiconClick(AdapterView<?> parent, int position) {
        // The last cell of each page deletes.
        if (position == parent.getCount() - 1) {
            WelretiaEmojiconGridFragment.backspace(binding.etContent);
        } else {
            WelretiaEmojiconGridFragment.insertEmojicon(binding.etContent, (Emojicon) parent.getItemAtPosition(position));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.education_menu_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            if (!AppUtils.isFastDoubleClick()) {
                send();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void send() {
        if (sending || currentUser == null) {
            return;
        }
        String content = binding.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.education_scrD_comment_empty_tips));
            return;
        }
        if (binding.etContent.getText().length() > MAX_LENGTH) {
            showToast(getString(R.string.education_scrD_comment_too_long_tips));
            return;
        }
        if (TextUtils.isEmpty(weiboUid)) {
            showToast(getString(R.string.education_circle_delete_tips));
            return;
        }
        // Same body as the dialog: cctype "1", the user as author and commenter.
        ReqSpaceComment req = new ReqSpaceComment("1", currentUser.getUid(), currentUser.getUid(), weiboUid,
                content, weiboType, new ArrayList<ReqSpaceComment.UserListBean>());
        sending = true;
        showProgressDialog2();
        EducationApiService.Factory.create().createSpaceComment(req.toRequestBody())
                .compose(RxTransformers.<Response<ResponseBody>>applySchedulersWithNetCheck(this, lifecycleProvider()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        sending = false;
                        dismissProgressDialog();
                        if (response != null && response.code() == 201) {
                            CircleDetailActivity.currentTab = 2;
                            showToast(getString(R.string.education_space_comment_success));
                            sendBroadcast(new Intent("android.intent.action.update.space"));
                            if (feedBean != null) {
                                feedBean.setMtime2(feedBean.getMtime2() + 1);
                                Intent intent = new Intent("android.intent.action.update.space.list");
                                intent.putExtra("position", position);
                                intent.putExtra("data", feedBean);
                                sendBroadcast(intent);
                            }
                            finish();
                        } else {
                            showToast(getString(R.string.education_space_comment_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        sending = false;
                        dismissProgressDialog();
                        e.printStackTrace();
                        if (e instanceof NoNetworkException) {
                            showToast(getString(R.string.education_request_fail));
                        } else if (!(e instanceof HttpException)) {
                            showToast(getString(R.string.education_space_comment_fail));
                        }
                    }
                }));
    }
}
