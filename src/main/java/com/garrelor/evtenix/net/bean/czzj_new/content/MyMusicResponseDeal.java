package com.garrelor.evtenix.net.bean.czzj_new.content;

/**
 * A background music track of the growth record (id, name, file url, size; selected is "2" for the record's current track; isplaying marks the one being previewed), also sent to ask for or set the tracks of a child's record (studentcode, year, semester or semestercon, temptypeid, search keyword).
 */
public class MyMusicResponseDeal {
    private String musicid;
    private String name;
    private String music;
    private String msize;
    private String selected;
    private boolean isplaying;
    private String studentcode;
    private String year;
    private String semester;
    private String semestercon;
    private String temptypeid;
    private String keyword;

    public String getMusicid() {
        return musicid;
    }

    public void setMusicid(String musicid) {
        this.musicid = musicid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getMsize() {
        return msize;
    }

    public void setMsize(String msize) {
        this.msize = msize;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getSemestercon() {
        return semestercon;
    }

    public void setSemestercon(String semestercon) {
        this.semestercon = semestercon;
    }

    public String getTemptypeid() {
        return temptypeid;
    }

    public void setTemptypeid(String temptypeid) {
        this.temptypeid = temptypeid;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isplaying() {
        return isplaying;
    }

    public void setIsplaying(boolean isplaying) {
        this.isplaying = isplaying;
    }
}
