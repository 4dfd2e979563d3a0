/*
 * List item that serves a multi-type adapter through getItemType and a grid layout through
 * getSpanSize. Each item also carries a content tag, a key code, an image resource id and a class
 * name string.
 */
package com.garrelor.evtenix.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

public class NumberItem extends BaseMultiListViewItemBean  implements MultiItemEntity {
    /**
     * HEADER and ITEM are values for setItemType; nothing in this class assigns them on its own.
     */
    public static final int HEADER =1;
    public static final int ITEM =2;

    /**
     * Span values for setSpanSize; spanSize reads zero, which matches none of them, until it is
     * set.
     */
    public static final int SPAN_SIZE =1;
    public static final int SPAN_SIZE1 =2;
    public static final int SPAN_SIZE2 =3;

    private String contentTag;
    private String KeyCode;
    private int mipmapView;
    private String clazz;
    private int spanSize;
    /**
     * Defaults to zero, which matches neither HEADER nor ITEM until setItemType is called.
     */
    private int itemType;

    public void  setItemType(int itemType){
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public NumberItem(){

    }

    /**
     * Sets only the content tag; every other field keeps its default.
     */
    public NumberItem(String contentTag){
        this.contentTag = contentTag;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getKeyCode() {
        return KeyCode;
    }

    public void setKeyCode(String keyCode) {
        KeyCode = keyCode;
    }

    public String getContentTag() {
        return contentTag;
    }

    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
    }

    public int getMipmapView() {
        return mipmapView;
    }

    public void setMipmapView(int mipmapView) {
        this.mipmapView = mipmapView;
    }



    @Override
    public int getItemType() {
        return itemType;
    }
}
