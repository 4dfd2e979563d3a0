/*
 * Carries one usage record as strings: a page code, begin and end times, and the user, user type,
 * role and data ids, each with a plain getter and setter.
 */
package evtenix.analysis.net.bean;

public class RequestDeal {

    private String pagecode;
    /**
     * begtime and endtime are strings, while FunctionTable and PageTimeTable hold their times as
     * long values.
     */
    private String begtime;
    private String endtime;
    /**
     * These four ids match the string columns of FunctionTable.
     */
    private String userid;
    private String usertypecode;
    private String rolecode;
    private String dataid;

    public String getPagecode() {
        return pagecode;
    }

    public void setPagecode(String pagecode) {
        this.pagecode = pagecode;
    }

    public String getBegtime() {
        return begtime;
    }

    public void setBegtime(String begtime) {
        this.begtime = begtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsertypecode() {
        return usertypecode;
    }

    public void setUsertypecode(String usertypecode) {
        this.usertypecode = usertypecode;
    }

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }
}
