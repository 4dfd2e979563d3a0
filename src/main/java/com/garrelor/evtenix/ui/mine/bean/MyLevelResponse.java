/*
 * Plain data bean for a user's level. It holds the current grade and points, the grade name, info
 * and privilege text, the next grade and its name, and two URLs. Each field has a getter and
 * setter and there is no other logic.
 */
package com.garrelor.evtenix.ui.mine.bean;

public class MyLevelResponse {

    /**
     * The int fields read 0 when never set, while the String fields read null.
     */
    private int grade;
    private int pointgrade;
    private String gradename;
    private String getinfo;
    private String privilege;
    private String nextgradename;
    private int nextgrade;
    /**
     * privilegeurl and gradeurl are stored exactly as given; nothing here checks their form.
     */
    private String privilegeurl;
    private String gradeurl;

    public String getPrivilegeurl() {
        return privilegeurl;
    }

    public void setPrivilegeurl(String privilegeurl) {
        this.privilegeurl = privilegeurl;
    }

    public String getGradeurl() {
        return gradeurl;
    }

    public void setGradeurl(String gradeurl) {
        this.gradeurl = gradeurl;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getPointgrade() {
        return pointgrade;
    }

    public void setPointgrade(int pointgrade) {
        this.pointgrade = pointgrade;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public String getGetinfo() {
        return getinfo;
    }

    public void setGetinfo(String getinfo) {
        this.getinfo = getinfo;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getNextgradename() {
        return nextgradename;
    }

    public void setNextgradename(String nextgradename) {
        this.nextgradename = nextgradename;
    }

    public int getNextgrade() {
        return nextgrade;
    }

    public void setNextgrade(int nextgrade) {
        this.nextgrade = nextgrade;
    }
}
