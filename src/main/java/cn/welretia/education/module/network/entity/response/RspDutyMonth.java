/*
 * Represents one day cell with a long date, an int color and a ground flag. Equality and hashing
 * are defined by the value DateUtil.formatDate returns for the date.
 */
package cn.welretia.education.module.network.entity.response;

import cn.welretia.education.util.DateUtil;

public class RspDutyMonth extends Response {

    private long date;
    private int color;
    private boolean ground;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public RspDutyMonth(long date, int color, boolean ground) {
        this.date = date;
        this.color = color;
        this.ground = ground;
    }

    /**
     * Color and ground are ignored. Two instances are equal when formatDate gives equal results
     * for their dates, or null for both, even if the raw long values differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if ((obj instanceof RspDutyMonth)) {
            RspDutyMonth other = (RspDutyMonth) obj;
            // both dates are compared in their converted form
            if (DateUtil.formatDate(getDate()) != null) {
                return DateUtil.formatDate(getDate()).equals(DateUtil.formatDate(other.getDate()));
            } else if (DateUtil.formatDate(other.getDate()) != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Hashes the same formatted value that equals compares, so equal instances share a hash; a
     * null result hashes to 0.
     */
    @Override
    public int hashCode() {
        if (DateUtil.formatDate(getDate()) != null) {
            return DateUtil.formatDate(getDate()).hashCode();
        }
        return 0;
    }

    public boolean isGround() {
        return ground;
    }

    public void setGround(boolean ground) {
        this.ground = ground;
    }
}
