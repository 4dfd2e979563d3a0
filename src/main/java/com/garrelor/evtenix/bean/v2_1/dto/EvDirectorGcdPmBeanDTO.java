/*
 * Supplies class chart rows as ClassReportChartVO objects through the Mapper interface, along with
 * three gauge and axis limits held as numeric text. The outer transform returns three fixed rows,
 * numbered 1 to 3 with class codes 2 to 4, and reads no instance field. ReportChartItem maps one
 * incoming row onto the same VO shape.
 */
package com.garrelor.evtenix.bean.v2_1.dto;

import com.garrelor.evtenix.bean.ClassReportChartVO;
import com.garrelor.evtenix.ui.fzpg.interfaces.Mapper;

import java.util.ArrayList;
import java.util.List;

public class EvDirectorGcdPmBeanDTO implements Mapper<List<ClassReportChartVO>>{

    /**
     * The limits are kept as strings such as "20.0", so callers must parse them before using them
     * as numbers.
     */
    public String mingauge1  = "1.0";
    public String maxgauge3 = "20.0";
    public String ymaxnum = "25.0";
    private List<ReportChartItem> reportChartList;

    @Override
    public List<ClassReportChartVO> transform() {
        List<ClassReportChartVO> list = new ArrayList<>();
        ClassReportChartVO temp = new ClassReportChartVO();
        temp.setNo("1");
        temp.setClassCode("2");
        temp.setClassName("中一");
        temp.setAnswernum("0");
        list.add(temp);

        ClassReportChartVO temp2 = new ClassReportChartVO();
        temp2.setNo("2");
        temp2.setClassCode("3");
        temp2.setClassName("中2");
        temp2.setAnswernum("2");
        list.add(temp2);

        ClassReportChartVO temp3 = new ClassReportChartVO();
        temp3.setNo("3");
        temp3.setClassCode("4");
        temp3.setClassName("中3");
        temp3.setAnswernum("1");
        list.add(temp3);

        return list;
    }

    public static class ReportChartItem implements Mapper<ClassReportChartVO>{
        int rptid;
        String umark;
        String type;
        String classcode;
        String name;

        @Override
        public ClassReportChartVO transform() {
            ClassReportChartVO temp = new ClassReportChartVO();
            // Concatenation turns the int id into text, so an rptid of 7 becomes "7".
            temp.setNo(rptid + "");
            temp.setClassCode(classcode);
            temp.setClassName(name);
            // umark is the value that fills the row's answer count.
            temp.setAnswernum(umark);
            return temp;
        }
    }
}
