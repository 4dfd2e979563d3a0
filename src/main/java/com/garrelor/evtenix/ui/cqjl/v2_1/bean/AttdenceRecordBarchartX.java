package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

/**
 * One x-axis entry of the attendance summary's bar chart (AttdenceRecordBean.xaxis). Nothing reads
 * its fields yet.
 */
public class AttdenceRecordBarchartX {
}
