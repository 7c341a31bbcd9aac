/*
 * Carries a page of recordings inside a PaginationBean, which adds first-page and last-page flags
 * read through getIsFirstPage and getIsLastPage. Each ListBean describes one recording. It holds
 * names, poster and photo URLs, category and child category ids, an author id, a record
 * identifier, a view count, a score, and subject and period names. Rows report item type 3 through
 * BaseRecyclerViewAdapterHelper's MultiItemEntity, so they can share a list with rows of other
 * types.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getRecordList (GET api/resource/resRecording/id={jsonStr}). */
public class RspRecording extends Response {

    private PaginationBean pagination;

    public PaginationBean getPagination() {
        return pagination;
    }

    public static class PaginationBean implements Serializable {

        private List<ListBean> list;
        /**
         * Both flags are false when absent, so a reply without them looks like a middle page.
         */
        private boolean isLastPage;
        private boolean isFirstPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean getIsLastPage() {
            return isLastPage;
        }

        public boolean getIsFirstPage() {
            return isFirstPage;
        }

        /** A recording row; in the cloud classroom's mixed list its row type is 3. */
        public static class ListBean implements com.chad.library.adapter.base.entity.MultiItemEntity, Serializable {

            /**
             * The value is constant, so every recording row uses the same layout whatever its
             * fields hold.
             */
            @Override
            public int getItemType() {
                return 3;
            }

            private String classHour;
            /**
             * An int that is 0 when absent.
             */
            private int viewNum;
            /**
             * A float that is 0.0 when absent. A float cannot hold every decimal exactly, so a
             * value such as 4.5 should be formatted before it is shown.
             */
            private float score;
            private String liveActivityName;
            private String liveName;
            private String posterUrl;
            private String categoryUid;
            private String childCategoryUid;
            private String createAuthorId;
            /**
             * Kept apart from uid; the class sets no relation between the two ids.
             */
            private String recordIdentifier;
            private String uid;
            private String memo;
            /**
             * An int position that is 0 when absent; nothing here keeps it unique or contiguous
             * across a page.
             */
            private int index;
            private String subjectName;
            private String periodName;
            private String personMemo;
            private String livePhotoUrl;

            public String getClassHour() {
                return classHour;
            }

            public int getViewNum() {
                return viewNum;
            }

            public float getScore() {
                return score;
            }

            public String getLiveActivityName() {
                return liveActivityName;
            }

            public String getLiveName() {
                return liveName;
            }

            public String getPosterUrl() {
                return posterUrl;
            }

            public String getCategoryUid() {
                return categoryUid;
            }

            public String getChildCategoryUid() {
                return childCategoryUid;
            }

            public String getCreateAuthorId() {
                return createAuthorId;
            }

            public String getRecordIdentifier() {
                return recordIdentifier;
            }

            public String getUid() {
                return uid;
            }

            public String getMemo() {
                return memo;
            }

            public int getIndex() {
                return index;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public String getPeriodName() {
                return periodName;
            }

            public String getPersonMemo() {
                return personMemo;
            }

            public String getLivePhotoUrl() {
                return livePhotoUrl;
            }
        }
    }
}
