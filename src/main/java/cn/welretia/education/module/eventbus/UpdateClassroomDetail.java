package cn.welretia.education.module.eventbus;

/** EventBus event: Posted after a classroom booking, so the classroom detail reloads. */
public class UpdateClassroomDetail {

    private final boolean isRefresh;

    public UpdateClassroomDetail(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
