package com.garrelor.evtenix.utils.evaluate;

import android.text.TextUtils;

import com.garrelor.evtenix.net.bean.footprint.response.FootprintSelectChildResponseBean;
import com.garrelor.evtenix.utils.StringHelper;

import java.util.Comparator;

/**
 * Orders the children of the footprint child picker by the pinyin head char of their name's first
 * letter, as the index bar groups them. Empty names sort first.
 */
public class FootprintSelectChildComparator implements Comparator<FootprintSelectChildResponseBean> {

    @Override
    public int compare(FootprintSelectChildResponseBean child1, FootprintSelectChildResponseBean child2) {
        String childName1 = child1.getStudentname();
        String childName2 = child2.getStudentname();
        if (TextUtils.isEmpty(childName1) || TextUtils.isEmpty(childName2)) {
            return (TextUtils.isEmpty(childName1) ? 0 : 1) - (TextUtils.isEmpty(childName2) ? 0 : 1);
        }
        String head1 = StringHelper.getPinYinHeadChar(childName1.toUpperCase().substring(0, 1));
        String head2 = StringHelper.getPinYinHeadChar(childName2.toUpperCase().substring(0, 1));
        return head1.compareTo(head2);
    }
}
