/*
 * Holds a single response code string, rspcode, with its getter and setter.
 */
package evtenix.analysis.net.bean;

public class ResponseBusinessHeader {

    private String rspcode;

    public String getRspcode() {
        return rspcode;
    }

    public void setRspcode(String rspcode) {
        this.rspcode = rspcode;
    }
}
