/*
 * Shows emoji as swipeable pages of 7-column grids with a dot indicator. The factories pack type,
 * emoji array and system-default flag into arguments. onViewCreated reads them, using the given
 * array for type 0 and Emojicon.getEmojicons otherwise. populatePages splits the emoji into pages
 * of 34 with one GridView each, and a page listener keeps the indicator in step. Clicks go to an
 * OnEmojiconClickListener found in onAttach, and static helpers insert an emoji at the cursor or
 * send a delete key.
 */
package cn.welretia.emojicon.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import cn.welretia.emojicon.OnEmojiconSelectedListener;
import cn.welretia.emojicon.R;
import cn.welretia.emojicon.emoji.DefaultEmojicons;
import cn.welretia.emojicon.emoji.Emojicon;
import cn.welretia.emojicon.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class WelretiaEmojiconGridFragment extends Fragment {
    /**
     * Keys of the argument bundle; onSaveInstanceState also writes the emoji array under
     * KEY_EMOJICONS.
     */
    private static final String KEY_USE_SYSTEM_DEFAULTS = "useSystemDefaults";
    private static final String KEY_EMOJICONS = "emojicons";
    private static final String KEY_EMOJICON_TYPE = "emojiconType";

    private ViewPager viewPager;
    private WelretiaEmojiIndicatorView indicatorView;
    private FrameLayout emojiContainer;

    private boolean useSystemDefaults = false;
    private int emojiconType;
    private Emojicon[] emojicons;
    private OnEmojiconClickListener listener;

    /**
     * Type 0 means onViewCreated uses exactly this array. System defaults are off.
     */
    public static WelretiaEmojiconGridFragment newInstanceFromEmojicons(Emojicon[] emojicons, OnEmojiconSelectedListener listener) {
        return newInstance(0, emojicons, listener, false);
    }

    /**
     * With a null array, onViewCreated loads the emoji from Emojicon.getEmojicons for the given
     * type, which must not be 0.
     */
    public static WelretiaEmojiconGridFragment newInstanceOfType(int emojiconType, OnEmojiconSelectedListener listener, boolean useSystemDefaults) {
        return newInstance(emojiconType, null, listener, useSystemDefaults);
    }

    public static WelretiaEmojiconGridFragment newInstance(int emojiconType, Emojicon[] emojicons, OnEmojiconSelectedListener listener, boolean useSystemDefaults) {
        WelretiaEmojiconGridFragment welretiaEmojiconGridFragment = new WelretiaEmojiconGridFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_EMOJICON_TYPE, emojiconType);
        // Stored as a Parcelable array, so onViewCreated has to cast it back one element at a
        // time.
        args.putParcelableArray(KEY_EMOJICONS, emojicons);
        args.putBoolean(KEY_USE_SYSTEM_DEFAULTS, useSystemDefaults);
        welretiaEmojiconGridFragment.setArguments(args);

        return welretiaEmojiconGridFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welretia_emojicon_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.welretia_view_pager);
        emojiContainer = view.findViewById(R.id.fl_emoji);
        indicatorView = view.findViewById(R.id.welretia_ll_point);

        Bundle bundle = getArguments();
        // Without arguments, the fragment falls back to DefaultEmojicons.DATA as type 0.
        if (bundle == null) {
            emojiconType = 0;
            emojicons = DefaultEmojicons.DATA;
            useSystemDefaults = false;
        } else {
            emojiconType = bundle.getInt(KEY_EMOJICON_TYPE);
            if (emojiconType == 0) {
                // Type 0 requires that an array was supplied, since p.length is read without a
                // null check.
                Parcelable[] p = bundle.getParcelableArray(KEY_EMOJICONS);
                // Each element is cast separately because an unparceled array has the runtime type
                // Parcelable[], which cannot be cast to Emojicon[] as a whole.
                emojicons = new Emojicon[p.length];
                for (int i = 0; i < p.length; i++) {
                    emojicons[i] = (Emojicon) p[i];
                }
            } else {
                emojicons = Emojicon.getEmojicons(emojiconType);
            }
            useSystemDefaults = bundle.getBoolean(KEY_USE_SYSTEM_DEFAULTS);
        }

        // Pages and dots are built before the listener, whose starting position 0 matches the dot
        // that createPoints selects first.
        populatePages();
        addPageChangeListener();
    }

    /**
     * 创建几个视图表情面板，并为表情指示器创建几个点
     */
    private void populatePages() {
        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        int padding = DisplayUtil.dp2px(getActivity(), 8);
        int spacing = DisplayUtil.dp2px(getActivity(), 10);
        // The width left after two edge paddings and six column gaps (horizontal spacing equals
        // padding) is split across seven columns. For example, a 1080 px screen with 24 px padding
        // gives (1080 − 48 − 144) / 7 = 126.
        int width = (screenWidth - padding * 2 - padding * 6) / 7;
        // Five rows plus two edge paddings and four row gaps, e.g. 126 × 5 + 48 + 120 = 798 px.
        int height = width * 5 + padding * 2 + spacing * 4;

        List<View> viewList = new ArrayList<>();

        // 34个表情一页
        List<Emojicon> tempEmojiconList = null;
        // Each emoji joins the current page list, and a new list starts after a full page is
        // emitted.
        for (int i = 0; i < emojicons.length; i++) {
            if (tempEmojiconList == null) {
                tempEmojiconList = new ArrayList<>();
            }

            tempEmojiconList.add(emojicons[i]);
            // 34 is five rows of seven minus one cell, so with EmojiconGridAdapter's delete cell a
            // full page fills exactly 35 cells.
            if (tempEmojiconList.size() == (5 * 6 + 4)) {
                // 创建布局文件, 每一页就相当于一个GridView
                viewList.add(createEmojiGrid(tempEmojiconList, screenWidth, padding, spacing, width, height));
                // A null list means the next emoji starts a new page. If it is still null after
                // the loop, the last page was full; for example, 68 emoji make exactly two pages.
                tempEmojiconList = null;
            }
        }

        // 剩余不满一页的表情
        if (tempEmojiconList != null && tempEmojiconList.size() > 0) {
            // 用空表情补齐
            int itemSize = tempEmojiconList.size();
            // Blanks pad the last row so the delete cell ends it. For example, 10 leftovers give
            // 10 % 7 = 3, so 3 blanks are added, and 13 + delete = 14 cells, which is two full
            // rows.
            itemSize = itemSize % 7;
            for (int m = 0; m < (6 - itemSize); m++) {
                tempEmojiconList.add(new Emojicon(""));
            }

            // 创建布局文件, 每一页就相当于一个GridView
            viewList.add(createEmojiGrid(tempEmojiconList, screenWidth, padding, spacing, width, height));
        }

        // One dot per page. With no emoji there are no pages and no dots.
        indicatorView.createPoints(viewList.size());

        WelretiaEmojViewPagerAdapter pagerAdapter = new WelretiaEmojViewPagerAdapter(getContext(), viewList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    private View createEmojiGrid(List<Emojicon> tempEmojiconList, int screenWidth, int padding, int spacing, int width, int height) {
        final GridView emotionGrid = new GridView(getContext());
        emotionGrid.setNumColumns(7);
        // A transparent selector hides the pressed-cell highlight.
        emotionGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        emotionGrid.setCacheColorHint(0);
        // Columns stretch to share the width left after padding and spacing.
        emotionGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        emotionGrid.setGravity(Gravity.CENTER);
        emotionGrid.setPadding(padding, padding, padding, padding);
        emotionGrid.setHorizontalSpacing(padding);
        emotionGrid.setVerticalSpacing(spacing);
        // A fixed height fits five rows of the computed cell width, so each page shows without
        // scrolling.
        emotionGrid.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, height));
        // 创建EmojiAdapter, 一个页面一个Adapter
        EmojiconGridAdapter emotionAdapter = new EmojiconGridAdapter(getContext(), tempEmojiconList, width, useSystemDefaults);
        emotionGrid.setAdapter(emotionAdapter);

        // 点击表情或删除按钮，回调给监听者
        emotionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The position is within this page's grid. A position equal to the page's list
                    // size is the delete cell, as in EmojiconGridAdapter.getItemViewType.
                    listener.onEmojiconClick(parent, position);
                }
            }
        });

        return emotionGrid;
    }

    /**
     * 表情界面滑动改變选中效果
     */
    protected void addPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last selected page. It starts at 0 to match the dot that createPoints selects first.
            int currentPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old dot is turned back to normal and the new one selected, then the new page
                // is remembered for the next change.
                indicatorView.updateSelection(currentPosition, position);
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The resolved array is written under the same key the arguments use.
        outState.putParcelableArray(KEY_EMOJICONS, emojicons);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is checked first, then the parent fragment. If neither implements the
        // interface, attaching fails with IllegalArgumentException.
        if (context instanceof OnEmojiconClickListener) {
            listener = (OnEmojiconClickListener) context;
        } else if (getParentFragment() instanceof OnEmojiconClickListener) {
            listener = (OnEmojiconClickListener) getParentFragment();
        } else {
            throw new IllegalArgumentException(context + " must implement interface " + OnEmojiconClickListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        // Cleared so clicks after detach are not delivered and the fragment does not keep its
        // former host.
        listener = null;
        super.onDetach();
    }

    /**
     * 点击表情回调
     */
    public interface OnEmojiconClickListener {
        /**
         * 点击表情回调
         * @param parent 被点击的表情网格
         * @param position 被点击的位置
         */
        void onEmojiconClick(AdapterView<?> parent, int position);
    }

    public static void insertEmojicon(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }

        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // A negative selection start means the field has no cursor, so the emoji goes at the end.
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            // min and max handle a backward selection. The emoji replaces the selected text, or is
            // inserted at the cursor when start equals end.
            editText.getText().replace(Math.min(start, end), Math.max(start, end),
                    emojicon.getEmoji(), 0, emojicon.getEmoji().length());
        }
    }

    public static void backspace(EditText editText) {
        // A synthetic DEL key-down flagged as soft-keyboard input, so the field deletes as it
        // would for a keyboard backspace. Only the down event is dispatched.
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editText.dispatchKeyEvent(event);
    }

}
