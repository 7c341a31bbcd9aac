/*
 * Extends Response with grade, class, school and user identifiers, names and two int type codes,
 * each with a setter and a getter that store and return the value with no checks.
 */
package cn.welretia.education.module.network.entity.response;

public class RspContactsList extends Response {




    private String gradeUid;
    private String gradeName;
    private String classUid;
    private String className;
    /**
     * classType and userType are ints, so they read as 0 until set.
     */
    private int classType;
    private int userType;
    private String schoolUid;
    private String userUid;

    /**
     * The setters come before the getters; each writes a single field, and none depends on
     * another.
     */
    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setClassName(String className) {
        this.className = className;
    }


    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setGradeUid(String gradeUid) {
        this.gradeUid = gradeUid;
    }

    public void setClassUid(String classUid) {
        this.classUid = classUid;
    }

    public void setSchoolUid(String schoolUid) {
        this.schoolUid = schoolUid;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getClassName() {
        return className;
    }

    public int getUserType() {
        return userType;
    }

    public String getGradeUid() {
        return gradeUid;
    }

    public String getClassUid() {
        return classUid;
    }

    public String getSchoolUid() {
        return schoolUid;
    }

    public int getClassType() {
        return classType;
    }

    /**
     * Returns null if setUserUid was never called.
     */
    public String getUserUid() {
        return userUid;
    }
}
