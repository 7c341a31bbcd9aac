/*
 * Panel of extra actions under the emoji keyboard, offering a photo entry and a camera entry. On
 * attach it picks its callback target, preferring the host activity and then the parent fragment,
 * and fails fast if neither implements EmojiExtListener. Clicks on the two entries are routed by
 * view id to that listener, which is dropped again on detach.
 */
package cn.welretia.chat.EmojiExt;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.chat.R;
import cn.welretia.chat.emojibinding.EmojiExtBinding;
import cn.welretia.common.core.ui.base.BaseFragment;

/**
 * 表情键盘的其他操作界面
 *
 */

public class EmojiExtFragment  extends BaseFragment implements View.OnClickListener {

    private EmojiExtListener listener;
    private EmojiExtBinding binding;

    public static EmojiExtFragment newInstance() {
        return new EmojiExtFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When both the activity and the parent fragment implement the interface, the activity
        // wins.
        if (getActivity() instanceof EmojiExtListener) {
            listener = (EmojiExtListener) getActivity();
        } else if (getParentFragment() instanceof EmojiExtListener) {
            listener = (EmojiExtListener) getParentFragment();
        } else {
            throw new IllegalArgumentException(context + " must implement interface " + EmojiExtFragment.EmojiExtListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to its host after detaching; this is why
        // onClick checks for null.
        listener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.chat_fragment_emoji_ext, container, false);
        binding.layoutPhoto.setOnClickListener(this);
        binding.layoutCamera.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id fall through both branches and are ignored.
        int id = v.getId();
        if (id == R.id.layout_photo) {
            if (listener != null) {
                listener.onEmojiconExtPhoto(v);
            }
        } else if (id == R.id.layout_camera) {
            if (listener != null) {
                listener.onEmojiconExtCamera(v);
            }
        }
    }

    public interface EmojiExtListener {

        void onEmojiconExtPhoto(View view);

        void onEmojiconExtCamera(View view);

    }
}
