/*
 * Carries a class-family listing as a total count plus the RspClassFamilyInfo entries.
 */
package cn.welretia.education.module.network.entity.response;

import java.util.List;

/** Reply of EducationApiService.getClassFamilyInfo (GET api/service/class/classFamily). */
public class RspClassObject extends Response {

    /**
     * total is its own field and is not computed from the list size.
     */
    private int total;
    private List<RspClassFamilyInfo> classFamilyList;

    public int getTotal() {
        return total;
    }

    public List<RspClassFamilyInfo> getClassFamilyList() {
        return classFamilyList;
    }
}
