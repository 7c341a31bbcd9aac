/*
 * Shows the introduction tab of a resource detail page. The name and score come from the resource
 * passed to onItemChanged, and the memo text comes from onResourceInfo. Either can arrive before
 * or after the view is inflated, so each is kept in a field and applied both when the view is
 * built and when its callback runs.
 */
package cn.welretia.education.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.education.R;
import cn.welretia.education.callback.ObjectIntCallback;
import cn.welretia.education.callback.ResourceInfoCallback;
import cn.welretia.education.databinding.RecordDetailIntroduceBinding;
import cn.welretia.education.module.network.entity.response.RspResourceInfo;
import cn.welretia.education.module.network.entity.response.RspResourceList;
import cn.welretia.education.ui.base.EducationBaseFragment;

public class TutorIntroduceFragment extends EducationBaseFragment implements
        ObjectIntCallback, ResourceInfoCallback {

    private static final String TAG = TutorIntroduceFragment.class.getSimpleName();

    /**
     * Set only by index 0 deliveries.
     */
    private RspResourceList.ListBean resource;

    private RspResourceInfo resourceInfo;
    private RecordDetailIntroduceBinding binding;

    public TutorIntroduceFragment() {
    }

    public static TutorIntroduceFragment newInstance() {
        TutorIntroduceFragment fragment = new TutorIntroduceFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater,
                R.layout.education_record_detail_introduce, container, false);

        // Applies a memo that arrived before the view existed. Hiding an empty memo happens only
        // in onResourceInfo.
        if (resourceInfo != null) {
            binding.tvIntroduce.setText(resourceInfo.getMemo());
        }
        // This extra row is hidden in every case.
        binding.viewExtraTop.setVisibility(View.GONE);
        // Filled here if index 0 was delivered before the view was built. A later onItemChanged
        // fills these views itself.
        if (resource != null) {
            binding.tvName.setText(resource.getName());
            // The same score feeds both the rating bar and the text label.
            binding.ratingBar.setRating(resource.getScore());
            binding.tvScore.setText(""+resource.getScore());
            binding.viewExtraFirst.setVisibility(View.GONE);
            binding.viewExtraSecond.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Object回调，设置资源详情页面传递的资源、分类显示
     * @param o     RspResourceList.ListBean
     * @param i     int
     */
    @Override
    public void onItemChanged(Object o, int i) {
        // Only index 0 carries the title and score. Other indexes leave this tab unchanged.
        if (i == 0) {   // 资源标题、评分是第一个页面的
            resource = (RspResourceList.ListBean)o;
            // binding is null before onCreateView, which then applies the stored resource itself.
            if (binding != null && resource != null) {
                binding.tvName.setText(resource.getName());
                binding.ratingBar.setRating(resource.getScore());
                binding.tvScore.setText(""+resource.getScore());
                binding.viewExtraFirst.setVisibility(View.GONE);
                binding.viewExtraSecond.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResourceInfo(RspResourceInfo rspResourceInfo) {
        // Stored even without a view so that onCreateView can show it later.
        this.resourceInfo = rspResourceInfo;

        if (resourceInfo != null && binding != null && binding.tvIntroduce != null) {
            // A null or empty memo hides the text view instead of leaving a blank area.
            if (TextUtils.isEmpty(resourceInfo.getMemo())) {
                binding.tvIntroduce.setVisibility(View.GONE);
            } else {
                binding.tvIntroduce.setVisibility(View.VISIBLE);
                binding.tvIntroduce.setText(resourceInfo.getMemo());
            }
        }
    }
}
