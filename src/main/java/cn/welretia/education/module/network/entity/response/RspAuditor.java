/*
 * One selectable person (uid, name, photo URL), forming the leaf row of the auditor chooser and
 * typed for the adapter library's multi-type lists.
 */
package cn.welretia.education.module.network.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** Reply of EducationApiService.getStudentAuditors (GET api/service/v3/infUserDailyManagement/page/search/auditors). */
public class RspAuditor extends Response implements MultiItemEntity {

    private String uid;
    private String userName;
    private String spacePhotoUrl;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getSpacePhotoUrl() {
        return spacePhotoUrl;
    }

    /** Row type 2 in the auditor chooser. */
    public int getItemType() {
        // This is fixed for every instance and depends on no field, so the row type never depends
        // on server data.
        return 2;
    }
}
