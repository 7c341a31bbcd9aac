/*
 * Callback contract that delivers one RspResourceInfo response object to its implementer.
 */
package cn.welretia.education.callback;

import cn.welretia.education.module.network.entity.response.RspResourceInfo;

public interface ResourceInfoCallback {
    void onResourceInfo(RspResourceInfo resourceInfo);
}
