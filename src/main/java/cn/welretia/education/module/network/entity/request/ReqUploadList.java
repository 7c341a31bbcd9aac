/*
 * Upload request that wraps an array of OkHttp multipart parts; the array is stored and returned
 * by reference, not copied.
 */
package cn.welretia.education.module.network.entity.request;

import okhttp3.MultipartBody;

public class ReqUploadList extends Request {
    private MultipartBody.Part[] fileList;

    public ReqUploadList(MultipartBody.Part[] fileList) {
        this.fileList = fileList;
    }

    public MultipartBody.Part[] getFileList() {
        return fileList;
    }

    public void setFileList(MultipartBody.Part[] fileList) {
        this.fileList = fileList;
    }
}
