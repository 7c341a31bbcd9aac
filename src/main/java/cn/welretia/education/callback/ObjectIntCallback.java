/*
 * Callback contract that delivers an arbitrary object together with an int index.
 */
package cn.welretia.education.callback;

public interface ObjectIntCallback {
    void onItemChanged(Object item, int index);
}
