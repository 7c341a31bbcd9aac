/*
 * Paging query for the votes a person takes part in, filtered by a person id and a person type;
 * every value is fixed by constructors.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Query (toJson) for EducationApiService.getJoinVote (GET api/service/v3/onlineVote/page/join/{jsonStr}). */
public class ReqJoinVote extends Request {

    private int pageNum;
    private int pageSize;
    private WhereBean where;

    /**
     * Takes pageNum first, unlike ReqEvaluateList, so (1, 20, where) asks for page 1 with 20 rows.
     */
    public ReqJoinVote(int pageNum, int pageSize, WhereBean where) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.where = where;
    }

    public static class WhereBean implements Serializable {

        private String peopleId;
        private String peopleType;

        public WhereBean(String peopleId, String peopleType) {
            this.peopleId = peopleId;
            this.peopleType = peopleType;
        }
    }
}
