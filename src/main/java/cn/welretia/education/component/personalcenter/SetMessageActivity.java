/*
 * Shows four message-setting switches as image views, and each view's selected state is its on/off
 * value. initView turns notice and application on and leaves remind and chat as the layout sets
 * them. Each tap flips the state of the view that was tapped. The states live only in the views:
 * nothing here reads them from or writes them to the cache or the server, so they are not kept
 * once the screen closes.
 */
package cn.welretia.education.component.personalcenter;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cn.welretia.education.R;
import cn.welretia.education.databinding.ActivitySetMessageBinding;
import cn.welretia.education.ui.base.EducationBaseActivity;

public class SetMessageActivity extends EducationBaseActivity implements View.OnClickListener{
    private ActivitySetMessageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_set_message);
        setTitleGravity(Gravity.CENTER);
        setTitleText(getResources().getString(R.string.education_personal_message));
        // Only these two are forced on at start, so remind and chat keep whatever selected state
        // the layout gives them.
        binding.ivSetMessageNotice.setSelected(true);
        binding.ivSetMessageApplication.setSelected(true);
    }

    @Override
    protected void initListener() {
        binding.ivSetMessageNotice.setOnClickListener(this);
        binding.ivSetMessageRemind.setOnClickListener(this);
        binding.ivSetMessageApplication.setOnClickListener(this);
        binding.ivSetMessageChat.setOnClickListener(this);
    }

    /**
     * One listener serves all four views, told apart by view id, and each branch simply inverts
     * isSelected(). A click from any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId==R.id.iv_set_message_notice){
            if (!binding.ivSetMessageNotice.isSelected()){
                binding.ivSetMessageNotice.setSelected(true);
            }else {
                binding.ivSetMessageNotice.setSelected(false);
            }
        }else if (viewId==R.id.iv_set_message_remind){
            if (!binding.ivSetMessageRemind.isSelected()){
                binding.ivSetMessageRemind.setSelected(true);
            }else {
                binding.ivSetMessageRemind.setSelected(false);
            }
        }else if (viewId==R.id.iv_set_message_application){
            if (!binding.ivSetMessageApplication.isSelected()){
                binding.ivSetMessageApplication.setSelected(true);
            }else {
                binding.ivSetMessageApplication.setSelected(false);
            }
        }else if (viewId==R.id.iv_set_message_chat){
            if (!binding.ivSetMessageChat.isSelected()){
                binding.ivSetMessageChat.setSelected(true);
            }else {
                binding.ivSetMessageChat.setSelected(false);
            }
        }
    }
}
