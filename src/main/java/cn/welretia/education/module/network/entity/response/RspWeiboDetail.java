package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getWeiboDetail (GET api/space/weibo/particular/). */
public class RspWeiboDetail extends Response {

    private String uuid;
    private String favoritesId;
    private List<ImageListBean> imageList;
    private List<VideoListBean> videoList;
    private List<RepeatListBean> repeatList;
    private List<SpaceMessageListBean> spaceMessageList;
    private int thumbup;
    private String userid;
    private long createTime;
    private String portrait;
    private String userName;
    private String wcontent;
    private boolean praise;
    private boolean favorites;
    private String authrange;
    private String praiseId;

    public String getUuid() {
        return uuid;
    }

    public String getFavoritesId() {
        return favoritesId;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public List<RepeatListBean> getRepeatList() {
        return repeatList;
    }

    public List<SpaceMessageListBean> getSpaceMessageList() {
        return spaceMessageList;
    }

    public int getThumbup() {
        return thumbup;
    }

    public String getUserid() {
        return userid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getUserName() {
        return userName;
    }

    public String getWcontent() {
        return wcontent;
    }

    public boolean isPraise() {
        return praise;
    }

    public boolean isFavorites() {
        return favorites;
    }

    public String getAuthrange() {
        return authrange;
    }

    public String getPraiseId() {
        return praiseId;
    }

    public static class RepeatListBean implements Serializable {

        private String uuid;
        private long createTime;
        private String portrait;
        private String userName;
        private String mcontent;

        public String getUuid() {
            return uuid;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getUserName() {
            return userName;
        }

        public String getMcontent() {
            return mcontent;
        }
    }

    public static class SpaceMessageListBean implements Serializable {

        private String messageid;
        private long mdate;
        private String userPortrait;
        private String userName;
        private String mcontent;
        private String muserid;

        public String getMessageid() {
            return messageid;
        }

        public long getMdate() {
            return mdate;
        }

        public String getUserPortrait() {
            return userPortrait;
        }

        public String getUserName() {
            return userName;
        }

        public String getMcontent() {
            return mcontent;
        }

        public String getMuserid() {
            return muserid;
        }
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
