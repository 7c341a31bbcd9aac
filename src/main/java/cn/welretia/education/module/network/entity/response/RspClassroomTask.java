/*
 * Holds one page of homework tasks sent by a teacher: a list of task rows and a last-page flag.
 * Each ListBean row describes one task with its class, subject, send time, title, content, sign
 * counts and image list. Each image carries both a full URL and a thumbnail URL. Every nested bean
 * implements Serializable, because Java serialization of a row fails if any reachable field value
 * is not serializable.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getClassroomTaskByTeach (GET api/service/v3/appHomework/page/teach/{jsonStr}). */
public class RspClassroomTask extends Response {

    private boolean isLastPage;
    private List<ListBean> list;

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String uid;
        private String classUid;
        private String subjectUid;
        private long sendTime;
        private String subjectName;
        private String title;
        private String content;
        /**
         * signFlag is an int kept as received; this class attaches no meaning to its values.
         */
        private int signFlag;
        /**
         * Both counts are plain ints, and nothing here links studentSignCount to studnetSumCount.
         */
        private int studnetSumCount;
        private int studentSignCount;
        private String className;
        private List<ImageListBean> imageList;
        /**
         * classid is a field separate from classUid, and both are returned as received.
         */
        private String classid;

        public String getUid() {
            return uid;
        }

        public String getClassUid() {
            return classUid;
        }

        public String getSubjectUid() {
            return subjectUid;
        }

        public long getSendTime() {
            return sendTime;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getSignFlag() {
            return signFlag;
        }

        public int getStudnetSumCount() {
            return studnetSumCount;
        }

        public int getStudentSignCount() {
            return studentSignCount;
        }

        public String getClassName() {
            return className;
        }

        public List<ImageListBean> getImageList() {
            return imageList;
        }

        public String getClassid() {
            return classid;
        }

        /**
         * Each image pairs name and url with thumbnailName and thumbnailUrl; the two pairs are
         * independent strings.
         */
        public static class ImageListBean implements Serializable {

            private String uid;
            private String name;
            private String url;
            private String thumbnailName;
            private String thumbnailUrl;

            public String getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getThumbnailName() {
                return thumbnailName;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }
        }
    }
}
