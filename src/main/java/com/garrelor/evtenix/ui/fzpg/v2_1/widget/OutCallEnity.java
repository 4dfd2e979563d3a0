/*
 * What one row of the call list needs: a phone number, a head image and a name.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

public interface OutCallEnity {
    String getPhoneNum();
    String getHeadImg();
    String getStuName();
}
