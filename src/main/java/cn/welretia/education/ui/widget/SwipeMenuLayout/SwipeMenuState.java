/*
 * Three states of a swipe menu: left side open, right side open, or closed.
 */
package cn.welretia.education.ui.widget.SwipeMenuLayout;

public enum SwipeMenuState {
    LEFTOPEN, RIGHTOPEN, CLOSE
}
