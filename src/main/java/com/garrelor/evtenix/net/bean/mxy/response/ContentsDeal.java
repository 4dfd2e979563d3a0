package com.garrelor.evtenix.net.bean.mxy.response;

/**
 * One content of a growth issue; it carries the same fields as a growth list item.
 */
public class ContentsDeal extends GrowthsDeal {
}
