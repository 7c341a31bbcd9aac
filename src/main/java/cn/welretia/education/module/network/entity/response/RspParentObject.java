/*
 * Lists grades as RspGradeClassInfo entries with a separate total. total is an int read as sent,
 * not computed from gradeList.size().
 */
package cn.welretia.education.module.network.entity.response;

import java.util.List;

/** Reply of EducationApiService.getGradeClassInfo (GET api/service/grade/gradeList/{uid}). */
public class RspParentObject extends Response {

    private int total;
    private List<RspGradeClassInfo> gradeList;

    public int getTotal() {
        return total;
    }

    public List<RspGradeClassInfo> getGradeList() {
        return gradeList;
    }
}
