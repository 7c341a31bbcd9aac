/*
 * Callback contract with a single no-argument method, onAction, that returns nothing.
 */
package cn.welretia.education.callback;

public interface VoidCallback {
    void onAction();
}
