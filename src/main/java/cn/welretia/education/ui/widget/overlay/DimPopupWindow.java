package cn.welretia.education.ui.widget.overlay;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A PopupWindow that dims part of the screen behind it with a coloured mask while it shows.
 * <p>
 * The mask is a view added to the window of the anchor or parent the popup is shown from, and
 * removed when the popup is dismissed. Where it lies:
 * <ul>
 * <li>with a dim view ({@link #setDimView}) it covers exactly that view;</li>
 * <li>otherwise it starts under the top anchor ({@link #setTopAnchor}) — or at the top of the
 * window without one — and is mask-size pixels high; MATCH_PARENT (-1) reaches down to the top
 * of the bottom anchor ({@link #setBottomAnchor}), or to the bottom of the window without one.</li>
 * </ul>
 * The setters with "Mask" and "Dim" in their names are the same settings under two names.
 */
public class DimPopupWindow extends PopupWindow {

    private int maskColor = Color.parseColor("#80000000");
    private int maskSize = ViewGroup.LayoutParams.MATCH_PARENT;
    private View topAnchor;
    private View bottomAnchor;
    private View dimView;
    private boolean dimEnabled = true;
    private View maskView;
    private OnDismissListener userDismissListener;

    public DimPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                removeMask();
                if (userDismissListener != null) {
                    userDismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Runs after the mask has been removed.
     */
    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.userDismissListener = listener;
    }

    public void setMaskColor(int color) {
        this.maskColor = color;
        if (maskView != null) {
            maskView.setBackgroundColor(color);
        }
    }

    public void setDimColor(int color) {
        setMaskColor(color);
    }

    /**
     * Height of the mask in pixels; MATCH_PARENT (-1) reaches the bottom of the window.
     */
    public void setMaskSize(int size) {
        this.maskSize = size;
    }

    public void setMaskHeight(int height) {
        setMaskSize(height);
    }

    /**
     * Same as {@link #setMaskSize}.
     */
    public void setMaskMode(int size) {
        setMaskSize(size);
    }

    public void setDimSize(int size) {
        setMaskSize(size);
    }

    public void setDimLayoutSize(int size) {
        setMaskSize(size);
    }

    /**
     * The mask starts right below this view.
     */
    public void setTopAnchor(View anchor) {
        this.topAnchor = anchor;
    }

    /**
     * The mask ends right above this view.
     */
    public void setBottomAnchor(View anchor) {
        this.bottomAnchor = anchor;
    }

    /**
     * The mask covers exactly this view.
     */
    public void setDimView(View view) {
        this.dimView = view;
    }

    /**
     * Forgets the anchors and the dim view.
     */
    public void clearAnchors() {
        topAnchor = null;
        bottomAnchor = null;
        dimView = null;
    }

    /**
     * Back to a mask over the whole window: no anchors and MATCH_PARENT size.
     */
    public void resetBounds() {
        clearAnchors();
        maskSize = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Turns dimming on; while the popup is showing the mask is laid out again with the current
     * settings.
     */
    public void applyDim() {
        dimEnabled = true;
        if (isShowing() && maskView != null) {
            View root = maskView.getRootView();
            removeMask();
            addMask(root);
        }
    }

    /**
     * Same as {@link #applyDim()}.
     */
    public void buildDim() {
        applyDim();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        addMask(anchor.getRootView());
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        addMask(anchor.getRootView());
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        addMask(parent.getRootView());
        super.showAtLocation(parent, gravity, x, y);
    }

    private void addMask(View root) {
        removeMask();
        if (!dimEnabled || !(root instanceof FrameLayout)) {
            return;
        }
        FrameLayout decor = (FrameLayout) root;
        int[] rootOnScreen = new int[2];
        decor.getLocationOnScreen(rootOnScreen);

        int left = 0;
        int top = 0;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height;
        if (dimView != null) {
            Rect r = boundsIn(dimView, rootOnScreen);
            left = r.left;
            top = r.top;
            width = r.width();
            height = r.height();
        } else {
            if (topAnchor != null) {
                top = boundsIn(topAnchor, rootOnScreen).bottom;
            }
            int bottom = bottomAnchor != null ? boundsIn(bottomAnchor, rootOnScreen).top : decor.getHeight();
            height = maskSize == ViewGroup.LayoutParams.MATCH_PARENT
                    ? Math.max(0, bottom - top) : maskSize;
        }
        maskView = new View(decor.getContext());
        maskView.setBackgroundColor(maskColor);
        // A tap on the dimmed area closes the popup, as a tap outside it would.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        decor.addView(maskView, params);
    }

    private static Rect boundsIn(View view, int[] rootOnScreen) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0] - rootOnScreen[0];
        int top = location[1] - rootOnScreen[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }

    private void removeMask() {
        if (maskView != null && maskView.getParent() instanceof ViewGroup) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
        maskView = null;
    }
}
