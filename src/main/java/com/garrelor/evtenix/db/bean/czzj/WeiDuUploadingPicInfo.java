/*
 * Maps one row of the czzj_weiduUploadingPicInfo table through xUtils annotations, describing a
 * picture queued for upload along with the child, action, school and class it belongs to. The
 * class implements Serializable, so a whole row object can be written by Java serialization, for
 * example to pass it between components. Accessors are direct field reads and writes with no
 * checks.
 */
package com.garrelor.evtenix.db.bean.czzj;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A picture waiting to be uploaded to a child's footprint dimension (action); state holds the last failure code.
 */
@Table(name = "czzj_weiduUploadingPicInfo")
public class WeiDuUploadingPicInfo implements Serializable {
    /**
     * isId makes this int the row's primary key; the other columns carry no uniqueness rule, so
     * the same picture path can be queued twice.
     */
    @Column(name = "id", isId = true)
    private int id;
    /**
     * picurl and originalurl are two separate text columns, so the row can keep two different
     * paths for one picture.
     */
    @Column(name = "picurl")
    private String picurl;
    @Column(name = "originalurl")
    private String originalurl;
    /**
     * The state is stored as free text, so any code, or null before a failure is recorded, fits.
     */
    @Column(name = "state")
    private String state;
    @Column(name = "studentcode")
    private String studentcode;
    /**
     * Together with studentcode, this ties the picture to one child and one action, and both are
     * needed to know where the upload belongs.
     */
    @Column(name = "actionid")
    private String actionid;
    @Column(name = "schoolcode")
    private String schoolcode;
    @Column(name = "classcode")
    private String classcode;
    /**
     * Stored as text, so sorting by createtime is lexical. That matches time order only if every
     * value uses the same fixed-width format, for example "2019-03-05" versus "2019-3-5".
     */
    @Column(name = "createtime")
    private String createtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getOriginalurl() {
        return originalurl;
    }

    public void setOriginalurl(String originalurl) {
        this.originalurl = originalurl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getActionid() {
        return actionid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
