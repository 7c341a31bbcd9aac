/*
 * Paged query for a user's favourite recordings in one category, fixed at construction; the paging
 * values are Strings, so "1" and "10" are passed as text.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

/** Query (toJson) for EducationApiService.getRecordFavorities (GET api/resource/resFavorites/favorities/recording/{jsonStr}). */
public class ReqRecordFavorities extends Request {

    private String pageNum;
    private String pageSize;
    private WhereBean where;

    /**
     * Arguments go in the order pageNum, pageSize, where, matching ReqRecord.
     */
    public ReqRecordFavorities(String pageNum, String pageSize, WhereBean where) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.where = where;
    }

    public static class WhereBean implements Serializable {

        private String userUid;
        private String categoryUid;

        public WhereBean(String userUid, String categoryUid) {
            this.userUid = userUid;
            this.categoryUid = categoryUid;
        }
    }
}
