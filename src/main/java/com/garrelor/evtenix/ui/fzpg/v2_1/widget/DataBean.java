package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

/**
 * 点击回调（OnClickCallBack）交回的数据项
 */
public class DataBean {
}
