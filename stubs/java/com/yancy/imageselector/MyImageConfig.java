// Small working replacement of ImageSelector's MyImageConfig: only the members this app calls.
package com.yancy.imageselector;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The picker's settings: the caller saves them before it opens ImageSelectorActivity, which reads them. */
public class MyImageConfig implements Serializable {
    /** The caller's list of chosen paths, shared with the picker. */
    public static List<String> cachepathList = new ArrayList<>();
    private static MyImageConfig saved;

    private int steepToolBarColor;
    private int titleBgColor = 0xFF333333;
    private int titleSubmitTextColor = 0xFFFFFFFF;
    private int titleTextColor = 0xFFFFFFFF;
    private String titleText = "";
    private List<String> pathList = new ArrayList<>();
    private String filePath;
    private boolean mutiSelect = true;
    private int maxSize = 9;
    private boolean showCamera;

    public static void saveImageConfig(Context context, MyImageConfig config) {
        saved = config;
    }

    public static MyImageConfig getImageConfig(Context context) {
        return saved;
    }

    public void setSteepToolBarColor(int steepToolBarColor) {
        this.steepToolBarColor = steepToolBarColor;
    }

    public int getSteepToolBarColor() {
        return steepToolBarColor;
    }

    public void setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public void setTitleSubmitTextColor(int titleSubmitTextColor) {
        this.titleSubmitTextColor = titleSubmitTextColor;
    }

    public int getTitleSubmitTextColor() {
        return titleSubmitTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }

    public List<String> getPathList() {
        return pathList;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMutiSelect(boolean mutiSelect) {
        this.mutiSelect = mutiSelect;
    }

    public boolean isMutiSelect() {
        return mutiSelect;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * The value is stored but never read by this stub's picker, unlike the library, whose picker
     * can show a camera cell in its grid.
     */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }
}
