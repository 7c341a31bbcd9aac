/*
 * Wraps one page of message-centre entries in a PageBean. Its rows are full RspNoticeListBean
 * objects, and its flag is read with getIsLastPage rather than the isIsLastPage used in
 * RspNoticeList.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getPagingNotice (GET api/news/msgcenter/page/{jsonStr}). */
public class RspPagingNotice extends Response {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean implements Serializable {

        private boolean isLastPage;
        private List<RspNoticeListBean> list;

        public boolean getIsLastPage() {
            return isLastPage;
        }

        public List<RspNoticeListBean> getList() {
            return list;
        }
    }
}
