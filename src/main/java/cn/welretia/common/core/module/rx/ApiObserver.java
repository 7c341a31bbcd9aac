package cn.welretia.common.core.module.rx;

/**
 * The screen's callback for one request: the result or the failure. It is wrapped by an observer
 * (BaseObserver and its subclasses) that subscribes to the request.
 */
public abstract class ApiObserver<T> {

    public abstract void onNext(T t);

    public abstract void onError(Throwable e);
}
