/*
 * Paged query for personal weibo posts, fixed by constructors, with a filter made of an int type
 * and user, class and school ids.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Query (toJson) for EducationApiService.getWeiboList (GET api/space/weibo/page/personal/{jsonStr}). */
public class ReqWeiboList extends Request {

    private int pageSize;
    private int pageNum;
    private WhereBean where;

    /**
     * pageSize comes before pageNum, as in ReqEvaluateList, so (10, 1, where) is page 1 of 10
     * rows.
     */
    public ReqWeiboList(int pageSize, int pageNum, WhereBean where) {
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.where = where;
    }

    public static class WhereBean implements Serializable {

        private int type;
        private String userid;
        private String classid;
        private String schoolid;

        public WhereBean(int type, String userid, String classid, String schoolid) {
            this.type = type;
            this.userid = userid;
            this.classid = classid;
            this.schoolid = schoolid;
        }
    }
}
