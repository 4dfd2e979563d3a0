package com.garrelor.evtenix.view.textstyleplus;

public interface LongClickListener {
    /**
     * 长按事件接口
     *
     * @param str 长按的文字内容
     */
    void longClick(String str);
}
