/*
 * Holds four strings, app, src, ver and msgNo, each with a plain getter and setter; it has no
 * logic of its own.
 */
package evtenix.analysis.net.bean;

public class Header {

    /**
     * Every field is null until its setter is called.
     */
    private String app;
    private String src;
    private String ver;
    private String msgNo;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getMsgNo() {
        return msgNo;
    }

    public void setMsgNo(String msgNo) {
        this.msgNo = msgNo;
    }
}
