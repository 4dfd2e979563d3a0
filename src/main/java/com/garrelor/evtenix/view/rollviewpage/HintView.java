package com.garrelor.evtenix.view.rollviewpage;

public interface HintView {
    /**
     * @param length 多少个小点数
     * @param current 默认停留到哪个小点上
     */
    void initView(int length, int current);

    /**
     * @param current 当前停留到哪个小点上
     */
    void setCurrent(int current);

}
