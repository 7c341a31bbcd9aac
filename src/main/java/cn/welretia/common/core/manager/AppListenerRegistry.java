package cn.welretia.common.core.manager;

import cn.welretia.common.core.lifecycle.AppLifecycleListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The application-wide list of {@link AppLifecycleListener}s, in registration order.
 */
public final class AppListenerRegistry {

    private static final AppListenerRegistry INSTANCE = new AppListenerRegistry();

    private final List<AppLifecycleListener> listeners = new ArrayList<>();

    private AppListenerRegistry() {
    }

    public static AppListenerRegistry getInstance() {
        return INSTANCE;
    }

    /** Adds the listener once; a second registration of the same object is ignored. */
    public synchronized void register(AppLifecycleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** A snapshot, so listeners may (un)register while it is being iterated. */
    public synchronized List<AppLifecycleListener> getListeners() {
        return Collections.unmodifiableList(new ArrayList<>(listeners));
    }
}
