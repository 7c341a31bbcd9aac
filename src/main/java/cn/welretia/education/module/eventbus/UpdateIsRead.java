package cn.welretia.education.module.eventbus;

/** EventBus event: Posted when a notice or chat was read or removed, so the lists reload; isShow asks for the loading indicator. */
public class UpdateIsRead {

    private final boolean isShow;

    public UpdateIsRead(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
