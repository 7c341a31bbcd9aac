/*
 * Request for a classroom application: building name, classroom uid, desci, device, a combined
 * lesson-uid-and-date string, an int meetingKind, school id and use purpose.
 */
package cn.welretia.education.module.network.entity.request;

/**
 * No constructor is declared, so instances start with null strings and meetingKind 0 and are
 * filled through setters.
 */
public class ReqClassroomApply extends Request {

    private String buildingName;
    private String classroomUid;
    private String desci;
    private String device;
    /**
     * Lesson uid and date share one string; this class neither builds nor splits it.
     */
    private String lessonUidAndDate;
    /**
     * meetingKind is a bare int; this class does not limit its range.
     */
    private int meetingKind;
    private String schoolId;
    private String usePurpose;

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getClassroomUid() {
        return classroomUid;
    }

    public void setClassroomUid(String classroomUid) {
        this.classroomUid = classroomUid;
    }

    public String getDesci() {
        return desci;
    }

    public void setDesci(String desci) {
        this.desci = desci;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getLessonUidAndDate() {
        return lessonUidAndDate;
    }

    public void setLessonUidAndDate(String lessonUidAndDate) {
        this.lessonUidAndDate = lessonUidAndDate;
    }

    public int getMeetingKind() {
        return meetingKind;
    }

    public void setMeetingKind(int meetingKind) {
        this.meetingKind = meetingKind;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getUsePurpose() {
        return usePurpose;
    }

    public void setUsePurpose(String usePurpose) {
        this.usePurpose = usePurpose;
    }
}
