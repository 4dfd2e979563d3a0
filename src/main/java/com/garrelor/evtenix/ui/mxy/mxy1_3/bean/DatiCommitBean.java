package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

/**
 * 评论/答题提交返回的数据（调用方只看返回头）
 */
public class DatiCommitBean {
}
