/*
 * Holds one page of error-table groups with a last-page flag. Each row names the subject and
 * version, links to a paper summary with its category name and creation time, and carries a
 * relationUid and an errorTableSize count.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getErrortableList (GET api/service/v3/infUnittestErrortable/pageSelectGroupTestList/{jsonStr}). */
public class RspErrortableList extends Response {

    private boolean isLastPage;
    private List<ListBean> list;

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String subjectName;
        private String verName;
        private PaperBean paper;
        /**
         * relationUid is the row's only identifier; this class does not say what it refers to.
         */
        private String relationUid;
        private int errorTableSize;

        public String getSubjectName() {
            return subjectName;
        }

        public String getVerName() {
            return verName;
        }

        public PaperBean getPaper() {
            return paper;
        }

        public String getRelationUid() {
            return relationUid;
        }

        public int getErrorTableSize() {
            return errorTableSize;
        }

        /**
         * This PaperBean is a different class from the one in RspErrortableDetail, holding only a
         * category name and creation time.
         */
        public static class PaperBean implements Serializable {

            private String categoryName;
            private long createTime;

            public String getCategoryName() {
                return categoryName;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
