package cn.welretia.education.module.eventbus;

/** EventBus event: Posted after homework was published, signed or submitted, so the homework lists reload. */
public class UpdateHomework {

    private final boolean isRefresh;

    public UpdateHomework(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
