/*
 * Callback contract that reports an old and a new int through onPairChanged.
 */
package cn.welretia.education.callback;

public interface IntPairListener {
    void onPairChanged(int oldInt, int newInt);
}
