/*
 * Nests a list of DealEntity records. Each record holds int counters, an iscourse String and two
 * lists, one of which holds DpevltstlistEntity entries pairing an int studentcode with an int bfb.
 * The classes only store and return what they are given, and no counter is checked against the
 * length of its related list.
 */
package com.garrelor.evtenix.net.bean.evaluate;

import java.util.List;

public class temp {

    private List<DealEntity> deal;

    public List<DealEntity> getDeal() {
        return deal;
    }

    public void setDeal(List<DealEntity> deal) {
        this.deal = deal;
    }

    /**
     * DealEntity is a static nested class, so its instances are created without a temp instance.
     */
    public static class DealEntity {

        /**
         * All int counters read 0 when unset, so a 0 cannot tell a missing value from a real zero.
         */
        private int coursenum;
        private int courselooknum;
        private int dpevltstunum;
        private int genstuddpevltrptnum;
        private int scrollnum;
        /**
         * iscourse is a String rather than a boolean, so any check against it must compare text.
         */
        private String iscourse;
        /**
         * scrolllist is typed List<?>, so its elements come back as Object and must be cast by the
         * reader.
         */
        private List<?> scrolllist;
        /**
         * dpevltstlist holds the per-student entries and is null, not empty, until it is set.
         */
        private List<DpevltstlistEntity> dpevltstlist;
        private int ncoursenum;
        private int studdpevltrptnum;

        public int getNcoursenum() {
            return ncoursenum;
        }

        public void setNcoursenum(int ncoursenum) {
            this.ncoursenum = ncoursenum;
        }

        public int getStuddpevltrptnum() {
            return studdpevltrptnum;
        }

        public void setStuddpevltrptnum(int studdpevltrptnum) {
            this.studdpevltrptnum = studdpevltrptnum;
        }

        public int getCoursenum() {
            return coursenum;
        }

        public void setCoursenum(int coursenum) {
            this.coursenum = coursenum;
        }

        public int getCourselooknum() {
            return courselooknum;
        }

        public void setCourselooknum(int courselooknum) {
            this.courselooknum = courselooknum;
        }

        public int getDpevltstunum() {
            return dpevltstunum;
        }

        public void setDpevltstunum(int dpevltstunum) {
            this.dpevltstunum = dpevltstunum;
        }

        public int getGenstuddpevltrptnum() {
            return genstuddpevltrptnum;
        }

        public void setGenstuddpevltrptnum(int genstuddpevltrptnum) {
            this.genstuddpevltrptnum = genstuddpevltrptnum;
        }

        public int getScrollnum() {
            return scrollnum;
        }

        public void setScrollnum(int scrollnum) {
            this.scrollnum = scrollnum;
        }

        public String getIscourse() {
            return iscourse;
        }

        public void setIscourse(String iscourse) {
            this.iscourse = iscourse;
        }

        public List<?> getScrolllist() {
            return scrolllist;
        }

        public void setScrolllist(List<?> scrolllist) {
            this.scrolllist = scrolllist;
        }

        public List<DpevltstlistEntity> getDpevltstlist() {
            return dpevltstlist;
        }

        public void setDpevltstlist(List<DpevltstlistEntity> dpevltstlist) {
            this.dpevltstlist = dpevltstlist;
        }

        /**
         * studentcode is an int here, unlike the String studentcode in the leave beans, so values
         * move between them only with a conversion.
         */
        public static class DpevltstlistEntity {
            private int studentcode;
            private int bfb;

            public int getStudentcode() {
                return studentcode;
            }

            public void setStudentcode(int studentcode) {
                this.studentcode = studentcode;
            }

            public int getBfb() {
                return bfb;
            }

            public void setBfb(int bfb) {
                this.bfb = bfb;
            }
        }
    }
}
