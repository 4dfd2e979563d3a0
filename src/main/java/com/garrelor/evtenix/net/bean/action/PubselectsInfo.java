package com.garrelor.evtenix.net.bean.action;

/**
 * A public selection option of the public parameters (their content is not read).
 */
public class PubselectsInfo {
}
