/*
 * Describes one notice in full: its title, content, sender, send time, attachments in fixList and
 * two recipient groups. notReadMap and readMap share the NotReadMapBean type, and each bundles a
 * time, a count and a list of users, so the same code can render either group. Each attachment
 * pairs a dataUrl with image metadata held in ResImageDetailBean.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getNoticeDetail (GET api/news/msgcenter/detail/{uid}). */
public class RspNoticeListDetail extends Response {

    private String title;
    private String content;
    private String transferUid;
    private String msgid;
    private List<FixListBean> fixList;
    private String sendTime;
    private String fromUserName;
    /**
     * readMap reuses NotReadMapBean, so both groups expose the same getTime, getNum and getList.
     */
    private NotReadMapBean notReadMap;
    private NotReadMapBean readMap;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTransferUid() {
        return transferUid;
    }

    public String getMsgid() {
        return msgid;
    }

    public List<FixListBean> getFixList() {
        return fixList;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public NotReadMapBean getNotReadMap() {
        return notReadMap;
    }

    public NotReadMapBean getReadMap() {
        return readMap;
    }

    public static class NotReadMapBean implements Serializable {

        private String time;
        private List<ListBean> list;
        /**
         * num is a String, not an int, so callers must parse it before any arithmetic. Nothing
         * here derives it from list.size(), so the two can differ.
         */
        private String num;

        public String getTime() {
            return time;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getNum() {
            return num;
        }

        /**
         * One user in a group, carried as a name, a telephone and a photo URL for display.
         */
        public static class ListBean implements Serializable {

            private String telephone;
            private String spacePhotoUrl;
            private String userName;

            public String getTelephone() {
                return telephone;
            }

            public String getSpacePhotoUrl() {
                return spacePhotoUrl;
            }

            public String getUserName() {
                return userName;
            }
        }
    }

    public static class FixListBean implements Serializable {

        /**
         * The image metadata is a separate object that may be null, so check it before reading its
         * width or height. dataUrl is read independently of it.
         */
        private ResImageDetailBean resImageDetail;
        private String dataUrl;

        public ResImageDetailBean getResImageDetail() {
            return resImageDetail;
        }

        public String getDataUrl() {
            return dataUrl;
        }

        public static class ResImageDetailBean implements Serializable {

            private String thumbnailUrl;
            /**
             * Ints that are 0 when absent, so guard against dividing by height. For example, 800
             * and 600 give a ratio of about 1.33.
             */
            private int width;
            private int height;
            private String uid;
            private String name;
            private String thumbnailName;

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public String getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }

            public String getThumbnailName() {
                return thumbnailName;
            }
        }
    }
}
