/*
 * Response holder with two int counts, sdtsDay and ydtsDay, and a list of DaysDetail entries. Each
 * DaysDetail has int day, status, lesource and tosource, a description string, and its own list of
 * IoDetail records. IoDetail holds num, schtime, iopic and type. The classes have only getters and
 * setters, so every rule on the values lives in the code that reads them.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

import java.util.List;

public class AtdTeacherDetailRspBean {

    private int sdtsDay;
    private int ydtsDay;
    /**
     * Stays null until setDaysDetail is called, so callers must check it before iterating.
     */
    private List<DaysDetail> daysDetail;

    public int getSdtsDay() {
        return sdtsDay;
    }

    public void setSdtsDay(int sdtsDay) {
        this.sdtsDay = sdtsDay;
    }

    public int getYdtsDay() {
        return ydtsDay;
    }

    public void setYdtsDay(int ydtsDay) {
        this.ydtsDay = ydtsDay;
    }

    public List<DaysDetail> getDaysDetail() {
        return daysDetail;
    }

    public void setDaysDetail(List<DaysDetail> daysDetail) {
        this.daysDetail = daysDetail;
    }

    /**
     * Static, so instances can be created without an enclosing AtdTeacherDetailRspBean, for
     * example by a reflection-based parser.
     */
    public static class DaysDetail {

        /**
         * day is an int here, while DateWeekRspBean.DaysDetailEntity keeps its day as a String.
         */
        int day;
        int status;
        String description;
        int lesource;
        int tosource;
        /**
         * Null by default, like the outer list, until setIodetail is called.
         */
        List<IoDetail> iodetail;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }


        public List<IoDetail> getIodetail() {
            return iodetail;
        }

        public void setIodetail(List<IoDetail> iodetail) {
            this.iodetail = iodetail;
        }

        public int getLesource() {
            return lesource;
        }

        public void setLesource(int lesource) {
            this.lesource = lesource;
        }

        public int getTosource() {
            return tosource;
        }

        public void setTosource(int tosource) {
            this.tosource = tosource;
        }

        /**
         * Also static, so an IoDetail can be created on its own, two levels deep inside the
         * response.
         */
        public static class IoDetail {

            int num;
            String schtime;
            String iopic;
            int type;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getSchtime() {
                return schtime;
            }

            public void setSchtime(String schtime) {
                this.schtime = schtime;
            }

            public String getIopic() {
                return iopic;
            }

            public void setIopic(String iopic) {
                this.iopic = iopic;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
