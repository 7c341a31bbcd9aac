/*
 * Request with a user uid and a class type string, both null until their setters run.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqContactsList extends Request {
    private String userUid;
    private String classType;

    public void setUserUid(String  userUid){
        this.userUid  = userUid ;
    }
    public void setClassType(String classType){
        this.classType = classType;
    }
    public String getUserUid(){
        return userUid;
    }
    public String getClassType(){
        return classType;
    }
}
