package cn.welretia.education.module.network.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getWeiboList (GET api/space/weibo/page/personal/{jsonStr}). */
public class RspWeiboList extends Response {

    private boolean isLastPage;
    private boolean isFirstPage;
    private List<ListBean> list;

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements MultiItemEntity, Serializable {

        private String praiseId;
        private int thumbup;
        private boolean praise;
        private String favoritesId;
        private boolean favorites;
        private String uuid;
        private String repetaId;
        private String authrange;
        private int mtime2;
        private List<ImageListBean> imageList;
        private List<VideoListBean> videoList;
        private int fileType;
        private String frienduserid;
        private String portrait;
        private long createTime;
        private String wcontent;
        private String userName;
        private String userid;
        private String friendMcontent;
        private String friendUserPortrait;
        private String friendUserName;
        private int wtime;

        public String getPraiseId() {
            return praiseId;
        }

        public void setPraiseId(String praiseId) {
            this.praiseId = praiseId;
        }

        public int getThumbup() {
            return thumbup;
        }

        public void setThumbup(int thumbup) {
            this.thumbup = thumbup;
        }

        public boolean isPraise() {
            return praise;
        }

        public void setPraise(boolean praise) {
            this.praise = praise;
        }

        public String getFavoritesId() {
            return favoritesId;
        }

        public void setFavoritesId(String favoritesId) {
            this.favoritesId = favoritesId;
        }

        public boolean isFavorites() {
            return favorites;
        }

        public void setFavorites(boolean favorites) {
            this.favorites = favorites;
        }

        public String getUuid() {
            return uuid;
        }

        public String getRepetaId() {
            return repetaId;
        }

        public String getAuthrange() {
            return authrange;
        }

        public int getMtime2() {
            return mtime2;
        }

        public void setMtime2(int mtime2) {
            this.mtime2 = mtime2;
        }

        public List<ImageListBean> getImageList() {
            return imageList;
        }

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public int getFileType() {
            return fileType;
        }

        public String getFrienduserid() {
            return frienduserid;
        }

        public String getPortrait() {
            return portrait;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getWcontent() {
            return wcontent;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserid() {
            return userid;
        }

        public String getFriendMcontent() {
            return friendMcontent;
        }

        public String getFriendUserPortrait() {
            return friendUserPortrait;
        }

        public String getFriendUserName() {
            return friendUserName;
        }

        public int getWtime() {
            return wtime;
        }

        public void setWtime(int wtime) {
            this.wtime = wtime;
        }

        /** Row type 4 (a class-circle dynamic) in the home feed. */
        public int getItemType() {
            return 4;
        }

        public static class ImageListBean implements Serializable {

            private String thumbnailUrl;
            private String url;
            private int width;
            private int height;

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }

        public static class VideoListBean implements Serializable {

            private String url;
            private String videoSpath;
            private String name;

            public String getUrl() {
                return url;
            }

            public String getVideoSpath() {
                return videoSpath;
            }

            public String getName() {
                return name;
            }
        }
    }
}
