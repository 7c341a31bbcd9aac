/*
 * Holds only a page number and page size, both fixed by the constructor since the class has no
 * setters.
 */
package cn.welretia.education.module.network.entity.request;

/** Query (toJson) for EducationApiService.getOnlineVote (GET api/service/v3/onlineVote/page/all/{jsonStr}). */
public class ReqCommonPage extends Request {

    private int pageNum;
    private int pageSize;

    public ReqCommonPage(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
