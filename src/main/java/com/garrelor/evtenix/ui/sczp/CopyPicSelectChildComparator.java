/*
 * Orders CopySelectStudentBean entries by student name for the picking list. An entry with a null
 * or empty name sorts before one that has a name, and two nameless entries compare equal. Named
 * entries compare by a one-character key: the first letter of the uppercased name, passed through
 * StringHelper.getPinYinHeadChar.
 */
package com.garrelor.evtenix.ui.sczp;

import android.text.TextUtils;

import com.garrelor.evtenix.net.bean.sczp.CopySelectStudentBean;
import com.garrelor.evtenix.utils.StringHelper;

import java.util.Comparator;

public class CopyPicSelectChildComparator implements Comparator<CopySelectStudentBean> {

    @Override
    public int compare(CopySelectStudentBean child1,
                       CopySelectStudentBean child2) {
        int result = 0;
        String childName1 = child1.getStudentname();
        String childName2 = child2.getStudentname();
        if (!TextUtils.isEmpty(childName1) || !TextUtils.isEmpty(childName2)) {
            if (TextUtils.isEmpty(childName1)) {
                result = -1;
            } else if (TextUtils.isEmpty(childName2)) {
                result = 1;
            } else {
                String childSrrt1 = "";
                String childSrrt2 = "";
                try {
                    childSrrt1 = child1.getStudentname().toUpperCase().substring(0, 1);
                    childSrrt2 = child2.getStudentname().toUpperCase().substring(0, 1);
                    childSrrt1 = StringHelper.getPinYinHeadChar(childSrrt1);
                    childSrrt2 = StringHelper.getPinYinHeadChar(childSrrt2);
                } catch (Exception e) {
                    System.out.println("某个str为\" \" 空");
                }
                // Only the one-character keys are compared, so two names with the same key give 0,
                // and Collections.sort, which is stable, keeps those entries in their existing
                // order.
                result = childSrrt1.compareTo(childSrrt2);
            }
        }
        return result;
    }
}
