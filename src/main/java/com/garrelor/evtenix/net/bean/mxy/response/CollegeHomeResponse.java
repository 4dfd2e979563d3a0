/*
 * Groups four lists, slides, hots, courses and growths, into one response and extends
 * BaseMultiListViewItemBean.
 */
package com.garrelor.evtenix.net.bean.mxy.response;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.util.List;

public class CollegeHomeResponse extends BaseMultiListViewItemBean {

    /**
     * Each list is null until it is set or filled by deserialization, and the setters keep the
     * caller's list by reference, so check for null before iterating.
     */
    private List<SlidesDeal> slides;
    private List<HotsDeal> hots;
    private List<CoursesDeal> courses;
    private List<GrowthsDeal> growths;

    public List<SlidesDeal> getSlides() {
        return slides;
    }

    public void setSlides(List<SlidesDeal> slides) {
        this.slides = slides;
    }

    public List<HotsDeal> getHots() {
        return hots;
    }

    public void setHots(List<HotsDeal> hots) {
        this.hots = hots;
    }

    public List<CoursesDeal> getCourses() {
        return courses;
    }

    public void setCourses(List<CoursesDeal> courses) {
        this.courses = courses;
    }

    public List<GrowthsDeal> getGrowths() {
        return growths;
    }

    public void setGrowths(List<GrowthsDeal> growths) {
        this.growths = growths;
    }

}
