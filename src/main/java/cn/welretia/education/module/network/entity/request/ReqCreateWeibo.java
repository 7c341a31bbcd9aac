package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;
import java.util.List;

/**
 * Body (toRequestBody) for EducationApiService.createWeibo (POST api/space/weibo). The names follow
 * the list entries the feed returns (RspWeiboList.ListBean): spaceType 1 school / 2 class / 3
 * friends circle, schoolUid or classUid of that circle, authrange ("1" public and forwardable,
 * "2" own circle, "3" private), wcontent, fileType 0 text / 1 images / 2 video.
 */
public class ReqCreateWeibo extends Request {

    private String userid;
    private String createAuthorId;
    private int spaceType;
    private String schoolUid;
    private String classUid;
    private String authrange;
    private String wcontent;
    private int fileType;
    private List<ImageListBean> imageList;
    private List<VideoListBean> videoList;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public void setSpaceType(int spaceType) {
        this.spaceType = spaceType;
    }

    public void setSchoolUid(String schoolUid) {
        this.schoolUid = schoolUid;
    }

    public void setClassUid(String classUid) {
        this.classUid = classUid;
    }

    public void setAuthrange(String authrange) {
        this.authrange = authrange;
    }

    public void setWcontent(String wcontent) {
        this.wcontent = wcontent;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    /** One uploaded picture: its url, thumbnail, size and original name. */
    public static class ImageListBean implements Serializable {
        private String url;
        private String thumbnailUrl;
        private int width;
        private int height;
        private String fileName;

        public ImageListBean(String url, String thumbnailUrl, int width, int height, String fileName) {
            this.url = url;
            this.thumbnailUrl = thumbnailUrl;
            this.width = width;
            this.height = height;
            this.fileName = fileName;
        }
    }

    /** One uploaded video: its url, cover picture (videoSpath) and name. */
    public static class VideoListBean implements Serializable {
        private String url;
        private String videoSpath;
        private String name;

        public VideoListBean(String url, String videoSpath, String name) {
            this.url = url;
            this.videoSpath = videoSpath;
            this.name = name;
        }
    }
}
