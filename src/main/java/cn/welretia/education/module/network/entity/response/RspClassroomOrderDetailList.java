/*
 * Holds the classrooms found by a booking search, each row giving its identifier, building name,
 * name and memo.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getClassroomOrderDetailList (GET api/service/v3/infmeetroomorderapply/searchclassroom/{jsonStr}). */
public class RspClassroomOrderDetailList extends Response {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Implements Serializable so a row can go through Java serialization; all of its fields are
     * strings.
     */
    public static class ListBean implements Serializable {

        private String classRoomUid;
        private String buildName;
        private String cname;
        private String memo;

        public String getClassRoomUid() {
            return classRoomUid;
        }

        public String getBuildName() {
            return buildName;
        }

        public String getCname() {
            return cname;
        }

        public String getMemo() {
            return memo;
        }
    }
}
