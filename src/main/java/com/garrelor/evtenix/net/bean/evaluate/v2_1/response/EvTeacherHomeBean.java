/*
 * Holds the teacher home-page response: weekly and total counts of courses and reports, an
 * iscourse flag, a course date string, a list of scrolling messages and a ranking list of
 * students. Every field is read and written through plain getters and setters with no checks. The
 * int counts start at 0 and the strings and lists start at null until they are set.
 * DpevltstlistEntity orders entries by its float bfb, smallest first, so sorting dpevltstlist puts
 * the lowest bfb at the front.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 教师首页Bean
 */
public class EvTeacherHomeBean {
    private int ncoursenum;//本周课程数
    private int studdpevltrptnum;//本周学生动态评价报告数
    private int coursenum;//已完成课程数
    private int courselooknum;//已点评课程数
    private int dpevltstunum;//生成动态评价报告总数
    private int genstuddpevltrptnum;//已生成学生动态评价报告总数（PC端已经生成的）
    private int scrollnum;//滚动数
    /**
     * Stored as an int rather than a boolean, and setIscourse accepts any value, so only the two
     * documented values carry meaning.
     */
    private int iscourse;//是否有课程,0没有课程,1有课程
    private String coursedate;//课程日期

    public String getCoursedate() {
        return coursedate;
    }

    public void setCoursedate(String coursedate) {
        this.coursedate = coursedate;
    }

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



    /**
     * id : null
     * infotime : null
     * content : null
     */

    private List<ScrollListEntity> scrolllist;//滚动内容
    /**
     * picname :
     * studentcode : null
     * bfb : null
     */

    private List<DpevltstlistEntity> dpevltstlist;//动态评价排名


    public int getIscourse() {
        return iscourse;
    }

    public void setIscourse(int iscourse) {
        this.iscourse = iscourse;
    }

    /**
     * Returns the stored list object itself, so changes the caller makes to it also change this
     * bean; it is null until setScrolllist runs.
     */
    public List<ScrollListEntity> getScrolllist() {
        return scrolllist;
    }

    public void setScrolllist(List<ScrollListEntity> scrolllist) {
        this.scrolllist = scrolllist;
    }


    public List<DpevltstlistEntity> getDpevltstlist() {
        return dpevltstlist;
    }

    public void setDpevltstlist(List<DpevltstlistEntity> dpevltstlist) {
        this.dpevltstlist = dpevltstlist;
    }




    /**
     * The fields have no access modifier, so classes in this package can read them directly as
     * well as through the accessors; infotime stays text and is never parsed here.
     */
    public static class ScrollListEntity {
        int id;
        String infotime;//格式 yyyy-MM-dd HH:mm:ss
        String content;//滚动内容


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getInfotime() {
            return infotime;
        }

        public void setInfotime(String infotime) {
            this.infotime = infotime;
        }
    }

    public static class DpevltstlistEntity implements Comparable<DpevltstlistEntity>{
        private String picname;
        private int studentcode;
        private float bfb;


        public String getPicname() {
            return picname;
        }

        public void setPicname(String picname) {
            this.picname = picname;
        }

        public int getStudentcode() {
            return studentcode;
        }

        public void setStudentcode(int studentcode) {
            this.studentcode = studentcode;
        }

        public float getBfb() {
            return bfb;
        }

        public void setBfb(float bfb) {
            this.bfb = bfb;
        }

        @Override
        public int compareTo(@NonNull DpevltstlistEntity another) {
            // Orders entries by bfb, smallest first. With 0.8 against 0.5 the first test is true
            // and 1 is returned; with 0.5 against 0.8 both tests fail and -1 is returned. Equality
            // uses float ==, so values that differ only in their last bits do not tie. A null
            // argument makes another.getBfb() throw NullPointerException.
            return getBfb()>another.getBfb()?1:(getBfb()==another.getBfb()?0:-1);
        }
    }
}
