/*
 * Holds a saved notice or news item for the edit screen: its code, kind and type code, title,
 * body, thumbnail and the classes it is sent to. The class list holds ClassInfoBean, the same type
 * that carries the picked flag of the class chooser.
 */
package com.garrelor.evtenix.net.bean.jyq.xyzx;

import com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new.ClassInfoBean;

import java.util.List;

/**
 * A notice or news item as loaded for editing.
 */
public class XyzxEditInfoBean {

    private String infocode;
    private String infokind;
    private String infotypecode;
    private String title;
    private String content;
    private String thumb;
    /**
     * Null until set; the setter stores the given list itself, so edits made through getClasslist
     * also change the caller's list.
     */
    private List<ClassInfoBean> classlist;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getInfokind() {
        return infokind;
    }

    public void setInfokind(String infokind) {
        this.infokind = infokind;
    }

    public String getInfotypecode() {
        return infotypecode;
    }

    public void setInfotypecode(String infotypecode) {
        this.infotypecode = infotypecode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public List<ClassInfoBean> getClasslist() {
        return classlist;
    }

    public void setClasslist(List<ClassInfoBean> classlist) {
        this.classlist = classlist;
    }
}
