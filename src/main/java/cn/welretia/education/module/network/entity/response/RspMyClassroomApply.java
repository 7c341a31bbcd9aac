/*
 * Holds the caller's classroom applications as a list of ListBean rows, each giving a room's uid,
 * building name, floor, room name, lesson text and an integer applyStatus.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.serachMyClassroomApply (GET api/service/v3/infmeetroomorderapply/serachapply). */
public class RspMyClassroomApply extends Response {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String uid;
        private String buildingName;
        private String floorNumber;
        private String cname;
        private String lessonNameStr;
        /**
         * A plain int, so a reply without a status reads as 0; this class gives no meaning to any
         * status value.
         */
        private int applyStatus;

        public String getUid() {
            return uid;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getFloorNumber() {
            return floorNumber;
        }

        public String getCname() {
            return cname;
        }

        public String getLessonNameStr() {
            return lessonNameStr;
        }

        public int getApplyStatus() {
            return applyStatus;
        }
    }
}
