/*
 * Paged school-news query filled by setters; the filter takes two lists, message codes and spaces.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;
import java.util.List;

/** Paged query (toJson) for EducationApiService.getSchoolNews. */
public class ReqSchoolNews extends Request {

    private int pageSize;
    private int pageNum;
    private WhereBean where;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setWhere(WhereBean where) {
        this.where = where;
    }

    public static class WhereBean implements Serializable {

        /**
         * Both lists are stored by reference, so changes the caller makes to them later show up
         * here; a list that is never set stays null.
         */
        private List<String> msgcodeList;
        private List<String> spaceList;

        public void setMsgcodeList(List<String> msgcodeList) {
            this.msgcodeList = msgcodeList;
        }

        public void setSpaceList(List<String> spaceList) {
            this.spaceList = spaceList;
        }
    }
}
