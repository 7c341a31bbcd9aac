/*
 * Carries an education-unit school listing as a total count plus the RspEducateUnitInfo entries.
 */
package cn.welretia.education.module.network.entity.response;

import java.util.List;

/** Reply of EducationApiService.getEducateUnitInfo (GET api/service/v3/schoolPeriod/findByUnitId). */
public class RspEducateObject extends Response {

    /**
     * total is its own field and is not computed from schoolList.
     */
    private int total;
    private List<RspEducateUnitInfo> schoolList;

    public int getTotal() {
        return total;
    }

    public List<RspEducateUnitInfo> getSchoolList() {
        return schoolList;
    }
}
