package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.searchSchoolWeek (GET api/service/v3/infmeetroomorderapply/searchschoolweek). */
public class RspSchoolWeek extends Response {

    private int currentWeek;
    private int totalWeek;

    public int getCurrentWeek() {
        return currentWeek;
    }

    public int getTotalWeek() {
        return totalWeek;
    }
}
