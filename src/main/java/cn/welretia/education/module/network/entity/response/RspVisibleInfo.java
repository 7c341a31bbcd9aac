package cn.welretia.education.module.network.entity.response;

/** One choice row (blood type, relation, visibility) with its checked state. */
public class RspVisibleInfo extends Response {

    private String name;
    private boolean checked;
    private String value;
    private String desc;

    public RspVisibleInfo(String name, String value, String desc, boolean checked) {
        this.name = name;
        this.value = value;
        this.desc = desc;
        this.checked = checked;
    }

    public RspVisibleInfo() {
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
