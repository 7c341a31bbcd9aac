package cn.welretia.education.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;

import cn.welretia.education.R;
import cn.welretia.education.databinding.SetVisibleActivityBinding;
import cn.welretia.education.module.network.entity.response.RspVisibleInfo;
import cn.welretia.education.ui.adapter.SetVisibleAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态可见范围（谁可以看）。Extra "INDEX" preselects a row; a tap returns RESULT_OK with "INDEX"
 * (position in {@link #VALUES}, the authrange sent with the dynamic).
 */
public class SetVisibleActivity extends EducationBaseActivity {

    public static final String EXTRA_INDEX = "INDEX";
    /** authrange per row: "1" public (the only value that may be forwarded), "2" own circle, "3" private. */
    public static final String[] VALUES = {"1", "2", "3"};
    private static final int[] NAMES = {R.string.education_scrD_visible_public,
            R.string.education_scrD_visible_circle, R.string.education_scrD_visible_private};
    private static final int[] DESCS = {R.string.education_scrD_visible_public_desc,
            R.string.education_scrD_visible_circle_desc, R.string.education_scrD_visible_private_desc};

    private SetVisibleActivityBinding binding;
    private SetVisibleAdapter adapter;
    private final List<RspVisibleInfo> infos = new ArrayList<>();
    private int selectedIndex;

    /** The row name for an index, e.g. for the "who can see" line of the sending screen. */
    public static int nameOf(int index) {
        return NAMES[index >= 0 && index < NAMES.length ? index : 0];
    }

    @Override
    protected void initData() {
        selectedIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        for (int i = 0; i < VALUES.length; i++) {
            infos.add(new RspVisibleInfo(getString(NAMES[i]), VALUES[i], getString(DESCS[i]), i == selectedIndex));
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_set_visible);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_scrD_title_set_visible));
        adapter = new SetVisibleAdapter(R.layout.education_item_set_visible, infos);
        binding.rvSetVisible.addItemDecoration(new RecycleViewDivider(this, 0, 1,
                getResources().getColor(R.color.education_divider_gray)));
        binding.rvSetVisible.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSetVisible.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            for (int i = 0; i < infos.size(); i++) {
                infos.get(i).setChecked(i == position);
            }
            adapter.notifyDataSetChanged();
            Intent data = new Intent();
            data.putExtra(EXTRA_INDEX, position);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
