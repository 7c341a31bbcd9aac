package cn.welretia.education.module.eventbus;

/** EventBus event: Posted after a guest or user login so the tabs reload for the new role. */
public class UpdateRole {

    private final boolean isRefresh;

    public UpdateRole(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
