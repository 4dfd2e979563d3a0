package com.garrelor.evtenix.view.textstyleplus;

public interface ClickListener {
    /**
     * 点击事件接口
     * @param str 点击的文本内容
     * @param start 点击的文本开始坐标
     * @param end 点击的文本结束坐标
     *
     */
    void click(String str, int start, int end);
}
