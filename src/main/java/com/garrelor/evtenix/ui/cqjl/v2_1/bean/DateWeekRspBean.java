/*
 * Response holder with an int month, a versionnumber string and a list of DaysDetailEntity items,
 * each pairing a day string with an int status.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

import java.util.List;

public class DateWeekRspBean {
    private int month;
    private String versionnumber;
    /**
     * Null until setDaysDetail is called, so callers must check it before iterating.
     */
    private List<DaysDetailEntity> daysDetail;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getVersionnumber() {
        return versionnumber;
    }

    public void setVersionnumber(String versionnumber) {
        this.versionnumber = versionnumber;
    }

    public List<DaysDetailEntity> getDaysDetail() {
        return daysDetail;
    }

    public void setDaysDetail(List<DaysDetailEntity> daysDetail) {
        this.daysDetail = daysDetail;
    }

    /**
     * Static nested class, so a parser can create it without an outer DateWeekRspBean.
     */
    public static class DaysDetailEntity {
        /**
         * Kept as a String here, so it must be parsed before any numeric comparison.
         */
        private String day;
        private int status;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
