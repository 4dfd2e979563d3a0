/*
 * Wraps one row of the home list: a personal-display bean, a feed post, or both, plus a full-text
 * toggle. The base class lets the multi-type adapter place it alongside other row types.
 */
package com.garrelor.evtenix.net.bean.quanzi.home;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

public class QuanziHomeBean extends BaseMultiListViewItemBean {
    private PersonSettingBean personSettingBean;//个人风采

    public PersonSettingBean getPersonSettingBean() {
        return personSettingBean;
    }

    public void setPersonSettingBean(PersonSettingBean personSettingBean) {
        this.personSettingBean = personSettingBean;
    }

    public QuanziHomeBBSListItem getQuanziHomeBBSListItem() {
        return quanziHomeBBSListItem;
    }

    public void setQuanziHomeBBSListItem(QuanziHomeBBSListItem quanziHomeBBSListItemList) {
        this.quanziHomeBBSListItem = quanziHomeBBSListItemList;
    }

    /**
     * This field is declared after its accessors; in Java that order has no effect, so it is the
     * same field the getter and setter above use.
     */
    private QuanziHomeBBSListItem quanziHomeBBSListItem;//其他

    /**
     * isFullText starts false and changes only through setIsFullText. It lives on this wrapper,
     * not on the post bean, so it is not part of the post data.
     */
    private boolean isFullText;

    public boolean isFullText() {
        return isFullText;
    }

    public void setIsFullText(boolean isFullText) {
        this.isFullText = isFullText;
    }
}
