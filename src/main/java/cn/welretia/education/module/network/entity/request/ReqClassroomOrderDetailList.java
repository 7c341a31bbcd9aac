/*
 * Holds a paged classroom search: page number and size plus a where filter by building uid, floor
 * number and use type, all set through setters.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Query (toJson) for EducationApiService.getClassroomOrderDetailList (GET api/service/v3/infmeetroomorderapply/searchclassroom/{jsonStr}). */
public class ReqClassroomOrderDetailList extends Request {

    private int pageNum;
    private int pageSize;
    private WhereBean where;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setWhere(WhereBean where) {
        this.where = where;
    }

    /**
     * Each filter field left unset stays null; the bean is static and is built separately, then
     * passed to setWhere.
     */
    public static class WhereBean implements Serializable {

        /**
         * Floor number and use type are carried as Strings, not numbers.
         */
        private String buildUid;
        private String floorNumber;
        private String useType;

        public void setBuildUid(String buildUid) {
            this.buildUid = buildUid;
        }

        public void setFloorNumber(String floorNumber) {
            this.floorNumber = floorNumber;
        }

        public void setUseType(String useType) {
            this.useType = useType;
        }
    }
}
