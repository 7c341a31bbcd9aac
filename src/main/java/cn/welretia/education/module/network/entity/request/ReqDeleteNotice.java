/*
 * Holds just one String of ids, set through setIds, for a batch delete.
 */
package cn.welretia.education.module.network.entity.request;

/** Body for EducationApiService.deleteNotice (DELETE api/news/msgcenter/batchDelete). */
public class ReqDeleteNotice extends Request {

    private String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }
}
