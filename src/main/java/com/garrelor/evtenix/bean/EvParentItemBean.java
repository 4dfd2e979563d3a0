package com.garrelor.evtenix.bean;

/**
 * 家长端评估列表的一项（礼物规则列表的条目）
 */
public class EvParentItemBean {
}
