package com.garrelor.evtenix.utils.evaluate;

import android.text.TextUtils;

import com.garrelor.evtenix.net.bean.fzpg.StudentListRspone;
import com.garrelor.evtenix.utils.StringHelper;

import java.util.Comparator;

/**
 * Orders the quality-evaluation sample by the pinyin head char of the child's name, as the index
 * bar groups them. Empty names sort first.
 */
public class EvaluateSampleComparator implements Comparator<StudentListRspone> {

    @Override
    public int compare(StudentListRspone child1, StudentListRspone child2) {
        String childName1 = child1.getStudentname();
        String childName2 = child2.getStudentname();
        if (TextUtils.isEmpty(childName1) || TextUtils.isEmpty(childName2)) {
            return (TextUtils.isEmpty(childName1) ? 0 : 1) - (TextUtils.isEmpty(childName2) ? 0 : 1);
        }
        String head1 = StringHelper.getHeadChar(childName1).toUpperCase();
        String head2 = StringHelper.getHeadChar(childName2).toUpperCase();
        return head1.compareTo(head2);
    }
}
