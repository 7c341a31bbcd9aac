/*
 * Fixed paging values for the newest live list, with pageNum first, so (1, 10) is page 1 of 10
 * rows.
 */
package cn.welretia.education.module.network.entity.request;

/** Query (toJson) for EducationApiService.getNewestLive (GET api/resource/resLive/pg/{jsonStr}). */
public class ReqNewestLive extends Request {

    private int pageNum;
    private int pageSize;

    public ReqNewestLive(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
