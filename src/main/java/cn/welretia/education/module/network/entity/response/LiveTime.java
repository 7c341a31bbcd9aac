/*
 * Keeps a week and beginTime pair as strings, plus an isShow flag that starts false.
 */
package cn.welretia.education.module.network.entity.response;

public class LiveTime {

    public String week;

    public String beginTime;

    public LiveTime(String week, String beginTime) {
        this.week = week;
        this.beginTime = beginTime;
    }

    public boolean isShow;
}
