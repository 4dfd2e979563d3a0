package com.garrelor.evtenix.net.bean.czzj;

/**
 * 描述：背景音乐ID
 */
public class MyMusicId {
}
