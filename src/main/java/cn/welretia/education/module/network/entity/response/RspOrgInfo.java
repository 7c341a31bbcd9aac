/*
 * Models an organisation as a tree. Each node holds child nodes of the same type, a list of users
 * and a checked flag that callers toggle, and it reports item type 1 to
 * BaseRecyclerViewAdapterHelper.
 */
package cn.welretia.education.module.network.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/** Reply of EducationApiService.getOrgList (GET api/service/org/childList). */
public class RspOrgInfo extends Response implements MultiItemEntity {

    private String cid;
    private List<RspOrgInfo> child;
    private List<RspUsersBean> users;
    private String name;
    /**
     * The only mutable field. setChecked changes this node alone, not its children or its users.
     */
    private boolean checked;
    private String desci;

    public String getCid() {
        return cid;
    }

    public List<RspOrgInfo> getChild() {
        return child;
    }

    public List<RspUsersBean> getUsers() {
        return users;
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

    public String getDesci() {
        return desci;
    }

    /** Row type 1 (an organisation) in the notice-object chooser. */
    public int getItemType() {
        return 1;
    }
}
