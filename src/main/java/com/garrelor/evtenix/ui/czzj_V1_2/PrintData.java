package com.garrelor.evtenix.ui.czzj_V1_2;

import java.util.List;
import java.util.Map;

public class PrintData {
    /**
     * Starts at 0 and is never changed here; callers set it directly.
     */
    public int type = 0;
    /**
     * Starts at -1 until a caller assigns a number.
     */
    public int no = -1;
    public List<String> imgurllist;// 存放图片链接

    public List<Map<String, Integer>> imgdata;// 存放图片位置和大小信息
    public List<String> textllist;
    public Map<String, Integer> perdata;
    public String markurl;

    /**
     * Set independently of isAuto; nothing in this class ties the path to the flag or clears it
     * when the flag is turned off.
     */
    private String autoPath;// 自动生成的图片路径
    private boolean isAuto = false;

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public String getAutoPath() {
        return autoPath;
    }

    public void setAutoPath(String autoPath) {
        this.autoPath = autoPath;
    }


    /**
     * A list of placement maps, while commentdata and contentdata are a single map each, so a page
     * can carry several titles but only one comment block and one content block.
     */
    private List<Map<String, Integer>> titledata;// 存放标题位置和大小信息
    private List<String> titletext;// 存放标题文字信息

    public List<Map<String, Integer>> getTitledata() {
        return titledata;
    }

    public void setTitledata(List<Map<String, Integer>> titledata) {
        this.titledata = titledata;
    }

    public List<String> getTitletext() {
        return titletext;
    }

    public void setTitletext(List<String> titletext) {
        this.titletext = titletext;
    }

    private Map<String, Integer> commentdata;// 存放评语位置和大小信息
    private String commenttext;// 存放评语文字信息

    public Map<String, Integer> getCommentdata() {
        return commentdata;
    }

    public void setCommentdata(Map<String, Integer> commentdata) {
        this.commentdata = commentdata;
    }

    public String getCommenttext() {
        return commenttext;
    }

    public void setCommenttext(String commenttext) {
        this.commenttext = commenttext;
    }


    private Map<String, Integer> contentdata;// 存放内容位置和大小信息

    public Map<String, Integer> getContentdata() {
        return contentdata;
    }

    public void setContentdata(Map<String, Integer> contentdata) {
        this.contentdata = contentdata;
    }


}
