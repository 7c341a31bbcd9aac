/*
 * Immutable vote body: one uid and a list of results, each pairing a works uid with a user uid and
 * an int result.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;
import java.util.List;

/** Body for EducationApiService.singleVote (POST api/service/v3/voteResult). */
public class ReqVote extends Request {

    private String uid;
    private List<ResultListBean> resultList;

    /**
     * Keeps the caller's list reference, so entries added afterwards become part of this vote.
     */
    public ReqVote(String uid, List<ResultListBean> resultList) {
        this.uid = uid;
        this.resultList = resultList;
    }

    public static class ResultListBean implements Serializable {

        private String worksUid;
        private String userUid;
        private int result;

        public ResultListBean(String worksUid, String userUid, int result) {
            this.worksUid = worksUid;
            this.userUid = userUid;
            this.result = result;
        }
    }
}
