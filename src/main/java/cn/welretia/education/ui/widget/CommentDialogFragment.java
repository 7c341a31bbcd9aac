/*
 * Shows a full-window comment box, gravity bottom, for one feed item. newInstance packs the item,
 * the user, the position, the uid and the type as arguments, and onAttach reads them back.
 * onCreateView wires the send, full-screen, mention, length-count and backspace handlers, and
 * onViewCreated then binds the emoji panel. Send posts a ReqSpaceComment and, on HTTP 201,
 * broadcasts updates and bumps the item's mtime2. The @ button opens ContactsActivity, whose
 * result adds at most one mention that the backspace handler can remove as a whole. The host
 * activity must be a BaseActivity, because it is cast to one throughout.
 */
package cn.welretia.education.ui.widget;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.ui.base.BaseActivity;
import cn.welretia.education.R;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqSpaceComment;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspWeiboList;
import cn.welretia.education.ui.activity.CircleDetailActivity;
import cn.welretia.education.ui.activity.ContactsActivity;
import cn.welretia.education.ui.activity.SendCommentActivity;
import cn.welretia.education.util.BitmapUtils;
import cn.welretia.emojicon.emoji.Emojicon;
import cn.welretia.emojicon.keyboard.WelretiaEmojiView;
import cn.welretia.emojicon.keyboard.WelretiaEmojiconGridFragment;
import cn.welretia.emojicon.keyboard.EmojiInputDetector;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * <p>说明：评论</p>
 */

public class CommentDialogFragment extends DialogFragment implements WelretiaEmojiconGridFragment.OnEmojiconClickListener {

    /**
     * Request code matched in onActivityResult for the contacts picker result.
     */
    public static final int REQUEST_CONTACTS = 3;
    private EmojiInputDetector emojiPopup;
    private TextView lengthCounter;
    private RspLogin.UserBean userInfo;
    private RspWeiboList.ListBean feedBean;
    private EditText commentInput;
    private WelretiaEmojiView emojiView;
    private View rootView;
    private String relationUid, relationName;
    /**
     * Sent with the comment; the @ button refuses to open the picker while it is non-empty.
     */
    private List<ReqSpaceComment.UserListBean> mentionedUsers = new ArrayList<>();
    private int weiboType, position;
    private String weiboUid;
    public static final String RELATION_UID_KEY = "relationUid";
    public static final String RELATION_NAME_KEY = "relationName";

    /**
     * All values are stored as arguments and read back in onAttach.
     */
    public static CommentDialogFragment newInstance(@NonNull RspWeiboList.ListBean bean,
                                                    @NonNull RspLogin.UserBean userInfo,
                                                    int position,
                                                    String weiboUid,
                                                    int weiboType) {
        Bundle args = new Bundle();
        args.putSerializable("listBean", bean);
        args.putSerializable("userInfo", userInfo);
        args.putInt("position", position);
        args.putString("weiboUid", weiboUid);
        args.putInt("weiboType", weiboType);
        CommentDialogFragment fragment = new CommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (null != bundle) {
            feedBean = (RspWeiboList.ListBean) bundle.get("listBean");
            userInfo = (RspLogin.UserBean) bundle.get("userInfo");
            position = bundle.getInt("position");
            weiboUid = bundle.getString("weiboUid");
            weiboType = bundle.getInt("weiboType");
        }

        // When the feed item is present, its own uuid and file type replace the uid and type
        // passed separately.
        if (null != feedBean) {
            weiboUid = feedBean.getUuid();
            weiboType = feedBean.getFileType();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the size and position come from the window settings applied in
        // onStart.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.education_view_comment, null);

        commentInput = rootView.findViewById(R.id.edt_send_comment_content);
        lengthCounter = rootView.findViewById(R.id.tv_txt_length);
        rootView.findViewById(R.id.iv_input_head_photo).setVisibility(View.GONE);
        LinearLayout sendCommentLayout = rootView.findViewById(R.id.layout_send_comment);
        ImageView screenButton = rootView.findViewById(R.id.iv_comment_screen);
        TextView sendButton = rootView.findViewById(R.id.tv_comment_send);
        rootView.findViewById(R.id.view_comment).setOnClickListener(v -> dismiss());

        //全屏输入
        screenButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // The transition options bundle also carries the feed item, position, uid and type
                // to openActivity, and this dialog closes right after.
                Bundle bundle = ActivityOptions
                        .makeSceneTransitionAnimation(getActivity(), sendCommentLayout, "shareAnim").toBundle();
                if (null != feedBean) {
                    bundle.putSerializable("data", feedBean);
                }
                bundle.putInt("position", position);
                bundle.putString("weiboUid", weiboUid);
                bundle.putInt("weiboType", weiboType);
                ((BaseActivity) getActivity()).openActivity(SendCommentActivity.class, bundle);
                dismiss();
            }
        });
        //发送评论
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent while weiboUid is empty. The logged-in uid fills both uid
                // parameters, and "1" is passed as feedId.
                if (!TextUtils.isEmpty(weiboUid)) {
                    sendComment(mentionedUsers, "1", userInfo.getUid(), userInfo.getUid(),
                            weiboUid, commentInput.getText().toString().trim(), weiboType);
                }
            }
        });
        //字数统计
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String commentContent = commentInput.getText().toString().trim();
                // Enabled only for non-blank trimmed text with a raw length of at most 200, so 201
                // characters disables the button.
                sendButton.setEnabled((!TextUtils.isEmpty(commentContent)) && s.length() <= 200);
                // The counter appears past 150 characters and shows what is left of 200. At 180 it
                // shows 20; at 205 it shows -5 in red.
                if (s.length() > 150) {
                    lengthCounter.setVisibility(View.VISIBLE);
                    lengthCounter.setText(String.valueOf(200 - s.length()));
                    if (s.length() > 200) {
                        lengthCounter.setTextColor(getResources().getColor(R.color.education_txt_red));
                    } else {
                        lengthCounter.setTextColor(getResources().getColor(R.color.education_tips_normal));

                    }
                } else {
                    lengthCounter.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //@
        rootView.findViewById(R.id.iv_input_head_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one mention is allowed, so a second pick is refused with a toast.
                if (mentionedUsers != null && mentionedUsers.size() > 0) {
                    ((BaseActivity) getActivity()).showToast(R.string.education_send_dynamic_contact_tips);
                } else {
                    Intent intent = new Intent((BaseActivity) getActivity(), ContactsActivity.class);
                    intent.putExtra("userType", -1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, REQUEST_CONTACTS);
                }
            }
        });
        //反向删除
        commentInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only the key-down of backspace is handled; other keys pass through unhandled.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int selectionStart = commentInput.getSelectionStart();
                    if (!TextUtils.isEmpty(relationName)) {
                        int start = commentInput.getText().toString().indexOf(relationName, 0);
                        if (start == -1) {
                            int end = start + relationName.length();
                        } else {
                            // Triggers when the cursor is not at 0 and lies from the mention's
                            // start to its end. Example: "hi @Ann x", mention "@Ann " at 3 with
                            // length 5, cursor 6, leaves "hi " and clears the mentions. Any text
                            // after the mention is removed too.
                            if (selectionStart == 0 || selectionStart < start || selectionStart > start + relationName.length()) {
                                //不符合
                            } else {
                                String srcStr = commentInput.getText().toString();
                                commentInput.setText(srcStr.substring(0, start));
                                mentionedUsers.clear();
                                commentInput.setSelection(start);
                                // Returning true consumes the key, so the EditText does not also
                                // delete a character.
                                handled = true;
                            }
                        }
                    }
                }
                return handled;
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because the dialog window exists by then. A transparent background with a
        // full-size window leaves only the layout's own content visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        //设置底部显示
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void sendComment(List<ReqSpaceComment.UserListBean> userListBeans,
                             String feedId, String receiverUid, String senderUid,
                             String callId, String commentInput, int weiboType) {
        ReqSpaceComment spaceComment = new ReqSpaceComment(feedId, receiverUid, senderUid, callId, commentInput, weiboType, userListBeans);
        // Runs through the activity's network check and lifecycle binding; the response is handled
        // in EduAPIObserver callbacks.
        EducationApiService.Factory.create().createSpaceComment(spaceComment.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck((BaseActivity) getActivity(),
                        ((BaseActivity) getActivity()).getLifecycleBinding()))
                .subscribe(new EduAPIObserver((BaseActivity) getActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Response<ResponseBody>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        CommentDialogFragment.this.dismiss();
                    }

                    void handleResponse(Response<ResponseBody> response) {
                        // Only 201 counts as success; any other code shows the failure toast.
                        if (response.code() == 201) {
                            // Static field on CircleDetailActivity, set before the broadcasts go
                            // out.
                            CircleDetailActivity.currentTab = 2;
                            ((BaseActivity) CommentDialogFragment.this.getActivity())
                                    .showToast(R.string.education_space_comment_success);
                            Intent intent = new Intent("android.intent.action.update.space");
                            ((BaseActivity) CommentDialogFragment.this.getActivity()).sendBroadcast(intent);

                            if (null != feedBean) {
                                // Raises mtime2 by one on the local item and sends it with its
                                // list position, so receivers can refresh that single row.
                                feedBean.setMtime2(feedBean.getMtime2() + 1);
                                intent = new Intent("android.intent.action.update.space.list");
                                intent.putExtra("position", CommentDialogFragment.this.position);
                                intent.putExtra("data", feedBean);
                                ((BaseActivity) CommentDialogFragment.this.getActivity()).sendBroadcast(intent);
                            }
                        } else {
                            ((BaseActivity) CommentDialogFragment.this.getActivity())
                                    .showToast(R.string.education_space_comment_fail);
                        }
                        // Reached on success and failure alike; onError also dismisses.
                        CommentDialogFragment.this.dismiss();
                    }
                }));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the rootView field saved in onCreateView, which already holds the inflated layout.
        initEmojiKeyboard(rootView);
    }

    private void initEmojiKeyboard(View rootView) {
        emojiView = rootView.findViewById(R.id.emotion_input_head_layout);
        emojiView.showEmojiGridInFragment(this, false);

        // The panel, content layout, input and toggle button are bound together, so the emoji
        // button switches between soft keyboard and panel.
        emojiPopup = EmojiInputDetector.bind(getActivity())
                .setEmojiPanel(emojiView)
                .setContentLayout(rootView.findViewById(R.id.layout_send_comment))
                .bindEditText(commentInput)
                .bindToggleButton(rootView.findViewById(R.id.iv_input_head_emoji))
                .adjustForSoftInput();
    }

    @Override
    public void onEmojiconClick(AdapterView<?> parent, int position) {
        // The last grid cell acts as delete. Calling onKeyDown directly skips the OnKeyListener
        // above, so this deletes one character without mention handling.
        if (position == parent.getCount() - 1) {
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            commentInput.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
        } else {
            WelretiaEmojiconGridFragment.insertEmojicon(commentInput, (Emojicon) parent.getItemAtPosition(position));
        }
    }

    public boolean isEmojiShowing() {
        // Returns what handleBackPress returns, or false before initEmojiKeyboard has run.
        return null != emojiPopup ? emojiPopup.handleBackPress() : false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONTACTS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Reads both extras from data's bundle, so a RESULT_OK without that intent
                        // and bundle would throw here.
                        relationUid = (String) data.getExtras().get(RELATION_UID_KEY);
                        relationName = (String) data.getExtras().get(RELATION_NAME_KEY);

                        // isRepeat stays true unless relationUid already appears among the
                        // mentioned users, and only then is the user added.
                        boolean isRepeat = true;
                        if (mentionedUsers != null && mentionedUsers.size() > 0) {
                            for (int i = 0; i < mentionedUsers.size(); i++) {
                                if (mentionedUsers.get(i).getUserId().equals(relationUid)) {
                                    isRepeat = false;
                                }
                            }
                        }

                        if (isRepeat) {
                            mentionedUsers.add(new ReqSpaceComment.UserListBean(relationUid));

                            int index = commentInput.getSelectionStart();
                            // Wraps the name at the cursor, so "Ann" becomes "@Ann " and
                            // relationName keeps that full text for the backspace handler.
                            relationName = "@" + relationName + " ";
                            commentInput.getText().insert(index, relationName);

                            // Passes the inserted mention text and the input to
                            // BitmapUtils.insertImageSpans after the text is in place.
                            BitmapUtils.insertImageSpans(getActivity(), relationName, commentInput);
                        }
                        break;
                }
                break;
        }
    }
}
