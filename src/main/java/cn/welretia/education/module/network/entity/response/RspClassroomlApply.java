/*
 * Holds one classroom booking record as received from the network layer: who applied, which
 * classroom and period, on what date, and from which department. It can be passed between Android
 * components as a Parcelable and sorted as a Comparable. Equality and ordering look only at the
 * date and the period number. Records for different classrooms on the same date and period
 * therefore count as equal.
 */
package cn.welretia.education.module.network.entity.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import cn.welretia.education.util.DateUtil;

public class RspClassroomlApply implements Parcelable, Comparable<RspClassroomlApply>{

    private String userName; //申请人姓名
    private String ownerOrgId;
    private String useStatus;
    private String lessonUid; // 教室id
    private String name; // 教室名称
    private int position; //教室第几节课
    private String date; // 申请日期
    private String positionName; // 第几节课的名称
    private String department; // 部门名称

    /**
     * Each of the three public constructors sets only lessonUid and at most one other field; every
     * other String stays null and position stays 0 until a setter runs.
     */
    public RspClassroomlApply(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public RspClassroomlApply(String name, String lessonUid) {
        this.lessonUid = lessonUid;
        this.name = name;
    }

    public RspClassroomlApply(int position, String lessonUid) {
        this.lessonUid = lessonUid;
        this.position = position;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with position as the only int,
     * between name and date; adding, removing or reordering a field in one method but not the
     * other shifts every later value.
     */
    protected RspClassroomlApply(Parcel in) {
        userName = in.readString();
        ownerOrgId = in.readString();
        useStatus = in.readString();
        lessonUid = in.readString();
        name = in.readString();
        position = in.readInt();
        date = in.readString();
        positionName = in.readString();
        department = in.readString();
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getOwnerOrgId() {
        return ownerOrgId;
    }

    public void setOwnerOrgId(String ownerOrgId) {
        this.ownerOrgId = ownerOrgId;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RspClassroomlApply)) return false;

        RspClassroomlApply that = (RspClassroomlApply) o;

        // Compares only position and date, treating two null dates as equal; userName, lessonUid,
        // name and the other fields are ignored.
        return getPosition() == that.getPosition()
                && (getDate() != null
                ? getDate().equals(that.getDate())
                : that.getDate() == null);

    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals so that equal objects hash alike; for example,
        // position 2 with a null date gives 31 * 2 + 0 = 62.
        int result = getPosition();
        result = 31 * result + (getDate() != null ? getDate().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // Returns 0, so no special content flags are reported for the parcelled data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(ownerOrgId);
        dest.writeString(useStatus);
        dest.writeString(lessonUid);
        dest.writeString(name);
        dest.writeInt(position);
        dest.writeString(date);
        dest.writeString(positionName);
        dest.writeString(department);
    }

    /**
     * Lets the Android framework rebuild instances from a Parcel through the protected constructor
     * and allocate typed arrays.
     */
    public static final Creator<RspClassroomlApply> CREATOR = new Creator<RspClassroomlApply>() {
        @Override
        public RspClassroomlApply createFromParcel(Parcel in) {
            return new RspClassroomlApply(in);
        }

        @Override
        public RspClassroomlApply[] newArray(int size) {
            return new RspClassroomlApply[size];
        }
    };


    @Override
    public int compareTo(@NonNull RspClassroomlApply o) {
        // Both dates go through DateUtil.toMillis and are subtracted as longs; the sign is reduced
        // to 1 or -1 rather than casting the long to int, which could overflow and flip the sign
        // for large gaps.
        long diff = DateUtil.toMillis(getDate()) - DateUtil.toMillis(o.getDate());
        if (diff > 0) {
            return 1;
        } else if (diff == 0){
            // On the same date the lower period sorts first: positions 3 and 5 give 3 - 5 = -2.
            return getPosition() - o.getPosition();
        } else {
            return -1;
        }
    }

}
