/*
 * Collects eight String fields from authrange through weiboid, an int fileType and a list of
 * UserListBean entries that each wrap one userId. Neither class declares a no-argument
 * constructor, so both are built through their full constructors. Each then exposes plain getters
 * and setters.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;
import java.util.List;

public class ReqRepeatWeibo extends Request {

    /**
     * authrange : string
     * orgunitid : string
     * createAuthorId : string
     * mcontent : string
     * recordIdentifier : string
     * spaceUid : string
     * userid : string
     * weiboid : string
     * userList : [{"userId":"string"}]
     */

    private String authrange;
    private String orgunitid;
    private String createAuthorId;
    private String mcontent;
    private String recordIdentifier;
    private String spaceUid;
    private String userid;
    private String weiboid;
    /**
     * fileType is the only int field, and the comment above does not list it, although it covers
     * every other field.
     */
    private int fileType;
    private List<UserListBean> userList;

    /**
     * The first eight parameters are all Strings, so their order must match this list exactly. A
     * swap still compiles and, for example, puts a userid value into spaceUid. userList is stored
     * by reference, so later edits to the caller's list show through getUserList.
     */
    public ReqRepeatWeibo(String authrange, String orgunitid, String createAuthorId, String mcontent, String recordIdentifier, String spaceUid, String userid, String weiboid, int fileType, List<UserListBean> userList) {
        this.authrange = authrange;
        this.orgunitid = orgunitid;
        this.createAuthorId = createAuthorId;
        this.mcontent = mcontent;
        this.recordIdentifier = recordIdentifier;
        this.spaceUid = spaceUid;
        this.userid = userid;
        this.weiboid = weiboid;
        this.fileType = fileType;
        this.userList = userList;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getAuthrange() {
        return authrange;
    }

    public void setAuthrange(String authrange) {
        this.authrange = authrange;
    }

    public String getOrgunitid() {
        return orgunitid;
    }

    public void setOrgunitid(String orgunitid) {
        this.orgunitid = orgunitid;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public String getMcontent() {
        return mcontent;
    }

    public void setMcontent(String mcontent) {
        this.mcontent = mcontent;
    }

    public String getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(String recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }

    public String getSpaceUid() {
        return spaceUid;
    }

    public void setSpaceUid(String spaceUid) {
        this.spaceUid = spaceUid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getWeiboid() {
        return weiboid;
    }

    public void setWeiboid(String weiboid) {
        this.weiboid = weiboid;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    /**
     * Declared Serializable and holding only a String, so each entry can go through standard Java
     * serialization without extra handling.
     */
    public static class UserListBean implements Serializable {
        /**
         * userId : string
         */

        private String userId;

        /**
         * Wraps one user id; a null id is stored as is.
         */
        public UserListBean(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
