/*
 * Generic callback with separate methods for a typed result and a Throwable failure.
 */
package cn.welretia.education.callback;

public interface ResultCallback<T> {
    void onSuccess(T result);
    void onFailure(Throwable t);
}
