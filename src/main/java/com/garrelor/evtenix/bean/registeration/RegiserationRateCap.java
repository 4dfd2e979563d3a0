/*
 * One group of the rate list: a tag with its RegisterationClassItem members; items is kept as
 * passed and is null, not empty, until set.
 */
package com.garrelor.evtenix.bean.registeration;

import java.util.List;

/**
 * 注册率分组（标签与成员）
 */
public class RegiserationRateCap {
    private String tag;
    private List<RegisterationClassItem> items;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<RegisterationClassItem> getItems() {
        return items;
    }

    public void setItems(List<RegisterationClassItem> items) {
        this.items = items;
    }
}
