package org.talmerio.textstyleplus;

/**
 * 点击事件接口：只要点击的文字；是 app 中 textstyleplus 的 ClickListener 的一种
 */
public interface ClickListener extends com.garrelor.evtenix.view.textstyleplus.ClickListener {
    /**
     * @param str 点击的文本内容
     */
    void click(String str);

    @Override
    default void click(String str, int start, int end) {
        click(str);
    }
}
