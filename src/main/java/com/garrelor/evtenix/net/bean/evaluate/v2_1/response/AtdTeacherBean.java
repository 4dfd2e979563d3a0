package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

/**
 * One teacher's row in the attendance list: name, picture, role, how often and when last clocked in, and whether that was a make-up.
 */
public class AtdTeacherBean {
    private String name;
    private String pic;
    private String rolecode;
    private String count;
    private String time;
    private boolean bu;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isBu() {
        return bu;
    }

    public void setBu(boolean bu) {
        this.bu = bu;
    }
}
