package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.upLoadFile (POST api/network/upload). */
public class RspUploadFile extends Response {

    private String fileDetailUid;
    private String newFileName;
    private String thumbnailUrl;
    private String imageWidth;
    private String imageHeight;
    private String fileName;
    private String thumbnailName;

    public String getFileDetailUid() {
        return fileDetailUid;
    }

    public String getNewFileName() {
        return newFileName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public String getFileName() {
        return fileName;
    }

    public String getThumbnailName() {
        return thumbnailName;
    }
}
