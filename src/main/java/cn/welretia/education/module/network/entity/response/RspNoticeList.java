/*
 * Wraps one page of notice summaries: getPage returns a PageBean holding the rows and an
 * end-of-paging flag, so callers must go through page before reading any row. Nothing in this
 * class assigns page, so it stays null unless it is set when the reply is read.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getNoticeList (GET api/news/msgcenter/web/page/{jsonStr}). */
public class RspNoticeList extends Response {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean implements Serializable {

        /**
         * Read through isIsLastPage; an absent flag reads as false.
         */
        private boolean isLastPage;
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One notice summary. noticeNum, readNoticeNum and allNoticeNum are separate ints with no
         * relation enforced here, and each is 0 when absent.
         */
        public static class ListBean implements Serializable {

            private String uuid;
            private int noticeNum;
            private int readNoticeNum;
            private String url;
            private int allNoticeNum;
            private String title;
            /**
             * Kept as text, unlike the long timestamps in some other replies, so callers receive
             * it unparsed.
             */
            private String sendTime;
            private String transferUid;

            public String getUuid() {
                return uuid;
            }

            public int getNoticeNum() {
                return noticeNum;
            }

            public int getReadNoticeNum() {
                return readNoticeNum;
            }

            public String getUrl() {
                return url;
            }

            public int getAllNoticeNum() {
                return allNoticeNum;
            }

            public String getTitle() {
                return title;
            }

            public String getSendTime() {
                return sendTime;
            }

            public String getTransferUid() {
                return transferUid;
            }
        }
    }
}
