package org.talmerio.textstyleplus;

public interface ClickListener {
    /**
     * 点击事件接口
     * @param str 点击的文本内容
     */
    void click(String str);
}
