package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;

/** Reply of EducationApiService.getUserGroupUnit (GET api/auth/usergroup/byRecordUnit). */
public class RspUserGroupInfo extends Response {

    public static class GroupsBean implements Serializable {
    }
}
