/*
 * Holds one year of the quality-evaluation list, with that year's projects nested as rptsEntity
 * rows. Both levels extend the multi-list item bean, so either kind can sit in the same list view.
 * Every field is a String or a list, so a caller must parse status and times itself.
 */
package com.garrelor.evtenix.net.bean.fzpg;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.util.List;

/**
 * 园所质评(510025)：一年一行，内含当年的评估项目
 */
public class ProjectItemsRespone extends BaseMultiListViewItemBean {
    private String year;
    /**
     * Null until set; the setter keeps the caller's list itself rather than a copy, so later
     * changes to that list show through getRpts.
     */
    private List<rptsEntity> rpts;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<rptsEntity> getRpts() {
        return rpts;
    }

    public void setRpts(List<rptsEntity> rpts) {
        this.rpts = rpts;
    }

    /**
     * 一个评估项目；status 1-3 进行中，4-6 已结束
     */
    public static class rptsEntity extends BaseMultiListViewItemBean {
        private String itemcode;//项目编号
        private String itemname;//项目名称
        /**
         * Kept as text, so any range check needs an integer parse first; Integer.parseInt throws
         * on null or non-numeric text.
         */
        private String status;//状态
        private String dpevlttime;//评估时间
        private String rpurl;//报告地址

        public String getItemcode() {
            return itemcode;
        }

        public void setItemcode(String itemcode) {
            this.itemcode = itemcode;
        }

        public String getItemname() {
            return itemname;
        }

        public void setItemname(String itemname) {
            this.itemname = itemname;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDpevlttime() {
            return dpevlttime;
        }

        public void setDpevlttime(String dpevlttime) {
            this.dpevlttime = dpevlttime;
        }

        public String getRpurl() {
            return rpurl;
        }

        public void setRpurl(String rpurl) {
            this.rpurl = rpurl;
        }
    }
}
