/*
 * Carries one public int level, set by the constructor and otherwise read or written directly as a
 * public field.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqFindCategory extends Request {
    public int level;
    public ReqFindCategory(int level){
        this.level = level;
    }
}
