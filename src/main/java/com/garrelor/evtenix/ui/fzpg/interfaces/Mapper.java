package com.garrelor.evtenix.ui.fzpg.interfaces;

/**
 Description:Mapping 是一个转化的接口
 */
public interface Mapper<T> {

    /**
     * Transform 把此对象转换为你想要的T泛型
     *
     * @return T
     */
    T transform();
}
