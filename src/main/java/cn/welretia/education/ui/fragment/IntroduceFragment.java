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
import cn.welretia.education.databinding.RecordDetailIntroduceBinding;
import cn.welretia.education.module.network.entity.response.RspLiving;
import cn.welretia.education.module.network.entity.response.RspRecording;
import cn.welretia.education.ui.activity.VideoLiveActivity;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.util.CircleCropTransformation;

import com.bumptech.glide.Glide;

/**
 * Detail panel for a recording or a live session. Its data must arrive through onItemChanged
 * before the view is created, because the views are filled only in onCreateView.
 */
public class IntroduceFragment extends EducationBaseFragment implements ObjectIntCallback, VideoLiveActivity.ViewCountListener {

    private static final String TAG = IntroduceFragment.class.getSimpleName();
    private RecordDetailIntroduceBinding binding;
    private int mode;
    private RspRecording.PaginationBean.ListBean recordItem;
    private RspLiving.ResponseListBean liveItem;
    public RspLiving.ResponseListBean liveDetail;

    public static IntroduceFragment newInstance() {
        return new IntroduceFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_record_detail_introduce, container, false);
        // Mode 1 shows a recording. Modes 2 and 4 show liveDetail in the live layout. Mode 3 only
        // stores liveItem and displays nothing.
        if (mode == 1) {
            if (recordItem != null) {
                binding.tvActivityName.setText(recordItem.getLiveActivityName());
                binding.ratingBar.setRating(recordItem.getScore());
                // Concatenated with "" so setText receives text; an int argument would be read as
                // a resource id.
                binding.tvScore.setText("" + recordItem.getScore());
                binding.tvViewNum.setText("" + recordItem.getViewNum());
                if (TextUtils.isEmpty(recordItem.getMemo())) {
                    binding.tvMemo.setVisibility(View.GONE);
                } else {
                    binding.tvMemo.setVisibility(View.VISIBLE);
                    binding.tvMemo.setText(recordItem.getMemo());
                }
                binding.tvLiveName.setText(recordItem.getLiveName());
                binding.tvPersonMemo.setText(recordItem.getPersonMemo());
                // The photo is circle-cropped, and the default person drawable is passed to both j
                // and d.
                Glide.with(getActivity()).load(recordItem.getLivePhotoUrl())
                        .error(R.drawable.education_ic_defaut_person_photo)
                        .placeholder(R.drawable.education_ic_defaut_person_photo)
                        .transform(new CircleCropTransformation(getBaseActivity()))
                        .into(binding.ivPhoto);
            }
        } else if (mode == 2) {
            if (liveDetail != null) {
                // Live mode hides the recording block and shows the viewer and flower counts
                // instead.
                binding.layoutRecordInfo.setVisibility(View.GONE);
                binding.layoutLiveInfo.setVisibility(View.VISIBLE);
                binding.tvViewerCount.setText(liveDetail.getViewNum() + "人");
                binding.tvFlowerCount.setText(liveDetail.getFlowerNum() + "朵");
                binding.tvActivityName.setText(liveDetail.getLiveActivityName());
                if (TextUtils.isEmpty(liveDetail.getMemo())) {
                    binding.tvMemo.setVisibility(View.GONE);
                } else {
                    binding.tvMemo.setVisibility(View.VISIBLE);
                    binding.tvMemo.setText(liveDetail.getMemo());
                }
                binding.tvLiveName.setText(liveDetail.getLiveName());
                binding.tvPersonMemo.setText(liveDetail.getPersonMemo());
                Glide.with(getActivity()).load(liveDetail.getLivePhotoUrl())
                        .error(R.drawable.education_ic_defaut_person_photo)
                        .placeholder(R.drawable.education_ic_defaut_person_photo)
                        .transform(new CircleCropTransformation(getBaseActivity()))
                        .into(binding.ivPhoto);
            }
        } else if (mode == 4) {
            if (liveDetail != null) {
                binding.layoutRecordInfo.setVisibility(View.GONE);
                binding.layoutLiveInfo.setVisibility(View.VISIBLE);
                binding.tvViewerCount.setText(liveDetail.getViewNum() + "人");
                binding.tvFlowerCount.setText(liveDetail.getFlowerNum() + "朵");
                binding.tvActivityName.setText(liveDetail.getLiveActivityName());
                if (TextUtils.isEmpty(liveDetail.getMemo())) {
                    binding.tvMemo.setVisibility(View.GONE);
                } else {
                    binding.tvMemo.setVisibility(View.VISIBLE);
                    binding.tvMemo.setText(liveDetail.getMemo());
                }
                binding.tvLiveName.setText(liveDetail.getLiveName());
                binding.tvPersonMemo.setText(liveDetail.getPersonMemo());
                Glide.with(getActivity()).load(liveDetail.getLivePhotoUrl())
                        .error(R.drawable.education_ic_defaut_person_photo)
                        .placeholder(R.drawable.education_ic_defaut_person_photo)
                        .transform(new CircleCropTransformation(getBaseActivity()))
                        .into(binding.ivPhoto);
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemChanged(Object object, int index) {
        // index doubles as the display mode; values outside 1 to 4 leave the mode and the data
        // unchanged. Calls made after the view exists do not refresh it.
        if (index == 1) {
            mode = index;
            recordItem = (RspRecording.PaginationBean.ListBean) object;
        } else if (index == 2) {
            mode = index;
            liveDetail = (RspLiving.ResponseListBean) object;
        } else if (index == 3) {
            mode = index;
            liveItem = (RspLiving.ResponseListBean) object;
        } else if (index == 4) {
            mode = index;
            liveDetail = (RspLiving.ResponseListBean) object;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCountsChanged(int counts, int flower) {
        // binding is null until onCreateView has run, so this must not be called before then.
        binding.tvViewerCount.setText(counts + "人");
        binding.tvFlowerCount.setText(flower + "朵");
    }
}
