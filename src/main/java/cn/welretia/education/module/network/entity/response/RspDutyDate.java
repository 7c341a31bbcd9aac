/*
 * Holds one duty date as text with two int markers, isRecent and dayOfWeek. Both read 0 until set,
 * and no range check is applied, so any int is stored.
 */
package cn.welretia.education.module.network.entity.response;

public class RspDutyDate extends Response {

    private String date;
    private int isRecent;
    private int dayOfWeek;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIsRecent() {
        return isRecent;
    }

    public void setIsRecent(int isRecent) {
        this.isRecent = isRecent;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
}
