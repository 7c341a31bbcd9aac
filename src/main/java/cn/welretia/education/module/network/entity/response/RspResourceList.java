/*
 * Carries one page of published resources with first-page and last-page flags. Each ListBean gives
 * a resource's book, grade, name, owner, URL, ids, memo, category and score. The same type also
 * serves as the result of a search in RspResourceSearch.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getResourceList (GET api/resource/respublish/page/{jsonStr}). */
public class RspResourceList extends Response {

    private List<ListBean> list;
    /**
     * Both flags read as false when absent.
     */
    private boolean isLastPage;
    private boolean isFirstPage;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public static class ListBean implements Serializable {

        private String bookName;
        private String gradeSecondName;
        private String name;
        private String ownerName;
        /**
         * The URL is passed through as sent; no check or prefixing happens here.
         */
        private String url;
        /**
         * resourceId and uid are separate Strings with no link enforced between them.
         */
        private String resourceId;
        private String uid;
        private String memo;
        private String categoryId;
        /**
         * A float that is 0.0 when absent, as in the recording rows.
         */
        private float score;

        public String getBookName() {
            return bookName;
        }

        public String getGradeSecondName() {
            return gradeSecondName;
        }

        public String getName() {
            return name;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getUrl() {
            return url;
        }

        public String getResourceId() {
            return resourceId;
        }

        public String getUid() {
            return uid;
        }

        public String getMemo() {
            return memo;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public float getScore() {
            return score;
        }
    }
}
