package cn.welretia.education.module.eventbus;

/** EventBus event: Posted after a classroom booking was cancelled, so the booking calendar reloads. */
public class CancleClassroomApply {

    private final boolean isRefresh;

    public CancleClassroomApply(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
