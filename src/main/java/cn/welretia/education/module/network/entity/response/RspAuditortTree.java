/*
 * A group node of the auditor chooser tree, with nested groups in child, people in users and a
 * display name.
 */
package cn.welretia.education.module.network.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/** Reply of EducationApiService.getTeacherAuditors (GET api/service/v3/infUserDailyManagement/page/search/teacherAuditors). */
public class RspAuditortTree extends Response implements MultiItemEntity {

    /**
     * The list holds this same type, so groups can nest to any depth.
     */
    private List<RspAuditortTree> child;
    private List<RspAuditor> users;
    private String name;

    public List<RspAuditortTree> getChild() {
        return child;
    }

    public List<RspAuditor> getUsers() {
        return users;
    }

    public String getName() {
        return name;
    }

    /** Row type 1 (a group) in the auditor chooser. */
    public int getItemType() {
        // Fixed at 1, against 2 for RspAuditor, so a mixed list separates groups from people by
        // type alone.
        return 1;
    }
}
