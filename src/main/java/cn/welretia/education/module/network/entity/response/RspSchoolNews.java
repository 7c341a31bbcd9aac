/*
 * Lists school news items. Each ListBean holds a title, content, a long createTime, a msgcode and
 * optional image detail with a thumbnail URL and a full URL. Each item reports item type 3 so it
 * can be mixed into a multi-type list.
 */
package cn.welretia.education.module.network.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getSchoolNews (GET api/news/v3/noticemanage/titlelike/{jsonStr}). */
public class RspSchoolNews extends Response {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements MultiItemEntity, Serializable {

        /**
         * Check this for null before use; nothing here supplies a default image.
         */
        private ResImageDetailBean resImageDetail;
        private String title;
        private String content;
        /**
         * A long that is 0 when absent.
         */
        private long createTime;
        private String msgcode;

        public ResImageDetailBean getResImageDetail() {
            return resImageDetail;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getMsgcode() {
            return msgcode;
        }

        /** Row type 3 (a school news item) in the home feed. */
        public int getItemType() {
            return 3;
        }

        public static class ResImageDetailBean implements Serializable {

            /**
             * The two URLs are kept apart, and neither is derived from the other here.
             */
            private String thumbnailUrl;
            private String url;

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
