package cn.welretia.education.module.network.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One person row in the notice-object picker. */
public class RspUsersBean extends Response implements MultiItemEntity {

    private String userName;
    private boolean checked;
    private String uid;
    private String spacePhotoUrl;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getUid() {
        return uid;
    }

    public String getSpacePhotoUrl() {
        return spacePhotoUrl;
    }

    /** Row type 2 (a person) in the notice-object chooser. */
    public int getItemType() {
        return 2;
    }
}
