/*
 * Wraps the single int result returned by the flower-count request.
 */
package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.getLiveFlowerNum (GET api/resource/resRecording/flowerNum/{id}). */
public class RspLiveNum extends Response {

    private int result;

    public int getResult() {
        return result;
    }
}
