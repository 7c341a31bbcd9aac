/*
 * Callback contract that reports an old and a new int through onPairSelected.
 */
package cn.welretia.education.callback;

public interface IntPairCallback {
    void onPairSelected(int oldInt, int newInt);
}
