/*
 * Paging and filter values for one resource's evaluation list, all set once by constructors with
 * no setters.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Query (toJson) for EducationApiService.getEvaluateList (GET api/resource/resEvaluate/page/{jsonStr}). */
public class ReqEvaluateList extends Request {

    private int pageSize;
    private int pageNum;
    private WhereBean where;

    /**
     * Note that pageSize comes first, so (10, 1, where) means page 1 of 10 rows; both are int, so
     * swapped arguments still compile.
     */
    public ReqEvaluateList(int pageSize, int pageNum, WhereBean where) {
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.where = where;
    }

    public static class WhereBean implements Serializable {

        private String resourceUid;

        public WhereBean(String resourceUid) {
            this.resourceUid = resourceUid;
        }
    }
}
