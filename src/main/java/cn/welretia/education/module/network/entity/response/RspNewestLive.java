/*
 * Carries the newest live sessions as RspLiving.ResponseListBean rows, reusing that row type
 * instead of defining its own.
 */
package cn.welretia.education.module.network.entity.response;

import java.util.List;

/** Reply of EducationApiService.getNewestLive (GET api/resource/resLive/pg/{jsonStr}). */
public class RspNewestLive extends Response {

    private List<RspLiving.ResponseListBean> list;

    public List<RspLiving.ResponseListBean> getList() {
        return list;
    }
}
