/*
 * Holds totalWeek, week, a searchTime string and a list of date strings, each reached through a
 * getter and setter. Nothing ties week to totalWeek or to the length of the list.
 */
package cn.welretia.education.module.network.entity.response;

import java.util.List;

public class RspClassroomWeekDate extends Response {

    private int totalWeek;
    private int week;
    private String searchTime;
    private List<String> weekDateList;

    public int getTotalWeek() {
        return totalWeek;
    }

    public void setTotalWeek(int totalWeek) {
        this.totalWeek = totalWeek;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    /**
     * Returns the stored list itself, possibly null; edits made through it change this object.
     */
    public List<String> getWeekDateList() {
        return weekDateList;
    }

    public void setWeekDateList(List<String> weekDateList) {
        this.weekDateList = weekDateList;
    }
}
