/*
 * Holds one year row with its reports in rpts. Both the row and each nested ItemReport extend
 * BaseMultiListViewItemBean, so either one can be an item of the multi-type list. rpts is null
 * until set, so code that expands a year should check it before looping.
 */
package com.garrelor.evtenix.net.bean.evaluate.response;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.util.List;

/**
 * 园所报告时间轴列表(510031)：一年一行，内含当年的园所报告
 */
public class EvaluateSchoolReportTimeResponse extends BaseMultiListViewItemBean {
    private String year;
    private List<ItemReport> rpts;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<ItemReport> getRpts() {
        return rpts;
    }

    public void setRpts(List<ItemReport> rpts) {
        this.rpts = rpts;
    }

    /**
     * 一份园所报告
     */
    public static class ItemReport extends BaseMultiListViewItemBean {
        private String dpevlttime;//报告时间
        /**
         * type is a String, so the check for the report icon compares against "2" as text, not
         * against the number 2.
         */
        private String type;//类型，2 显示报告图标
        private String url;//报告地址

        public String getDpevlttime() {
            return dpevlttime;
        }

        public void setDpevlttime(String dpevlttime) {
            this.dpevlttime = dpevlttime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
