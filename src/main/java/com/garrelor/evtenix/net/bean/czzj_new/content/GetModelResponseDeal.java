/*
 * Holds one template entry: an id, a name, a folder id and two thumbnail strings. All fields start
 * as null, unlike the empty-string defaults in the sibling beans, so callers must allow for null
 * before a setter runs.
 */
package com.garrelor.evtenix.net.bean.czzj_new.content;

/**
 * 描述: 获取模板
 */

public class GetModelResponseDeal {
    /**
     * thumb_big and thumb are stored separately, and nothing here derives one from the other.
     */
    private String thumb_big;
    private String thumb;
    private String temptypeid;
    private String templibname;
    private String id;

    public String getTemptypeid() {
        return temptypeid;
    }

    public void setTemptypeid(String temptypeid) {
        this.temptypeid = temptypeid;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplibname() {
        return templibname;
    }

    public void setTemplibname(String templibname) {
        this.templibname = templibname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb_big() {
        return thumb_big;
    }

    public void setThumb_big(String thumb_big) {
        this.thumb_big = thumb_big;
    }
}
