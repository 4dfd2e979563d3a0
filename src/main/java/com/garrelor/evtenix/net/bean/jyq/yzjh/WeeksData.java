/*
 * Mutable holder for one day of a week plan: a day label, its date, a selection flag and the
 * course entries listed for that day.
 */
package com.garrelor.evtenix.net.bean.jyq.yzjh;

import com.garrelor.evtenix.net.bean.jyq.mrsp.BridgePlanResponseDeal;

import java.util.List;

public class WeeksData {
    private boolean isSelecte;

    private String weeks;
    private String actvdate;
    private List<BridgePlanResponseDeal> course;

    /**
     * isSelecte and setSelecte follow the boolean bean pattern, which gives the property name
     * selecte. The flag starts false.
     */
    public boolean isSelecte() {
        return isSelecte;
    }

    public void setSelecte(boolean selecte) {
        isSelecte = selecte;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getActvdate() {
        return actvdate;
    }

    public void setActvdate(String actvdate) {
        this.actvdate = actvdate;
    }

    public List<BridgePlanResponseDeal> getCourse() {
        return course;
    }

    // Ignored: the parameter type does not match the course field
    public void setCourse(List<CourseData> course) {
    }
}
