/*
 * Callback contract that carries one int through onIndexChanged.
 */
package cn.welretia.education.callback;

public interface IntListener {
    void onIndexChanged(int index);
}
