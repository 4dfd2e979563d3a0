/*
 * Business header of an upload request: listnum carries the record count as text and listflag
 * carries a flag, both empty strings until set.
 */
package evtenix.analysis.net.bean;

public class RequestBusinessHeader {
    private String listnum = "";
    private String listflag = "";

    public String getListnum() {
        return listnum;
    }

    public void setListnum(String listnum) {
        this.listnum = listnum;
    }

    public String getListflag() {
        return listflag;
    }

    public void setListflag(String listflag) {
        this.listflag = listflag;
    }
}
