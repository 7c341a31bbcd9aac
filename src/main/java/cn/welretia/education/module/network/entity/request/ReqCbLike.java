/*
 * Serializable request with public fields; the one-argument constructor sets only resourceUid,
 * leaving the other strings null and serical 0.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

public class ReqCbLike extends Request implements Serializable {
    public String catalog;
    public String collectId;
    public String collectOpenid;
    public String channel;
    public String categoryUid;
    public String createAuthorId;
    public String name;
    public int serical;
    public String resourceUid;
    public String recordIdentifier;
    public ReqCbLike(String resourceUid){
        this.resourceUid = resourceUid;
    }
    public ReqCbLike(){

    }
}
