/*
 * Wraps an upload-status check, exposing the uploaded file's details as a single RspUploadFile
 * result.
 */
package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.checkUploadInfo (GET api/resource/resUploadInfo/{id}). */
public class RspCheckUploadInfo extends Response {

    private RspUploadFile result;

    public RspUploadFile getResult() {
        return result;
    }
}
