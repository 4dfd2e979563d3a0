package com.garrelor.evtenix.net.bean.action;

/**
 * One picture of a picture list in the public parameters (its content is not read).
 */
public class PicdetailInfo {
}
