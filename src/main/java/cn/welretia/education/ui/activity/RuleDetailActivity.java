/*
 * Shows the rules of a vote passed in as the "voteInfo" extra: whether it is single or multiple
 * choice, the minimum and maximum number of choices, and a three-line summary of the daily vote
 * count, the interval between votes and the daily voting window. Nothing is filled in when the
 * extra is absent.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;

import cn.welretia.education.R;
import cn.welretia.education.databinding.RuleDetailActivityBinding;
import cn.welretia.education.module.network.entity.response.RspVoteInfo;
import cn.welretia.education.ui.base.EducationBaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Describe:投票规则详情
 */

public class RuleDetailActivity extends EducationBaseActivity {

    private RuleDetailActivityBinding binding;
    private RspVoteInfo voteInfo;
    /**
     * Formats only hours and minutes, in the device's default time zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // bundle.get is cast straight to RspVoteInfo, so the extra must hold that type.
            voteInfo = (RspVoteInfo) bundle.get("voteInfo");
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_rule_detail);
        setToolbarTitle(getString(R.string.education_title_activity_rule_detail));
        setTitleGravity(Gravity.CENTER);

        showRuleDetail();
    }

    @Override
    protected void initListener() {

    }

    private void showRuleDetail() {
        if (voteInfo != null) {
            // Vote type 0 is single choice and 1 is multiple choice; any other value leaves the
            // type text as the layout set it.
            if (voteInfo.getVoteType() == 0)//(0表示单选，1表示多选)
                binding.typeText.setText("单选");
            else if (voteInfo.getVoteType() == 1)
                binding.typeText.setText("多选");

            binding.limitText.setText("最少可选" + voteInfo.getEveryVoteMinnumber() + "项," + "最多可选" + voteInfo.getEveryVoteMaxnumber() + "项");

            int everydayLimitVote = voteInfo.getEverydayLimitVote();
            int voteTimeInterval = voteInfo.getVoteTimeInterval();

            Date timeStart = new Date();
            Date timeEnd = new Date();

            // The start and end values are used as epoch milliseconds and shown in local time; for
            // example, 3600000 prints as 09:00 on a device set to UTC+8.
            timeStart.setTime(voteInfo.getEverydayStarttime());
            timeEnd.setTime(voteInfo.getEverydayEndtime());

            binding.ruleText.setText("1.投票次数每天" + everydayLimitVote + "次 \n" +
                    "2.投票时间间隔" + voteTimeInterval + "分钟 \n" +
                    "3.每天投票时间限制从" + timeFormat.format(timeStart) + "点到" + timeFormat.format(timeEnd) + "点可以投票");
        }
    }
}
