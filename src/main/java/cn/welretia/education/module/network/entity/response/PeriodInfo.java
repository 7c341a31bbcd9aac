package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;

/** One school period (学段) row in the period picker. */
public class PeriodInfo implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
